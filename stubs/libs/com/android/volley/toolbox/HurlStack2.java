// Stand-in for the HTTP stack base class of the app's request library build: the library's own HurlStack (which turns connection caches off; the flag is accepted).
package com.android.volley.toolbox;

public class HurlStack2 extends HurlStack {

    public HurlStack2(boolean useCache) {
        super();
    }
}
