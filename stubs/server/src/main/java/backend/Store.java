// Stand-in for the app's back end: the data file loaded into memory, where every state change lives, and the views of it the APIs share.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    static final String IMG = "https://app.shopapp.example/img/";
    final JsonObject db;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    Store(File data) throws IOException {
        db = JsonParser.parseString(Files.readString(data.toPath())).getAsJsonObject();
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(j(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int n(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    static double d(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static boolean b(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).getAsBoolean();
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> l = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsInt());
        return l;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        if (!db.has(key)) db.add(key, new JsonArray());
        for (JsonElement e : db.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String key, String field, Object value) {
        for (JsonObject o : list(key)) if (s(o, field).equalsIgnoreCase(String.valueOf(value))) return o;
        return null;
    }

    JsonObject byId(String key, Object id) {
        return find(key, "id", id);
    }

    /** Adds a row with the next free id. */
    JsonObject insert(String key, JsonObject row) {
        int id = list(key).stream().mapToInt(x -> n(x, "id")).max().orElse(0) + 1;
        row.addProperty("id", id);
        db.getAsJsonArray(key).add(row);
        return row;
    }

    void remove(String key, JsonObject row) {
        db.getAsJsonArray(key).remove(row);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonObject pagination(int total, int page, int size) {
        int pages = (total + size - 1) / size;
        return o("has_next", page < pages, "total_pages", pages, "current_page", page, "size", size);
    }

    static String img(String kind, Object id) {
        return IMG + kind + "/" + id + ".png";
    }

    // ---- members and sessions ----

    JsonObject member(Req r) {
        Integer id = tokens.get(r.token());
        return id == null ? null : byId("members", id);
    }

    String login(JsonObject m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, n(m, "id"));
        return token;
    }

    boolean follows(JsonObject follower, int followed) {
        if (follower == null) return false;
        for (JsonObject f : list("follows")) if (n(f, "follower") == n(follower, "id") && n(f, "member") == followed) return true;
        return false;
    }

    /** Tells a member that someone followed them, or liked or commented on their look. */
    void notify(int member, String type, JsonObject actor, int look, String text) {
        if (member == n(actor, "id")) return;
        insert("notifications", o("member", member, "type", type, "actor", n(actor, "id"), "look", look, "text", text,
                "date", LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "read", false));
    }

    int count(String key, String field, int id) {
        int c = 0;
        for (JsonObject x : list(key)) if (n(x, field) == id) c++;
        return c;
    }

    /** A member as KyloMember/KyloFullMember; me decides is_following. */
    JsonObject memberView(JsonObject m, JsonObject me) {
        int id = n(m, "id");
        JsonObject v = o("id", id, "name", s(m, "name"), "username", s(m, "username"),
                "profile_image", m.has("upload") ? IMG + "upload/" + s(m, "upload") + ".png" : img("member", id),
                "cover_image", img("cover", id), "is_following", follows(me, id), "is_private", b(m, "is_private"),
                "member_type", s(m, "member_type"), "total_post", count("looks", "member", id),
                "total_follower", count("follows", "member", id), "total_following", count("follows", "follower", id),
                "merchant_id", n(m, "merchant_id"));
        JsonObject store = m.has("store") ? find("stores", "slug", s(m, "store")) : null;
        if (store != null) v.add("store", storeView(store));
        JsonObject brand = m.has("brand") ? find("brands", "slug", s(m, "brand")) : null;
        if (brand != null) v.add("brand", brandView(brand));
        return v;
    }

    /** The signed-in member's own profile (KyloFullMember). */
    JsonObject selfView(JsonObject m) {
        JsonObject v = memberView(m, null);
        v.addProperty("email", s(m, "email"));
        v.addProperty("gender", s(m, "gender"));
        v.addProperty("total_cart_item", cartItems(m).stream().mapToInt(x -> n(x, "quantity")).sum());
        v.addProperty("joined_calteno_circle", b(m, "circle"));
        v.addProperty("registered_after_joining_calteno_circle", b(m, "circle"));
        return v;
    }

    JsonObject storeView(JsonObject st) {
        return o("id", n(st, "id"), "name", s(st, "name"), "slug", s(st, "slug"), "email", s(st, "email"), "bio", s(st, "bio"),
                "location", s(st, "location"), "link", "https://www.shop.example/store/" + s(st, "slug"),
                "total_product", products(p -> s(p, "store").equals(s(st, "slug"))).size(), "image", img("store", n(st, "id")),
                "is_official_account", b(st, "official"), "has_mobile_template", b(st, "mobile_template"));
    }

    JsonObject brandView(JsonObject br) {
        return o("id", n(br, "id"), "name", s(br, "name"), "slug", s(br, "slug"), "bio", s(br, "bio"), "image", img("brand", n(br, "id")),
                "location", s(br, "location"), "link", "https://www.shop.example/brand/" + s(br, "slug"),
                "total_product", products(p -> s(p, "brand").equals(s(br, "slug"))).size(), "is_official_account", b(br, "official"));
    }

    // ---- looks ----

    boolean liked(JsonObject look, JsonObject me) {
        return me != null && ints(look, "likes").contains(n(me, "id"));
    }

    /** A look as KyloLook. */
    JsonObject lookView(JsonObject l, JsonObject me) {
        List<Object> products = new ArrayList<>();
        for (int pid : ints(l, "products")) {
            JsonObject p = byId("products", pid);
            if (p != null) products.add(o("id", pid, "main_image", img("product", pid), "override_shop_link", ""));
        }
        JsonObject author = byId("members", n(l, "member"));
        return o("id", n(l, "id"), "member", author == null ? null : memberView(author, me),
                "main_image", l.has("upload") ? IMG + "upload/" + s(l, "upload") + ".png" : img("look", n(l, "id")),
                "description", s(l, "description"), "link", "https://www.shop.example/looks/" + n(l, "id"),
                "liked", liked(l, me), "products", products);
    }

    /** Looks of private members show only to themselves and their followers. */
    boolean visible(JsonObject look, JsonObject me) {
        int author = n(look, "member");
        return !b(byId("members", author), "is_private") || me != null && (n(me, "id") == author || follows(me, author));
    }

    List<JsonObject> looksNewestFirst(Predicate<JsonObject> keep) {
        return list("looks").stream().filter(keep)
                .sorted(Comparator.comparing((JsonObject l) -> s(l, "created_at")).reversed()).collect(Collectors.toList());
    }

    // ---- products ----

    List<JsonObject> products(Predicate<JsonObject> keep) {
        return list("products").stream().filter(keep).collect(Collectors.toList());
    }

    boolean wished(JsonObject me, int productId) {
        return me != null && ints(me, "wishlist").contains(productId);
    }

    static int discountRate(JsonObject p) {
        double list = d(p, "list_price"), sale = d(p, "sale_price");
        return sale > 0 && sale < list ? (int) Math.round((list - sale) * 100 / list) : 0;
    }

    static double price(JsonObject p) {
        return discountRate(p) > 0 ? d(p, "sale_price") : d(p, "list_price");
    }

    boolean inStock(JsonObject p) {
        for (JsonObject v : variants(p)) if (n(v, "inventory") > 0) return true;
        return false;
    }

    static List<JsonObject> variants(JsonObject p) {
        List<JsonObject> l = new ArrayList<>();
        if (p.has("variants")) for (JsonElement e : p.getAsJsonArray("variants")) l.add(e.getAsJsonObject());
        return l;
    }

    String brandName(JsonObject p) {
        JsonObject br = find("brands", "slug", s(p, "brand"));
        return br == null ? "" : s(br, "name");
    }

    String storeName(JsonObject p) {
        JsonObject st = find("stores", "slug", s(p, "store"));
        return st == null ? "" : s(st, "name");
    }

    /** A product as the grids read it (VaderProduct). */
    JsonObject productItem(JsonObject p, JsonObject me) {
        int id = n(p, "id");
        return o("id", id, "name", s(p, "name"), "brand_name", brandName(p), "store_name", storeName(p),
                "main_image", img("product", id), "currency", db.get("currency").getAsString(),
                "list_price", d(p, "list_price"), "sale_price", d(p, "sale_price"), "discount_rate", discountRate(p),
                "in_stock", inStock(p), "liked", wished(me, id), "promotion_tags", promotionTags(p));
    }

    /** The promotion a product carries: its discount code, with the code's tag and terms. */
    List<Object> promotionTags(JsonObject p) {
        JsonObject code = p.has("promotion") ? find("discount_codes", "code", s(p, "promotion")) : null;
        return code == null ? List.of() : List.of(o("title", s(code, "tag"), "code", s(code, "code"), "terms", s(code, "terms")));
    }

    /** A product with what its detail screen reads (VaderProduct). */
    JsonObject productDetail(JsonObject p, JsonObject me) {
        JsonObject v = productItem(p, me);
        int id = n(p, "id");
        JsonObject st = find("stores", "slug", s(p, "store"));
        JsonObject color = find("colors", "slug", s(p, "color"));
        v.addProperty("product_link", "https://www.shop.example/products/" + id);
        v.addProperty("store_link", "https://www.shop.example/store/" + s(p, "store"));
        v.addProperty("details", s(p, "details"));
        if (st != null && s(st, "type").equals("affiliate")) v.addProperty("shop_link", "https://www.shop.example/out/" + id);
        v.addProperty("shipping_info", st == null ? "" : s(st, "shipping_info"));
        v.addProperty("return_policy", st == null ? "" : s(st, "return_policy"));
        if (st != null) {
            JsonObject owner = find("members", "store", s(st, "slug"));
            v.add("store_info", o("member_id", owner == null ? 0 : n(owner, "id"), "profile_image", img("store", n(st, "id")),
                    "official_account", b(st, "official"), "email", s(st, "email")));
        }
        v.add("color", o("title", color == null ? "" : s(color, "name"), "hex_value", s(p, "hex")));
        List<Object> variants = new ArrayList<>();
        for (JsonObject x : variants(p))
            variants.add(o("id", n(x, "id"), "size", s(x, "size"), "inventory", n(x, "inventory"), "in_stock", n(x, "inventory") > 0));
        v.add("variants", j(variants));
        List<Object> images = new ArrayList<>();
        for (int i = 1; i <= Math.max(1, n(p, "images")); i++) {
            String url = i == 1 ? img("product", id) : img("product", id + "-" + i);
            images.add(o("standard", url, "full", url));
        }
        v.add("images", j(images));
        List<Object> colors = new ArrayList<>();
        for (JsonObject o : products(x -> !s(p, "group").isEmpty() && s(x, "group").equals(s(p, "group")) && n(x, "id") != id))
            colors.add(o("id", n(o, "id"), "main_image", img("product", n(o, "id")),
                    "color", o("title", s(find("colors", "slug", s(o, "color")), "name"), "hex_value", s(o, "hex"))));
        v.add("colors", j(colors));
        v.add("related_products", o("products", j(related(p, me))));
        return v;
    }

    /** Products of the same category (or gender) as p, nearest price first. */
    List<Object> related(JsonObject p, JsonObject me) {
        return products(x -> n(x, "id") != n(p, "id") && s(x, "gender").equals(s(p, "gender")))
                .stream().sorted(Comparator.comparing((JsonObject x) -> !s(x, "category").equals(s(p, "category")))
                        .thenComparing(x -> Math.abs(price(x) - price(p))))
                .limit(6).map(x -> productItem(x, me)).collect(Collectors.toList());
    }

    JsonObject category(String slug) {
        for (JsonObject top : list("categories")) {
            if (s(top, "slug").equalsIgnoreCase(slug)) return top;
            for (JsonElement c : top.getAsJsonArray("children"))
                if (s(c.getAsJsonObject(), "slug").equalsIgnoreCase(slug)) return c.getAsJsonObject();
        }
        return null;
    }

    JsonObject topCategoryOf(JsonObject p) {
        for (JsonObject top : list("categories"))
            for (JsonElement c : top.getAsJsonArray("children"))
                if (s(c.getAsJsonObject(), "slug").equals(s(p, "category"))) return top;
        return null;
    }

    /** Words a product is found by: its name, brand, store, categories, colour and details. */
    String searchText(JsonObject p) {
        JsonObject sub = category(s(p, "category")), top = topCategoryOf(p), color = find("colors", "slug", s(p, "color"));
        return String.join(" ", s(p, "name"), brandName(p), storeName(p), sub == null ? "" : s(sub, "name"),
                top == null ? "" : s(top, "name"), color == null ? "" : s(color, "name"), s(p, "details")).toLowerCase(Locale.ROOT);
    }

    static List<String> words(String s) {
        return Arrays.stream(s.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty()).collect(Collectors.toList());
    }

    /** Every word of the query starts a word of the product's text. */
    boolean matches(JsonObject p, String keywords) {
        List<String> have = words(searchText(p));
        for (String w : words(keywords)) if (have.stream().noneMatch(h -> h.startsWith(w))) return false;
        return true;
    }

    /** A member's point balance: the sum of their point transactions. */
    int points(JsonObject me) {
        int sum = 0;
        for (JsonObject t : objs(me == null ? null : me.getAsJsonArray("point_txns"))) sum += n(t, "point_change");
        return sum;
    }

    void setFollow(JsonObject me, int member, boolean follow) {
        for (JsonObject f : list("follows")) if (n(f, "follower") == n(me, "id") && n(f, "member") == member) remove("follows", f);
        if (!follow) return;
        insert("follows", o("follower", n(me, "id"), "member", member));
        notify(member, "FOLLOW", me, 0, "");
    }

    // ---- cart ----

    List<JsonObject> cartItems(JsonObject me) {
        return me == null ? new ArrayList<>() : list("cart_items").stream().filter(c -> n(c, "member") == n(me, "id")).collect(Collectors.toList());
    }

    static JsonObject variant(JsonObject p, int variantId) {
        for (JsonObject v : variants(p)) if (n(v, "id") == variantId) return v;
        return null;
    }
}
