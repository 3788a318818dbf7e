// Stand-in for the app's back end: products, filters, category tree and wish list at product-api.example (V4BaseResponse).
package backend;

import static backend.Store.d;
import static backend.Store.ints;
import static backend.Store.j;
import static backend.Store.n;
import static backend.Store.o;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

class ProductApi implements Api {
    static final String BASE = "/api/v2/";
    static final int PAGE = 20;
    final Store st;

    ProductApi(Store st) {
        this.st = st;
    }

    public boolean handle(Req r) throws Exception {
        String[] m;
        JsonObject me = st.member(r);
        if (r.at("GET", BASE + "products") != null) return SocialApi.ok(r, items(sorted(r, filter(r, null)), r, me));
        if (r.at("GET", BASE + "filters") != null) return SocialApi.ok(r, facets(filter(r, null)));
        if (r.at("GET", BASE + "filters/categories") != null) return SocialApi.ok(r, tree(r, filter(r, "categories")));
        if ((m = r.at("GET", BASE + "products/likes/members/(\\d+)/wish-lists/(\\d+)")) != null) {
            JsonObject owner = st.byId("members", m[1]);
            if (owner == null) return SocialApi.fail(r, 404, "NOT_FOUND", "No such member");
            List<Integer> ids = ints(owner, "wishlist");
            List<JsonObject> wished = ids.stream().map(id -> st.byId("products", id)).filter(p -> p != null).collect(Collectors.toList());
            java.util.Collections.reverse(wished);
            return SocialApi.ok(r, items(wished, r, me));
        }
        if ((m = r.at(null, BASE + "products/(\\d+)(/related-products|/similars|/likes)?")) == null) return false;
        JsonObject p = st.byId("products", m[1]);
        if (p == null) return SocialApi.fail(r, 404, "NOT_FOUND", "No such product");
        String what = m[2] == null ? "" : m[2];
        if (what.isEmpty() && r.method.equals("GET")) return SocialApi.ok(r, st.productDetail(p, me));
        if (what.equals("/related-products") && r.method.equals("GET")) return SocialApi.ok(r, st.related(p, me));
        if (what.equals("/similars") && r.method.equals("GET")) {
            double[] colour = rgb(s(p, "hex"));
            List<JsonObject> similar = filter(r, null).stream().filter(x -> x != p && s(x, "category").equals(s(p, "category")))
                    .sorted(Comparator.comparing((JsonObject x) -> Images.distance(rgb(s(x, "hex")), colour))).collect(Collectors.toList());
            return SocialApi.ok(r, items(similar, r, me));
        }
        if (what.equals("/likes") && !r.method.equals("GET")) {
            if (me == null) return SocialApi.fail(r, 401, "UNAUTHORIZED", "Please log in");
            if (!me.has("wishlist")) me.add("wishlist", new JsonArray());
            JsonArray wishlist = me.getAsJsonArray("wishlist");
            wishlist.remove(j(n(p, "id")));
            if (r.method.equals("POST")) wishlist.add(n(p, "id"));
            return SocialApi.ok(r, null);
        }
        return false;
    }

    static double[] rgb(String hex) {
        java.awt.Color c = java.awt.Color.decode(hex);
        return new double[]{c.getRed(), c.getGreen(), c.getBlue()};
    }

    List<Object> items(List<JsonObject> all, Req r, JsonObject me) {
        return Store.page(all, Math.max(1, r.i("page", 1)), PAGE).stream().map(p -> st.productItem(p, me)).collect(Collectors.toList());
    }

    static Set<String> set(Req r, String key) {
        return Arrays.stream(r.p(key, "").split(",")).map(String::trim).filter(x -> !x.isEmpty()).map(String::toLowerCase)
                .collect(Collectors.toCollection(TreeSet::new));
    }

    /** The products every given filter key lets through (all but the skipped key). */
    List<JsonObject> filter(Req r, String skip) {
        String keywords = r.p("keywords", "");
        Set<String> genders = set(r, "genders"), categories = "categories".equals(skip) ? Set.of() : set(r, "categories"),
                brands = set(r, "brands"), stores = set(r, "stores"), colors = set(r, "colors"), ids = set(r, "product_ids"),
                affiliates = set(r, "affiliates");
        double min = r.i("min_price", 0), max = r.i("max_price", Integer.MAX_VALUE), rate = d(st.db, "usd_rate");
        int discount = r.i("discount_from", 0), shipping = r.i("shipping", 0), aftersales = r.i("aftersales", 0);
        return st.products(p -> {
            JsonObject store = st.find("stores", "slug", s(p, "store"));
            JsonObject top = st.topCategoryOf(p);
            return (keywords.isEmpty() || st.matches(p, keywords))
                    && (genders.isEmpty() || genders.contains(s(p, "gender").toLowerCase()))
                    && (categories.isEmpty() || categories.contains(s(p, "category")) || top != null && categories.contains(s(top, "slug")))
                    && (brands.isEmpty() || brands.contains(s(p, "brand"))) && (stores.isEmpty() || stores.contains(s(p, "store")))
                    && (colors.isEmpty() || colors.contains(s(p, "color"))) && (ids.isEmpty() || ids.contains(s(p, "id")))
                    && (affiliates.isEmpty() || store != null && affiliates.contains(s(store, "type")))
                    && Store.price(p) / rate >= min && Store.price(p) / rate <= max && Store.discountRate(p) >= discount
                    && (shipping == 0 || store != null && ints(store, "shipping").contains(shipping))
                    && (aftersales == 0 || store != null && ints(store, "aftersales").contains(aftersales));
        });
    }

    /** Priority ids first, then by sort_by: newest, price_asc, price_desc, or else in the order of product_ids when given (an image search's ranking), else most wished. */
    List<JsonObject> sorted(Req r, List<JsonObject> l) {
        List<String> priority = Arrays.asList(r.p("priority_product_ids", "").split(",")), ids = Arrays.asList(r.p("product_ids", "").split(","));
        Comparator<JsonObject> by;
        switch (r.p("sort_by", "")) {
            case "newest": by = Comparator.comparing((JsonObject p) -> s(p, "created")).reversed(); break;
            case "price_asc": by = Comparator.comparing(Store::price); break;
            case "price_desc": by = Comparator.comparing((JsonObject p) -> -Store.price(p)); break;
            default: by = r.p("product_ids", "").isEmpty() ? Comparator.comparing((JsonObject p) -> -wishes(p)) : Comparator.comparing((JsonObject p) -> ids.indexOf(s(p, "id")));
        }
        l.sort(Comparator.comparing((JsonObject p) -> priority.contains(s(p, "id")) ? priority.indexOf(s(p, "id")) : priority.size()).thenComparing(by));
        return l;
    }

    long wishes(JsonObject p) {
        return st.list("members").stream().filter(m -> ints(m, "wishlist").contains(n(p, "id"))).count();
    }

    /** VaderFilter: the values the matching products offer. */
    JsonObject facets(List<JsonObject> ps) {
        Map<String, String> cats = new LinkedHashMap<>(), brands = new LinkedHashMap<>(), stores = new LinkedHashMap<>(), colors = new LinkedHashMap<>();
        Set<String> genders = new TreeSet<>();
        for (JsonObject p : ps) {
            JsonObject c = st.category(s(p, "category")), col = st.find("colors", "slug", s(p, "color"));
            if (c != null) cats.put(s(c, "slug"), s(c, "name"));
            brands.put(s(p, "brand"), st.brandName(p));
            stores.put(s(p, "store"), st.storeName(p));
            if (col != null) colors.put(s(col, "slug"), s(col, "name"));
            genders.add(s(p, "gender"));
        }
        JsonObject config = st.db.getAsJsonObject("config");
        List<Object> g = new ArrayList<>();
        for (JsonObject opt : Store.objs(config.getAsJsonArray("genders")))
            if (genders.contains(s(opt, "code"))) g.add(o("name", s(opt, "name"), "code", s(opt, "code")));
        double rate = d(st.db, "usd_rate");
        List<Object> discounts = new ArrayList<>(), prices = new ArrayList<>(), shipping = new ArrayList<>(), aftersales = new ArrayList<>();
        for (JsonObject x : st.list("discount_filters"))
            if (ps.stream().anyMatch(p -> Store.discountRate(p) >= n(x, "value"))) discounts.add(o("name", s(x, "name"), "value", n(x, "value")));
        for (JsonObject x : st.list("price_filters"))
            if (ps.stream().anyMatch(p -> Store.price(p) / rate >= n(x, "min") && Store.price(p) / rate <= n(x, "max")))
                prices.add(o("name", s(x, "name"), "usd", o("min", n(x, "min"), "max", n(x, "max"))));
        for (JsonObject x : st.list("shipping_filters"))
            if (ps.stream().anyMatch(p -> ints(st.find("stores", "slug", s(p, "store")), "shipping").contains(n(x, "value"))))
                shipping.add(o("name", s(x, "name"), "value", n(x, "value")));
        for (JsonObject x : st.list("aftersales_filters"))
            if (ps.stream().anyMatch(p -> ints(st.find("stores", "slug", s(p, "store")), "aftersales").contains(n(x, "value"))))
                aftersales.add(o("name", s(x, "name"), "value", n(x, "value")));
        return o("categories", entities(cats), "brands", entities(brands), "stores", entities(stores), "genders", g,
                "colors", entities(colors), "discounts", discounts, "prices", prices, "shipping", shipping, "aftersales", aftersales);
    }

    static List<Object> entities(Map<String, String> m) {
        return m.entrySet().stream().map(e -> o("slug", e.getKey(), "name", e.getValue())).collect(Collectors.toList());
    }

    /** VaderCategory tree (a root per gender, its top categories, their sub-categories) of the categories the products fall in, counted, the requested slugs selected. */
    List<Object> tree(Req r, List<JsonObject> ps) {
        Set<String> selected = set(r, "categories");
        List<Object> roots = new ArrayList<>();
        for (JsonObject g : Store.objs(st.db.getAsJsonObject("config").getAsJsonArray("genders"))) {
            List<Object> tops = new ArrayList<>();
            long all = 0;
            for (JsonObject top : st.list("categories")) {
                if (!s(top, "gender").equals(s(g, "code"))) continue;
                List<Object> children = new ArrayList<>();
                long total = 0;
                for (JsonElement ce : top.getAsJsonArray("children")) {
                    JsonObject c = ce.getAsJsonObject();
                    long count = ps.stream().filter(p -> s(p, "category").equals(s(c, "slug"))).count();
                    total += count;
                    if (count > 0) children.add(node(c, selected, count, new ArrayList<>()));
                }
                all += total;
                if (total > 0) tops.add(node(top, selected, total, children));
            }
            if (all > 0) roots.add(o("name", s(g, "name"), "slug", s(g, "name").toLowerCase(), "selected", false, "total_products", all, "children", tops));
        }
        return roots;
    }

    static JsonObject node(JsonObject c, Set<String> selected, long count, List<Object> children) {
        return o("name", s(c, "name"), "slug", s(c, "slug"), "image", Store.img("category", n(c, "id")),
                "selected", selected.contains(s(c, "slug")), "total_products", count, "children", children);
    }
}
