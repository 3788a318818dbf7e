// Stand-in for the app's back end: the photo-sharing service at api.instagram.com (OAuth authorize/access_token, a user's recent media), served plainly.
package backend;

import static backend.Store.o;
import static backend.Store.s;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

class PhotoSharingApi implements Api {
    final Store st;
    final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();

    PhotoSharingApi(Store st) {
        this.st = st;
    }

    JsonObject client(Req r) {
        return st.find("photo_sharing_clients", "client_id", r.p("client_id", ""));
    }

    public boolean handle(Req r) throws Exception {
        String[] m;
        if (r.at("GET", "/oauth/authorize/?") != null) {
            // No sign-in page: the data's first user grants every known client.
            JsonObject c = client(r);
            String redirect = r.p("redirect_uri", "");
            if (c == null || !redirect.startsWith(s(c, "redirect_uri"))) return error(r, "OAuthException", "Invalid client_id or redirect_uri");
            String user = s(st.list("photo_sharing_users").get(0), "id");
            String grant = UUID.randomUUID().toString().replace("-", "");
            String target = "token".equals(r.p("response_type")) ? redirect + "#access_token=" + grant : redirect + (redirect.contains("?") ? "&" : "?") + "code=" + grant;
            (target.contains("#access_token=") ? tokens : codes).put(grant, user);
            r.ex.getResponseHeaders().set("Location", target);
            return r.send(302, "text/plain", new byte[0]);
        }
        if (r.at("POST", "/oauth/access_token/?") != null) {
            JsonObject c = client(r);
            String user = codes.remove(r.p("code", ""));
            // Only the client secret and the code are checked here; grant_type and redirect_uri
            // are ignored in this stub, unlike the Instagram API, which requires
            // grant_type=authorization_code and the same redirect_uri that was sent to authorize.
            if (c == null || !s(c, "client_secret").equals(r.p("client_secret", "")) || user == null)
                return error(r, "OAuthException", "Invalid client or code");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, user);
            return r.json(200, o("access_token", token, "user", userView(st.find("photo_sharing_users", "id", user))));
        }
        if ((m = r.at("GET", "/v1/users/(\\w+)/media/recent/?")) != null) {
            String owner = tokens.get(r.p("access_token", ""));
            if (owner == null && client(r) == null) return error(r, "OAuthAccessTokenException", "The access_token provided is invalid.");
            JsonObject user = st.find("photo_sharing_users", "id", m[1].equals("self") ? owner : m[1]);
            if (user == null) return error(r, "APINotFoundError", "This user does not exist");
            List<JsonObject> media = Store.objs(user.getAsJsonArray("media"));
            String maxId = r.p("max_id", "");
            int from = 0;
            for (int i = 0; i < media.size(); i++) if (s(media.get(i), "id").equals(maxId)) from = i + 1;
            int count = Math.max(1, r.i("count", 12));
            List<JsonObject> pageItems = media.subList(Math.min(from, media.size()), Math.min(media.size(), from + count));
            JsonObject pagination = new JsonObject();
            if (from + count < media.size()) {
                String last = s(pageItems.get(pageItems.size() - 1), "id");
                String auth = owner != null ? "access_token=" + r.p("access_token") : "client_id=" + URLEncoder.encode(r.p("client_id"), StandardCharsets.UTF_8);
                pagination.addProperty("next_url", "https://api.instagram.com/v1/users/" + m[1] + "/media/recent?" + auth + "&count=" + count + "&max_id=" + last);
                pagination.addProperty("next_max_id", last);
            }
            return r.json(200, o("pagination", pagination, "meta", o("code", 200), "data", pageItems.stream().map(x -> {
                String url = Store.img("media", s(x, "id"));
                return o("id", s(x, "id"), "type", "image",
                        "user", userView(user), "caption", o("text", s(x, "caption")),
                        "images", o("thumbnail", image(url, 150), "low_resolution", image(url, 320), "standard_resolution", image(url, 640)));
            }).collect(Collectors.toList())));
        }
        return false;
    }

    static JsonObject image(String url, int size) {
        return o("url", url, "width", size, "height", size);
    }

    static JsonObject userView(JsonObject u) {
        return o("id", s(u, "id"), "username", s(u, "username"), "full_name", s(u, "full_name"), "profile_picture", Store.img("member", "ps" + s(u, "id")));
    }

    static boolean error(Req r, String type, String message) throws Exception {
        return r.json(400, o("meta", o("code", 400, "error_type", type, "error_message", message)));
    }
}
