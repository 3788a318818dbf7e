// Stand-in for the app's back end: what each host's handler does with a request (false when it has no route for it).
package backend;

interface Api {
    boolean handle(Req r) throws Exception;
}
