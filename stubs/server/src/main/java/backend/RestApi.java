// Stand-in for the app's back end: the v3 API under https://app.shopapp.example/api/ (BaseResponse {result, reason, data}).
package backend;

import static backend.Store.b;
import static backend.Store.img;
import static backend.Store.j;
import static backend.Store.n;
import static backend.Store.o;
import static backend.Store.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class RestApi {
    final Store st;
    final CheckoutApi checkout;
    final Orders orders;
    final Points points;

    RestApi(Store st) {
        this.st = st;
        checkout = new CheckoutApi(st);
        points = new Points(st);
        orders = new Orders(st, checkout, points);
    }

    static boolean ok(Req r, Object data) throws Exception {
        return r.json(200, o("result", "Y", "reason", "", "data", data));
    }

    static boolean no(Req r, String reason) throws Exception {
        return r.json(200, o("result", "N", "reason", reason, "data", null));
    }

    boolean handle(Req r) throws Exception {
        String[] m;
        JsonObject me = st.member(r);
        if (r.at("GET", "/api/v3/config/app") != null) return r.json(200, o("result", "Y", "data", st.db.get("config")));
        if (r.at("GET", "/api/v3/search/top-categories") != null) return ok(r, topCategories());
        if ((m = r.at("GET", "/api/v3/search/top-categories/(\\d+)")) != null) {
            JsonObject top = st.byId("categories", m[1]);
            if (top == null) return no(r, "No such category");
            List<Object> subs = new ArrayList<>();
            for (JsonElement c : top.getAsJsonArray("children")) subs.add(categoryItem(c.getAsJsonObject()));
            return ok(r, subs);
        }
        if (r.at("POST", "/api/v3/news/contents") != null) return ok(r, contents(r.p("tab", "home"), r.i("page", 1), me));
        if (r.at("GET", "/api/v3/marketplace/app") != null) return ok(r, contents("marketplace", 1, me));
        if (r.at("GET", "/api/v3/magazines/home") != null)
            return ok(r, o("categories", st.list("magazine_categories").stream().map(c -> o("id", n(c, "id"), "slug", s(c, "slug"), "title", s(c, "title")))
                    .collect(Collectors.toList())));
        if ((m = r.at("GET", "/api/v3/magazines/lists/([\\w-]+)")) != null) {
            String category = m[1];
            List<JsonObject> all = st.list("magazines").stream().filter(g -> s(g, "category").equals(category)).collect(Collectors.toList());
            int page = r.i("page", 1);
            return ok(r, o("magazines", Store.page(all, page, 10).stream().map(this::magazine).collect(Collectors.toList()),
                    "pagination", o("has_next", page * 10 < all.size(), "current_page", page, "next_page", page + 1)));
        }
        if ((m = r.at("GET", "/api/v3/news/show/(\\w+)")) != null) {
            JsonObject banner = banner(m[1]);
            if (banner == null) return no(r, "No such banner");
            String ids = st.products(p -> !s(banner, "keywords").isEmpty() && st.matches(p, s(banner, "keywords"))).stream()
                    .map(p -> s(p, "id")).collect(Collectors.joining(","));
            return ok(r, o("id", n(banner, "id"), "title", s(banner, "title"), "description", s(banner, "description"),
                    "img", img("banner", n(banner, "id")), "url", s(banner, "url"), "action", s(banner, "url").isEmpty() ? "product_list" : "web_link",
                    "product_list", ids));
        }
        if ((m = r.at("POST", "/api/v3/posts/(\\d+)")) != null) {
            JsonObject look = st.byId("looks", m[1]);
            return look == null ? no(r, "This look is no longer available") : ok(r, post(look, me));
        }
        if ((m = r.at("POST", "/api/v3/posts/(explore|following)")) != null) {
            if (r.p("targetmid") != null) {
                if (me == null) return no(r, "Please log in");
                if (st.byId("members", r.p("targetmid")) == null) return no(r, "No such member");
                st.setFollow(me, r.i("targetmid", 0), Boolean.parseBoolean(r.p("follow")));
                return ok(r, "success");
            }
            boolean following = m[1].equals("following");
            if (following && me == null) return no(r, "Please log in");
            List<JsonObject> looks = st.looksNewestFirst(l -> following ? st.follows(me, n(l, "member")) : st.visible(l, me));
            return ok(r, o("posts", Store.page(looks, r.i("page", 1), r.i("size", 12)).stream().map(l -> post(l, me)).collect(Collectors.toList())));
        }
        if ((m = r.at("POST", "/api/v3/members/(\\d+)/posts")) != null) {
            int id = Integer.parseInt(m[1]);
            List<JsonObject> looks = st.looksNewestFirst(l -> n(l, "member") == id && st.visible(l, me));
            // A member with no looks gets no data on the first page (the profile shows its empty view); a later empty page ends the list.
            if (looks.isEmpty() && r.i("page", 1) == 1) return ok(r, null);
            return ok(r, o("posts", Store.page(looks, r.i("page", 1), r.i("size", 12)).stream().map(l -> post(l, me)).collect(Collectors.toList())));
        }
        if ((m = r.at("POST", "/api/v3/members/store_components/(\\d+)")) != null) {
            JsonObject comps = st.db.getAsJsonObject("store_components");
            if (comps == null || !comps.has(m[1])) return ok(r, new ArrayList<>());
            List<Object> out = new ArrayList<>();
            int sort = 0;
            for (JsonObject c : Store.objs(comps.getAsJsonArray(m[1]))) {
                List<Object> images = new ArrayList<>();
                int i = 0;
                for (JsonObject x : Store.objs(c.getAsJsonArray("images"))) {
                    JsonObject p = s(x, "action").equals("marketplace_product") ? st.byId("products", s(x, "action_value")) : null;
                    images.add(o("id", ++i, "sort", i, "action", s(x, "action"), "action_value", s(x, "action_value"), "title", s(x, "title"),
                            "description", s(x, "description"), "url", p != null ? img("product", n(p, "id")) : img("component", m[1] + "-" + sort + "-" + i),
                            "web_link", s(x, "web_link"), "product", p == null ? null : shopItem(p, me)));
                }
                out.add(o("id", ++sort, "sort", sort, "component_id", n(c, "component_id"), "ratio", Store.d(c, "ratio"), "images", images));
            }
            return ok(r, out);
        }
        if (r.at("POST", "/api/v3/shop/gender") != null) {
            JsonObject payload = JsonParser.parseString(r.p("payload", "{}")).getAsJsonObject();
            String platform = s(payload, "platformId");
            JsonObject store = platform.isEmpty() ? null : st.byId("stores", platform);
            List<Object> out = new ArrayList<>();
            for (JsonObject g : Store.objs(st.db.getAsJsonObject("config").getAsJsonArray("genders"))) {
                boolean exist = !st.products(p -> s(p, "gender").equals(s(g, "code")) && (store == null || s(p, "store").equals(s(store, "slug")))).isEmpty();
                out.add(o("name", s(g, "name"), "code", s(g, "code"), "exist", exist));
            }
            return ok(r, out);
        }
        if (r.at("POST", "/api/payment_gateways/treepay/one_time_token") != null) return no(r, "This payment method is not available");
        if (me == null && r.path.matches("/api/(checkout|marketplace|merchants|v3/members|v3/goxippoints)/.*")) return no(r, "Please log in");
        if ((m = r.at("POST", "/api/checkout/cart/add_item/(\\d+)/variant/(\\d+)")) != null) {
            String error = checkout.add(me, m[1], m[2], 1);
            int count = st.cartItems(me).stream().mapToInt(x -> n(x, "quantity")).sum();
            return ok(r, o("success", error == null, "message", error == null ? "Added to your bag" : error, "total_cart_items", count));
        }
        if (r.at("POST", "/api/checkout/payment/process_payment") != null) return orders.pay(r, me);
        if ((m = r.at("POST", "/api/marketplace/orders/(\\w+)")) != null) {
            JsonObject order = st.find("orders", "order_number", m[1]);
            if (order == null || n(order, "member") != n(me, "id")) return no(r, "No such order");
            return ok(r, orders.detail(order, 0));
        }
        if ((m = r.at("GET", "/api/marketplace/orders/location/(\\w+)")) != null) {
            JsonObject order = st.find("orders", "order_number", m[1]);
            if (order == null || n(order, "member") != n(me, "id")) return no(r, "No such order");
            return ok(r, o("lat", Store.d(order, "lat"), "lng", Store.d(order, "lng")));
        }
        if ((m = r.at("POST", "/api/merchants/(\\d+)/(?:Orders|orders)(?:/(\\w+)(/pickup_status)?)?")) != null) {
            if (m[2] == null && n(me, "merchant_id") != Integer.parseInt(m[1])) return no(r, "This is not your store");
            return orders.merchant(r, me, Integer.parseInt(m[1]), m[2], m[3] != null);
        }
        if (r.at("POST", "/api/v3/members/show_membership") != null) return ok(r, points.info(me));
        if (r.at("POST", "/api/v3/members/get_membership_point_txn_history") != null) return ok(r, points.history(me, r.p("start_date", ""), r.p("end_date", "")));
        if (r.at("POST", "/api/v3/members/opt_in_membership") != null) {
            me.addProperty("circle", true);
            return ok(r, null);
        }
        if (r.at("POST", "/api/v3/goxippoints/redeem") != null) {
            JsonObject option = null;
            for (JsonObject reward : Store.objs(st.db.getAsJsonObject("membership").getAsJsonArray("rewards")))
                for (JsonObject x : Store.objs(reward.getAsJsonArray("options"))) if (n(x, "id") == r.i("reward_id", -1)) option = x;
            if (option == null) return no(r, "No such reward");
            if (st.points(me) < n(option, "point_required")) return no(r, "You don't have enough points");
            JsonObject redemption = st.insert("redemptions", o("member", n(me, "id"), "reward", n(option, "id")));
            points.add(me, -n(option, "point_required"), "Redeemed " + s(option, "name"),
                    java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).format(Points.TXN));
            return ok(r, o("reference_id", "RD" + (100000 + n(redemption, "id"))));
        }
        if (r.at("POST", "/api/v3/goxippoints/order_appeal") != null) {
            if (r.p("affiliate_order_id", "").isEmpty() || r.p("reason", "").isEmpty()) return no(r, "Please give the order number and a reason");
            JsonObject appeal = st.insert("order_appeals", o("member", n(me, "id"), "affiliate_order_id", r.p("affiliate_order_id"),
                    "order_date", r.p("order_date", ""), "reason", r.p("reason"), "images", r.files.size()));
            return ok(r, o("reference_id", "MA" + (100000 + n(appeal, "id"))));
        }
        return false;
    }

    /** A banner of any home collection, by id. */
    JsonObject banner(String id) {
        for (Map.Entry<String, JsonElement> tab : st.db.getAsJsonObject("home").entrySet())
            for (JsonObject c : Store.objs(tab.getValue().getAsJsonArray()))
                for (JsonObject b : Store.objs(c.getAsJsonArray("banners"))) if (s(b, "id").equals(id)) return b;
        return null;
    }

    /** v3 CaltenoShopItem. */
    JsonObject shopItem(JsonObject p, JsonObject me) {
        return o("id", n(p, "id"), "product_id", s(p, "id"), "calteno_product_id", s(p, "id"), "shopid", n(p, "id"), "title", s(p, "name"), "brand", st.brandName(p),
                "store", st.storeName(p), "gender", s(p, "gender"), "currency", s(st.db, "currency"), "price", Store.d(p, "list_price"),
                "discounted_price", Store.discountRate(p) > 0 ? Store.d(p, "sale_price") : 0, "main_image", img("product", n(p, "id")),
                "img", img("product", n(p, "id")), "saved", st.wished(me, n(p, "id")));
    }

    /** HomeLookPostModel of a look. */
    JsonObject post(JsonObject look, JsonObject me) {
        JsonObject lv = st.lookView(look, me);
        List<Object> comments = new ArrayList<>();
        for (JsonObject c : Store.objs(look.getAsJsonArray("comments")))
            comments.add(o("id", n(c, "id"), "comment", s(c, "text"), "member", postMember(st.byId("members", n(c, "member")), me)));
        return o("id", n(look, "id"), "message", s(look, "description"), "member", postMember(st.byId("members", n(look, "member")), me),
                "img", s(lv, "main_image"), "url", "", "calteno_post_type", 0, "total_likes", Store.ints(look, "likes").size(),
                "total_comments", comments.size(), "liked", st.liked(look, me), "comments", comments,
                "products", Store.ints(look, "products").stream().map(id -> st.byId("products", id)).filter(p -> p != null)
                        .map(p -> shopItem(p, me)).collect(Collectors.toList()));
    }

    JsonObject postMember(JsonObject m, JsonObject me) {
        if (m == null) return null;
        return o("id", n(m, "id"), "name", s(m, "name"), "username", s(m, "username"), "followed", st.follows(me, n(m, "id")),
                "img", s(st.memberView(m, me), "profile_image"));
    }

    /** BannerCollectionMagazine. */
    JsonObject magazine(JsonObject g) {
        JsonObject category = st.find("magazine_categories", "slug", s(g, "category"));
        return o("id", n(g, "id"), "slug", s(g, "slug"), "title", s(g, "title"), "subtitle", s(g, "subtitle"), "category_name", s(category, "title"),
                "created_at", s(g, "created_at"), "home_image", img("magazine", n(g, "id")), "cover_image", img("magazine", "cover-" + n(g, "id")));
    }

    JsonObject categoryItem(JsonObject c) {
        return o("id", n(c, "id"), "name", s(c, "name"), "description", s(c, "description"), "image", img("category", n(c, "id")),
                "category_slug", s(c, "slug"));
    }

    /** GenderTopCategory per gender of the config, each with its top categories. */
    List<Object> topCategories() {
        List<Object> l = new ArrayList<>();
        for (JsonElement g : st.db.getAsJsonObject("config").getAsJsonArray("genders")) {
            String code = s(g.getAsJsonObject(), "code");
            l.add(o("gender", code, "top_categories", st.list("categories").stream().filter(c -> s(c, "gender").equals(code))
                    .map(this::categoryItem).collect(Collectors.toList())));
        }
        return l;
    }

    /** The home tab's banner collections (BannerCollection), filled from the data: newest products, most liked looks, categories. */
    List<Object> contents(String tab, int page, JsonObject me) {
        JsonObject home = st.db.getAsJsonObject("home");
        if (!home.has(tab)) return new ArrayList<>();
        List<Object> out = new ArrayList<>();
        for (JsonObject c : Store.page(Store.objs(home.getAsJsonArray(tab)), page, 4)) {
            int type = n(c, "type");
            String gender = s(c, "gender");
            JsonObject v = o("type", type, "title", s(c, "title"));
            if (type == 201) v.addProperty("image", img("banner", "header-" + tab + "-" + s(c, "title").hashCode()));
            if (type == 301) v.add("products", j(st.products(p -> gender.isEmpty() || s(p, "gender").equals(gender)).stream()
                    .sorted(Comparator.comparing((JsonObject p) -> s(p, "created")).reversed()).limit(n(c, "limit"))
                    .map(p -> st.productItem(p, me)).collect(Collectors.toList())));
            if (type == 401) v.add("looks", j(st.looksNewestFirst(l -> st.visible(l, me)).stream()
                    .sorted(Comparator.comparing((JsonObject l) -> -Store.ints(l, "likes").size())).limit(n(c, "limit"))
                    .map(l -> o("id", n(l, "id"), "image", img("look", n(l, "id")), "title", s(l, "description"),
                            "name", s(st.byId("members", n(l, "member")), "name"))).collect(Collectors.toList())));
            if (type == 101) {
                List<Object> tabs = new ArrayList<>();
                for (JsonObject top : st.list("categories")) {
                    if (!gender.isEmpty() && !s(top, "gender").equals(gender)) continue;
                    List<Object> items = new ArrayList<>();
                    for (JsonElement sub : top.getAsJsonArray("children"))
                        items.add(o("title", s(sub.getAsJsonObject(), "name"), "image_url", img("category", n(sub.getAsJsonObject(), "id")),
                                "category_slug", s(sub.getAsJsonObject(), "slug"), "gender", s(top, "gender")));
                    tabs.add(o("title", s(top, "name"), "slug", s(top, "slug"), "type", "category", "items", items));
                }
                v.add("tabs", j(tabs));
            }
            if (type == 1001 || type == 14) {
                List<Object> banners = new ArrayList<>();
                for (JsonElement be : c.getAsJsonArray("banners")) {
                    JsonObject bn = be.getAsJsonObject();
                    JsonObject bv = o("id", n(bn, "id"), "title", s(bn, "title"), "description", s(bn, "description"),
                            "image", img("banner", n(bn, "id")), "url", s(bn, "url"));
                    if (type == 14) bv.add("products", j(st.products(p -> st.matches(p, s(bn, "keywords"))).stream()
                            .limit(3).map(p -> st.productItem(p, me)).collect(Collectors.toList())));
                    banners.add(bv);
                }
                v.add("banners", j(banners));
                if (c.has("duration")) v.add("duration", c.get("duration"));
            }
            if (type == 4001) v.add("brands", j(st.list("stores").stream().filter(s -> s(s, "type").equals("mp"))
                    .map(s -> o("name", s(s, "name"), "featured_image", img("store", n(s, "id")), "logo_image", img("store", "logo-" + n(s, "id")),
                            "query", s(s, "slug"))).collect(Collectors.toList())));
            if (type == 2001 || type == 2002) v.add("magazines", j(st.list("magazines").stream()
                    .filter(g -> s(c, "category").isEmpty() || s(g, "category").equals(s(c, "category"))).limit(n(c, "limit"))
                    .map(this::magazine).collect(Collectors.toList())));
            if (type == 3000) {
                List<Object> promotions = new ArrayList<>();
                for (JsonObject p : Store.objs(c.getAsJsonArray("promotions"))) {
                    JsonObject pv = p.deepCopy();
                    pv.addProperty("image", img("promotion", n(p, "id")));
                    promotions.add(pv);
                }
                v.add("festival_promotions", j(promotions));
                v.add("image_ratio", c.get("image_ratio"));
                v.add("duration", c.get("duration"));
            }
            out.add(v);
        }
        return out;
    }
}
