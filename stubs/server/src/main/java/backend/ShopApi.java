// Stand-in for the app's back end: app.shopapp.example (placeholder images, the legacy API, the v3 API) and app.shop.example (analytics log).
package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

class ShopApi implements Api {
    final Store st;
    final LegacyApi legacy;
    final RestApi rest;
    final Map<String, byte[]> pngs = new HashMap<>();
    static final Map<String, String> TABLES = Map.of("product", "products", "member", "members", "cover", "members",
            "look", "looks", "store", "stores", "brand", "brands", "flag", "locations");

    ShopApi(Store st) {
        this.st = st;
        legacy = new LegacyApi(st);
        rest = new RestApi(st);
    }

    public boolean handle(Req r) throws Exception {
        String[] m;
        if ((m = r.at("GET", "/img/upload/(\\w+)\\.png")) != null) {
            byte[] b = st.uploads.get(m[1]);
            if (b == null) return r.send(404, "text/plain", new byte[0]);
            return r.send(200, b.length > 1 && (b[0] & 255) == 0xFF && (b[1] & 255) == 0xD8 ? "image/jpeg" : "image/png", b);
        }
        if ((m = r.at("GET", "/img/(\\w+)/([\\w-]+)\\.png")) != null)
            return r.send(200, "image/png", image(m[1], m[1].equals("product") ? m[2].replaceAll("-\\d+$", "") : m[2]));
        if (r.at("POST", "/api/analytics/log") != null) {
            JsonObject me = st.member(r);
            st.list("analytics");
            st.db.getAsJsonArray("analytics").add(Store.o("member", me == null ? 0 : Store.n(me, "id"), "payload", r.p("payload", "")));
            return r.json(200, Store.o("result", "Y"));
        }
        return legacy.handle(r) || rest.handle(r);
    }

    /** A solid PNG in the colour the data gives the thing (one colour per product), else a colour of its own. */
    byte[] image(String kind, String id) throws Exception {
        String key = kind + "/" + id;
        byte[] png = pngs.get(key);
        if (png != null) return png;
        String table = TABLES.get(kind);
        JsonObject row = table == null ? null : kind.equals("flag") ? st.find(table, "location", id) : st.byId(table, id);
        String hex = row == null ? "" : Store.s(row, kind.equals("cover") ? "cover_hex" : "hex");
        Color c = hex.isEmpty() ? Images.of(key) : Color.decode(hex);
        boolean tall = kind.equals("product") || kind.equals("look");
        boolean wide = kind.equals("cover") || kind.equals("banner") || kind.equals("category");
        png = Images.png(Images.solid(c, wide ? 600 : tall ? 300 : 120, tall ? 400 : wide ? 300 : 120));
        pngs.put(key, png);
        return png;
    }
}
