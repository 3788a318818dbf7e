// Stand-in for the app's back end: members and looks (posts) at social-api.example and api.example (V4BaseResponse {success, pagination, data}).
package backend;

import static backend.Store.b;
import static backend.Store.ints;
import static backend.Store.j;
import static backend.Store.n;
import static backend.Store.o;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

class SocialApi implements Api {
    static final String MEMBERS = "/api/v2/members/", POSTS = "/api/v2/posts/";
    final Store st;

    SocialApi(Store st) {
        this.st = st;
    }

    static boolean ok(Req r, Object data) throws Exception {
        return r.json(200, o("success", true, "data", data));
    }

    /** A page of rows with its pagination. */
    static boolean okPage(Req r, List<?> all) throws Exception {
        int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("size", 12));
        return r.json(200, o("success", true, "pagination", Store.pagination(all.size(), page, size), "data", Store.page(all, page, size)));
    }

    /** An error as ErrorResponse {code, success, error{code, message}}. */
    static boolean fail(Req r, int status, String code, String message) throws Exception {
        return r.json(status, o("code", String.valueOf(status), "success", false, "error", o("code", code, "message", message)));
    }

    public boolean handle(Req r) throws Exception {
        JsonObject me = st.member(r);
        if (r.path.startsWith(MEMBERS)) return members(r, me);
        if (r.path.startsWith(POSTS) || r.path.equals("/api/v2/posts")) return posts(r, me);
        return false;
    }

    boolean members(Req r, JsonObject me) throws Exception {
        String[] m;
        if (r.at("POST", MEMBERS + "login") != null) return login(r);
        if (r.at("POST", MEMBERS + "register") != null) return register(r);
        if (r.at("GET", MEMBERS + "self") != null) {
            return me == null ? fail(r, 401, "UNAUTHORIZED", "Please log in") : ok(r, st.selfView(me));
        }
        if (r.at("PUT", MEMBERS + "self/profile") != null) return updateProfile(r, me);
        if (r.at("GET", MEMBERS + "featured") != null)
            return okPage(r, st.list("members").stream().filter(x -> b(x, "featured")).map(x -> st.memberView(x, me)).collect(Collectors.toList()));
        if ((m = r.at(null, MEMBERS + "self/follows/(\\d+)")) != null) {
            if (me == null) return fail(r, 401, "UNAUTHORIZED", "Please log in");
            if (st.byId("members", m[1]) == null || Integer.parseInt(m[1]) == n(me, "id")) return fail(r, 404, "NOT_FOUND", "No such member");
            st.setFollow(me, Integer.parseInt(m[1]), r.method.equals("POST"));
            return ok(r, null);
        }
        if ((m = r.at("GET", MEMBERS + "validate/(email|username)/(.+)")) != null) {
            boolean free = st.find("members", m[1], m[2]) == null;
            return free ? ok(r, null) : fail(r, 422, "TAKEN", "This " + m[1] + " is already taken");
        }
        if ((m = r.at("GET", MEMBERS + "merchants/(\\d+)")) != null) {
            JsonObject x = st.find("members", "merchant_id", m[1]);
            return x == null ? fail(r, 404, "NOT_FOUND", "No such merchant") : ok(r, st.memberView(x, me));
        }
        if ((m = r.at("GET", MEMBERS + "(store|brand)/([\\w-]+)")) != null) {
            JsonObject x = st.find("members", m[1], m[2]);
            return x == null ? fail(r, 404, "NOT_FOUND", "No such member") : ok(r, st.memberView(x, me));
        }
        if ((m = r.at("GET", MEMBERS + "(\\d+)")) != null) {
            JsonObject x = st.byId("members", m[1]);
            return x == null ? fail(r, 404, "NOT_FOUND", "No such member") : ok(r, st.memberView(x, me));
        }
        if ((m = r.at("GET", MEMBERS + "(\\d+)/posts")) != null) {
            int id = Integer.parseInt(m[1]);
            return okPage(r, st.looksNewestFirst(l -> n(l, "member") == id && st.visible(l, me)).stream().map(l -> st.lookView(l, me)).collect(Collectors.toList()));
        }
        return false;
    }

    boolean login(Req r) throws Exception {
        String type = r.p("type", "email");
        JsonObject m = null;
        if (type.equals("email")) {
            m = st.find("members", "email", r.p("email", ""));
            if (m == null) m = st.find("members", "username", r.p("email", ""));
            if (m == null || !s(m, "password").equalsIgnoreCase(r.p("password", "")))
                return fail(r, 401, "INVALID_LOGIN", "Wrong e-mail or password");
        } else {
            String id = r.p(type.equals("facebook") ? "facebook_user_id" : "google_id", "");
            if (!id.isEmpty()) m = st.find("members", type.equals("facebook") ? "facebook_user_id" : "google_id", id);
            if (m == null) return r.json(200, o("success", false, "data", null));
        }
        JsonObject v = st.selfView(m);
        v.addProperty("token", st.login(m));
        return ok(r, v);
    }

    boolean register(Req r) throws Exception {
        String email = r.p("email", ""), username = r.p("username", ""), password = r.p("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(r, 422, "INVALID_EMAIL", "Please enter a valid e-mail");
        if (username.isEmpty()) return fail(r, 422, "INVALID_USERNAME", "Please enter a username");
        if (password.isEmpty() && r.p("facebook_user_id") == null && r.p("google_id") == null)
            return fail(r, 422, "INVALID_PASSWORD", "Please enter a password");
        if (st.find("members", "email", email) != null) return fail(r, 422, "EMAIL_TAKEN", "This e-mail is already registered");
        if (st.find("members", "username", username) != null) return fail(r, 422, "USERNAME_TAKEN", "This username is already taken");
        JsonObject m = o("name", r.p("name", username), "username", username, "email", email, "password", password,
                "gender", r.p("gender", "secret"), "member_type", "normal", "is_private", "1".equals(r.p("is_private_profile")),
                "facebook_user_id", r.p("facebook_user_id", ""), "google_id", r.p("google_id", ""));
        keepUpload(r, "profile_image", m);
        st.insert("members", m);
        JsonObject v = st.selfView(m);
        v.addProperty("token", st.login(m));
        return ok(r, v);
    }

    boolean updateProfile(Req r, JsonObject me) throws Exception {
        if (me == null) return fail(r, 401, "UNAUTHORIZED", "Please log in");
        String username = r.p("username"), email = r.p("email");
        JsonObject other = username == null ? null : st.find("members", "username", username);
        if (other != null && other != me) return fail(r, 422, "USERNAME_TAKEN", "This username is already taken");
        other = email == null ? null : st.find("members", "email", email);
        if (other != null && other != me) return fail(r, 422, "EMAIL_TAKEN", "This e-mail is already registered");
        for (String k : new String[]{"name", "username", "password", "email", "gender"})
            if (r.p(k) != null && !r.p(k).isEmpty()) me.addProperty(k, r.p(k));
        if (r.p("private_profile") != null) me.addProperty("is_private", Boolean.parseBoolean(r.p("private_profile")));
        keepUpload(r, "profile_image", me);
        return ok(r, null);
    }

    /** Keeps an uploaded image in memory, served at /img/upload/{key}.png. */
    void keepUpload(Req r, String part, JsonObject row) {
        byte[] b = r.files.get(part);
        if (b == null || b.length == 0) return;
        String key = UUID.randomUUID().toString().replace("-", "");
        st.uploads.put(key, b);
        row.addProperty("upload", key);
    }

    boolean posts(Req r, JsonObject me) throws Exception {
        String[] m;
        if (r.at("GET", POSTS + "?") != null)
            return okPage(r, st.looksNewestFirst(l -> st.visible(l, me))
                    .stream().map(l -> st.lookView(l, me)).collect(Collectors.toList()));
        if (r.at("POST", POSTS + "?") != null) return createPost(r, me);
        if (r.at("GET", POSTS + "followings") != null) {
            if (me == null) return fail(r, 401, "UNAUTHORIZED", "Please log in");
            return okPage(r, st.looksNewestFirst(l -> st.follows(me, n(l, "member"))).stream().map(l -> st.lookView(l, me)).collect(Collectors.toList()));
        }
        if ((m = r.at(null, POSTS + "(\\d+)(/related|/comments|/likes)?")) == null) return false;
        JsonObject look = st.byId("looks", m[1]);
        if (look == null) return fail(r, 404, "NOT_FOUND", "No such look");
        String what = m[2] == null ? "" : m[2];
        if (what.isEmpty() && r.method.equals("GET")) return ok(r, st.lookView(look, me));
        if (what.equals("/related") && r.method.equals("GET")) {
            List<Integer> products = ints(look, "products");
            return okPage(r, st.looksNewestFirst(l -> l != look && st.visible(l, me)).stream()
                    .sorted(Comparator.comparing((JsonObject l) -> -ints(l, "products").stream().filter(products::contains).count())
                            .thenComparing(l -> n(l, "member") != n(look, "member")))
                    .map(l -> st.lookView(l, me)).collect(Collectors.toList()));
        }
        if (what.equals("/comments") && r.method.equals("GET")) {
            List<Object> comments = new ArrayList<>();
            for (JsonObject c : Store.objs(look.getAsJsonArray("comments"))) {
                JsonObject author = st.byId("members", n(c, "member"));
                comments.add(o("id", n(c, "id"), "member", author == null ? null : st.memberView(author, me), "text", s(c, "text")));
            }
            return okPage(r, comments);
        }
        if (what.equals("/likes") && r.method.equals("GET"))
            return okPage(r, ints(look, "likes").stream().map(id -> st.byId("members", id)).filter(x -> x != null)
                    .map(x -> st.memberView(x, me)).collect(Collectors.toList()));
        if (me == null) return fail(r, 401, "UNAUTHORIZED", "Please log in");
        if (what.equals("/likes")) {
            if (!look.has("likes")) look.add("likes", new JsonArray());
            JsonArray likes = look.getAsJsonArray("likes");
            likes.remove(j(n(me, "id")));
            if (r.method.equals("POST")) {
                likes.add(n(me, "id"));
                st.notify(n(look, "member"), "UGC_LIKES", me, n(look, "id"), "");
            }
            return ok(r, null);
        }
        if (what.equals("/comments") && r.method.equals("POST")) {
            String text = r.p("message", "").trim();
            if (text.isEmpty()) return fail(r, 422, "EMPTY_COMMENT", "Please write a comment");
            if (!look.has("comments")) look.add("comments", new JsonArray());
            JsonArray comments = look.getAsJsonArray("comments");
            int id = Store.objs(comments).stream().mapToInt(c -> n(c, "id")).max().orElse(0) + 1;
            comments.add(o("id", id, "member", n(me, "id"), "text", text, "created_at", Instant.now().toString()));
            st.notify(n(look, "member"), "UGC_COMMENTS", me, n(look, "id"), text);
            return ok(r, null);
        }
        return false;
    }

    boolean createPost(Req r, JsonObject me) throws Exception {
        if (me == null) return fail(r, 401, "UNAUTHORIZED", "Please log in");
        if (r.files.get("image") == null || Images.decode(r.files.get("image")) == null) return fail(r, 422, "INVALID_IMAGE", "Please choose a picture");
        List<Object> products = new ArrayList<>();
        for (String id : r.p("product_ids", "").split(","))
            if (id.trim().matches("\\d+") && st.byId("products", id.trim()) != null) products.add(Integer.parseInt(id.trim()));
        JsonObject look = o("member", n(me, "id"), "description", r.p("description", ""), "products", products,
                "likes", new ArrayList<>(), "comments", new ArrayList<>(), "created_at", Instant.now().toString());
        keepUpload(r, "image", look);
        st.insert("looks", look);
        return ok(r, o("share_url", "https://www.shop.example/looks/" + n(look, "id")));
    }
}
