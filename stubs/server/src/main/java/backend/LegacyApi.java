// Stand-in for the app's back end: the legacy API under https://app.shopapp.example/api/ (always POST, form body, reply {result, data, reason}).
package backend;

import static backend.Store.b;
import static backend.Store.d;
import static backend.Store.ints;
import static backend.Store.n;
import static backend.Store.o;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class LegacyApi {
    final Store st;

    LegacyApi(Store st) {
        this.st = st;
    }

    static boolean ok(Req r, Object data) throws Exception {
        return r.json(200, o("result", "Y", "data", data, "reason", ""));
    }

    static boolean no(Req r, String reason) throws Exception {
        return r.json(200, o("result", "N", "data", "", "reason", reason));
    }

    boolean handle(Req r) throws Exception {
        if (!r.method.equals("POST")) return false;
        String[] m;
        String action = r.p("action", "");
        JsonObject me = st.member(r);
        if (r.at(null, "/api/common/getLocationList") != null)
            return ok(r, st.list("locations").stream().map(this::location).collect(Collectors.toList()));
        if (r.at(null, "/api/common/getYourDefaultLocation") != null) {
            JsonObject l = st.find("locations", "location", r.p("country_code", ""));
            return ok(r, location(l != null ? l : st.find("locations", "location", s(st.db, "default_location"))));
        }
        if (r.at(null, "/api/common/getCurrency") != null)
            return ok(r, st.list("locations").stream().map(l -> o("currency", s(l, "currency"), "decimal_places", n(l, "decimal_places")))
                    .distinct().collect(Collectors.toList()));
        if (r.at(null, "/api/v3/members/forgetpassword") != null) {
            JsonObject who = st.find("members", "email", r.p("email", ""));
            if (who == null) return no(r, "No member has this e-mail");
            st.insert("outbox", o("to", s(who, "email"), "subject", "Reset your password"));
            return ok(r, "An e-mail to reset your password is on its way");
        }
        if (r.at(null, "/api/common/registerDevice") != null || r.at(null, "/api/members/registerDevice") != null) {
            if (r.p("uuid", "").isEmpty()) return no(r, "Missing device token");
            JsonObject device = st.find("devices", "uuid", r.p("uuid"));
            if (device == null) device = st.insert("devices", o("uuid", r.p("uuid")));
            device.addProperty("member", me == null ? 0 : n(me, "id"));
            device.addProperty("os", r.p("system_os", ""));
            return ok(r, true);
        }
        // Read by the tests: what the back end keeps of a device's push token.
        if (r.at(null, "/api/common/getDevice") != null) return ok(r, st.find("devices", "uuid", r.p("uuid", "")));
        if (r.at(null, "/api/promotion") != null) {
            JsonObject p = st.find("promotions", "location", r.header("Country") == null ? "" : r.header("Country"));
            if (p == null) return no(r, "No promotion now");
            return ok(r, o("id", n(p, "id"), "status", 1, "title", s(p, "title"), "type", "popup", "action_name", s(p, "action_name"),
                    "action_info", s(p, "action_info"), "main_img", Store.img("promotion", "popup-" + n(p, "id")), "txt_1", s(p, "txt_1"),
                    "txt_2", s(p, "txt_2"), "button", s(p, "button"), "target_id", s(p, "target_id")));
        }
        if (r.at(null, "/api/v3/search/autocomplete") != null) return ok(r, autocomplete(r.p("keywords", ""), r.p("gender", "")));
        if (r.at(null, "/api/report/send") != null) {
            if (me == null) return no(r, "Please log in");
            if (r.p("message", "").trim().isEmpty()) return no(r, "Please tell us what is wrong");
            st.insert("reports", o("member", n(me, "id"), "ref_id", r.p("ref_id", ""), "ref_type", r.p("ref_type", ""), "message", r.p("message")));
            return ok(r, "success");
        }
        if (r.at(null, "/api/discovery/getHomeLookItem") != null) {
            JsonObject look = st.byId("looks", r.p("feedID", ""));
            if (look == null || !st.visible(look, me)) return no(r, "This look is no longer available");
            return ok(r, o("feedtype", r.p("feedType", "UGC"), "UGCContent", postItem(look, me)));
        }
        if (me == null && r.path.matches("/api/(members/?|members/(?!getSuggestedFriendList|searchFriendList)\\w+|eshop/getMySavedList|notification/getNotificationList"
                + "|ShopFilter/getProductListByCat|merchants/\\d+/products|marketplace/orders)")) return no(r, "Please log in");
        if (r.at(null, "/api/members") != null && action.equals("logout")) {
            st.tokens.remove(r.token());
            for (JsonObject d : st.list("devices")) if (s(d, "uuid").equals(r.p("uuid", ""))) d.addProperty("member", 0);
            return ok(r, true);
        }
        if (r.at(null, "/api/members/updateLocation") != null) {
            if (st.find("locations", "location", r.p("location_code", "")) == null) return no(r, "Unknown location");
            me.addProperty("location", r.p("location_code"));
            return ok(r, true);
        }
        if (r.at(null, "/api/members/?") != null && (action.equals("getfollowing") || action.equals("getfollowers"))) {
            int target = r.i("targetmid", n(me, "id"));
            boolean following = action.equals("getfollowing");
            List<JsonObject> people = st.list("follows").stream().filter(f -> n(f, following ? "follower" : "member") == target)
                    .map(f -> st.byId("members", n(f, following ? "member" : "follower"))).collect(Collectors.toList());
            return ok(r, Store.page(people, r.i("page", 1), 20).stream().map(x -> user(x, me)).collect(Collectors.toList()));
        }
        if (r.at(null, "/api/members") != null && action.equals("getFashions")) {
            List<JsonObject> wished = ints(me, "wishlist").stream().map(id -> st.byId("products", id)).filter(p -> p != null).collect(Collectors.toList());
            // The post-a-look pickers page this list and the two below from 0.
            return ok(r, Store.page(wished, r.i("page", 0) + 1, r.i("size", 20)).stream().map(p -> shopItem(p, me)).collect(Collectors.toList()));
        }
        if (r.at(null, "/api/eshop/getMySavedList") != null) {
            JsonObject owner = st.byId("members", r.p("mid", ""));
            return ok(r, ints(owner, "wishlist").stream().map(id -> st.byId("products", id)).filter(p -> p != null)
                    .map(p -> shopItem(p, me)).collect(Collectors.toList()));
        }
        if (r.at(null, "/api/members") != null && action.equals("delstory")) {
            JsonObject look = st.byId("looks", r.p("storyid", ""));
            if (look == null || n(look, "member") != n(me, "id")) return no(r, "You can only delete your own looks");
            st.remove("looks", look);
            return ok(r, true);
        }
        if (r.at(null, "/api/members/getSuggestedFriendList") != null)
            return ok(r, st.list("members").stream().filter(x -> x != me && !st.follows(me, n(x, "id")) && !b(x, "is_private"))
                    .sorted(Comparator.comparing((JsonObject x) -> -st.count("follows", "member", n(x, "id"))))
                    .limit(20).map(x -> withPosts(user(x, me), x, me)).collect(Collectors.toList()));
        if (r.at(null, "/api/members/searchFriendList") != null) {
            String q = r.p("searchkeyword", "").toLowerCase();
            List<JsonObject> found = st.list("members").stream().filter(x -> x != me && !q.isEmpty()
                    && (s(x, "name").toLowerCase().contains(q) || s(x, "username").toLowerCase().contains(q))).collect(Collectors.toList());
            return ok(r, Store.page(found, r.i("page", 1), r.i("size", 40)).stream().map(x -> user(x, me)).collect(Collectors.toList()));
        }
        if (r.at(null, "/api/notification/getNotificationList") != null) {
            int last = r.i("lastid", Integer.MAX_VALUE);
            return ok(r, st.list("notifications").stream().filter(x -> n(x, "member") == n(me, "id") && n(x, "id") < (last <= 0 ? Integer.MAX_VALUE : last))
                    .sorted(Comparator.comparing((JsonObject x) -> -n(x, "id"))).limit(20).map(x -> notification(x, me)).collect(Collectors.toList()));
        }
        if (r.at(null, "/api/ShopFilter/getProductListByCat") != null) {
            JsonObject store = st.byId("stores", r.p("pPlatformId", ""));
            String gender = r.p("pGender", ""), cat = r.p("pCat", ""), keywords = r.p("pKeywords", "");
            List<JsonObject> ps = st.products(p -> (store == null || s(p, "store").equals(s(store, "slug")))
                    && (gender.isEmpty() || s(p, "gender").equalsIgnoreCase(gender))
                    && (cat.isEmpty() || s(p, "category").equals(cat) || s(st.topCategoryOf(p), "slug").equals(cat))
                    && st.matches(p, keywords));
            return ok(r, Store.page(ps, r.i("pPage", 0) + 1, r.i("pSize", 20)).stream().map(p -> shopItem(p, me)).collect(Collectors.toList()));
        }
        if ((m = r.at(null, "/api/merchants/(\\d+)/products")) != null) {
            JsonObject store = st.byId("stores", m[1]);
            if (store == null) return no(r, "No such merchant");
            List<JsonObject> ps = st.products(p -> s(p, "store").equals(s(store, "slug")) && st.matches(p, r.p("pKeywords", "")));
            return ok(r, o("products", Store.page(ps, r.i("page", 0) + 1, 20).stream().map(p -> mpProduct(p, me)).collect(Collectors.toList())));
        }
        if (r.at(null, "/api/marketplace/orders") != null) {
            List<JsonObject> orders = st.list("orders").stream().filter(x -> n(x, "member") == n(me, "id"))
                    .sorted(Comparator.comparing((JsonObject x) -> s(x, "order_date")).thenComparing(x -> n(x, "id")).reversed()).collect(Collectors.toList());
            if (orders.isEmpty()) return no(r, "ORDERS_NOT_FOUND");
            int page = r.i("page", 1);
            JsonObject pg = Store.pagination(orders.size(), page, 10);
            return ok(r, o("orders", Store.page(orders, page, 10).stream().map(this::order).collect(Collectors.toList()),
                    "pagination", o("current_page", page, "has_next", pg.get("has_next"), "next_page", page + 1)));
        }
        return false;
    }

    JsonObject location(JsonObject l) {
        return o("location", s(l, "location"), "locationName", s(l, "locationName"), "currency", s(l, "currency"),
                "decimal_places", n(l, "decimal_places"), "flag_img", Store.img("flag", s(l, "location")));
    }

    /** APIModel.CaltenoUser. */
    JsonObject user(JsonObject x, JsonObject me) {
        JsonObject v = st.memberView(x, me);
        return o("mid", n(x, "id"), "name", s(x, "name"), "username", s(x, "username"), "profile_img", s(v, "profile_image"),
                "imgUrl", s(v, "profile_image"), "isFollowing", st.follows(me, n(x, "id")), "total_followers", n(v, "total_follower"),
                "total_following", n(v, "total_following"), "total_post", n(v, "total_post"));
    }

    /** A suggested friend's row also shows their four newest looks (related_post). */
    JsonObject withPosts(JsonObject user, JsonObject x, JsonObject me) {
        user.add("related_post", Store.j(st.looksNewestFirst(l -> n(l, "member") == n(x, "id")).stream().limit(4)
                .map(l -> postItem(l, me)).collect(Collectors.toList())));
        return user;
    }

    /** APIModel.CaltenoShopItem. */
    JsonObject shopItem(JsonObject p, JsonObject me) {
        return o("shopid", n(p, "id"), "title", s(p, "name"), "currency", s(st.db, "currency"), "price", d(p, "list_price"),
                "discounted_price", Store.discountRate(p) > 0 ? d(p, "sale_price") : 0, "store", st.storeName(p), "brand", st.brandName(p),
                "img", Store.img("product", n(p, "id")), "gender", s(p, "gender"), "saved", st.wished(me, n(p, "id")));
    }

    /** APIModel.RelatedProductsModel. */
    JsonObject mpProduct(JsonObject p, JsonObject me) {
        JsonObject sub = st.category(s(p, "category"));
        return o("id", n(p, "id"), "calteno_product_id", n(p, "id"), "title", s(p, "name"), "store_name", st.storeName(p),
                "brand", st.brandName(p), "gender", s(p, "gender"), "currency", s(st.db, "currency"), "price", d(p, "list_price"),
                "discounted_price", Store.discountRate(p) > 0 ? d(p, "sale_price") : d(p, "list_price"),
                "merchant_id", n(st.find("stores", "slug", s(p, "store")), "id"), "category", sub == null ? "" : s(sub, "name"),
                "main_image", Store.img("product", n(p, "id")), "saved", st.wished(me, n(p, "id")));
    }

    /** APIModel.CaltenoEshopPostItem of a look: a story post (type 5), its main image over its products. */
    JsonObject postItem(JsonObject look, JsonObject me) {
        JsonObject author = st.byId("members", n(look, "member"));
        JsonObject lv = st.lookView(look, me);
        List<Object> comments = new ArrayList<>();
        for (JsonObject c : Store.objs(look.getAsJsonArray("comments"))) {
            JsonObject who = st.byId("members", n(c, "member"));
            comments.add(o("id", s(c, "id"), "mid", s(c, "member"), "name", s(who, "name"), "text", s(c, "text"),
                    "imgUrl", who == null ? "" : s(st.memberView(who, me), "profile_image")));
        }
        return o("id", s(look, "id"), "share_url", s(lv, "link"), "name", s(author, "name"),
                "userimg", s(lv.getAsJsonObject("member"), "profile_image"), "description", s(look, "description"),
                "mainimg", s(lv, "main_image"), "targetmid", n(look, "member"),
                "imglist", ints(look, "products").stream().map(id -> st.byId("products", id)).filter(p -> p != null)
                        .map(p -> shopItem(p, me)).collect(Collectors.toList()),
                "comment_list", comments, "total_likes", ints(look, "likes").size(), "total_comments", comments.size(),
                "ts", s(look, "created_at"), "liked", st.liked(look, me), "isfollowed", st.follows(me, n(look, "member")), "calteno_post_type", "5");
    }

    /** NotificationDataModel: FOLLOW, UGC_LIKES or UGC_COMMENTS, made when someone follows, likes or comments. */
    JsonObject notification(JsonObject x, JsonObject me) {
        JsonObject actor = st.byId("members", n(x, "actor"));
        String name = s(actor, "name");
        String type = s(x, "type");
        String msg = type.equals("FOLLOW") ? name + " started following you."
                : type.equals("UGC_LIKES") ? name + " liked your look." : name + " commented on your look: " + s(x, "text");
        return o("id_notification", n(x, "id"), "type", type, "msg", msg, "date", s(x, "date"), "read", b(x, "read"),
                "pic", actor == null ? "" : s(st.memberView(actor, me), "profile_image"), "pic_target_id", n(x, "actor"), "pic_target_type", "member",
                "targetmid", type.equals("FOLLOW") ? n(x, "actor") : n(x, "look"),
                "targetimg", type.equals("FOLLOW") ? "" : Store.img("look", n(x, "look")), "isfollowed", st.follows(me, n(x, "actor")),
                "keywords", List.of(o("text", name, "targetid", n(x, "actor"), "type", "member")));
    }

    /** AutoCompleteModel: a direct keyword search, then categories, brands and stores whose names start with the words. */
    JsonObject autocomplete(String keywords, String gender) {
        List<Object> groups = new ArrayList<>();
        String q = keywords.trim().toLowerCase();
        if (q.isEmpty()) return o("suggestions", groups);
        long hits = st.products(p -> st.matches(p, q) && (gender.isEmpty() || s(p, "gender").equalsIgnoreCase(gender))).size();
        groups.add(o("title", "", "suggestions", List.of(o("type", "search", "name", keywords, "displayname", "Search \"" + keywords + "\" (" + hits + ")",
                "img", Store.img("search", q.replaceAll("\\W", "")), "product_filters", o("keywords", keywords, "genders", gender)))));
        List<Object> cats = new ArrayList<>(), brands = new ArrayList<>(), stores = new ArrayList<>();
        for (JsonObject top : st.list("categories")) {
            if (!gender.isEmpty() && !s(top, "gender").equalsIgnoreCase(gender)) continue;
            for (JsonObject c : Store.objs(top.getAsJsonArray("children")))
                if (Store.words(s(c, "name")).stream().anyMatch(w -> w.startsWith(q)))
                    cats.add(o("type", "category", "name", s(c, "name"), "displayname", s(top, "name") + " > " + s(c, "name"), "slug", s(c, "slug"),
                            "img", Store.img("category", n(c, "id")), "product_filters", o("categories", s(c, "slug"), "genders", s(top, "gender"))));
        }
        for (JsonObject br : st.list("brands"))
            if (s(br, "name").toLowerCase().startsWith(q))
                brands.add(o("type", "brand", "name", s(br, "name"), "displayname", s(br, "name"), "slug", s(br, "slug"),
                        "img", Store.img("brand", n(br, "id")), "product_filters", o("brands", s(br, "slug"), "genders", gender)));
        for (JsonObject x : st.list("members")) {
            JsonObject store = st.find("stores", "slug", s(x, "store"));
            if (store != null && s(store, "name").toLowerCase().startsWith(q))
                stores.add(o("type", "member", "name", s(store, "name"), "displayname", s(store, "name"), "slug", s(store, "slug"),
                        "img", Store.img("store", n(store, "id")), "member_id", n(x, "id"), "official_account", b(store, "official") ? 1 : 0));
        }
        if (!cats.isEmpty()) groups.add(o("title", "Categories", "suggestions", cats));
        if (!brands.isEmpty()) groups.add(o("title", "Brands", "suggestions", brands));
        if (!stores.isEmpty()) groups.add(o("title", "Stores", "suggestions", stores));
        return o("suggestions", groups);
    }

    /** APIModel.MPMyOrderModel. */
    JsonObject order(JsonObject x) {
        List<Object> products = new ArrayList<>();
        for (JsonObject line : Store.objs(x.getAsJsonArray("items"))) {
            JsonObject p = st.byId("products", n(line, "product"));
            JsonObject v = Store.variant(p, n(line, "variant"));
            JsonObject sub = st.category(s(p, "category")), color = st.find("colors", "slug", s(p, "color"));
            products.add(o("product_id", s(p, "id"), "store_name", st.storeName(p), "category", sub == null ? "" : s(sub, "name"),
                    "brand_name", st.brandName(p), "product_name", s(p, "name"), "variant_name", s(v, "size"), "color", s(color, "name"),
                    "currency", s(x, "currency"), "price", d(line, "price"), "quantity", n(line, "quantity"),
                    "main_image", Store.img("product", n(p, "id")), "order_number", s(x, "order_number")));
        }
        JsonArray items = x.getAsJsonArray("items");
        return o("order_number", s(x, "order_number"), "order_date", s(x, "order_date"), "subtotal", d(x, "subtotal"),
                "delivery", d(x, "delivery"), "total", d(x, "total"), "order_delivery_status", s(x, "status"), "currency", s(x, "currency"),
                "main_image", items.size() == 0 ? "" : Store.img("product", n(items.get(0).getAsJsonObject(), "product")), "products", products);
    }
}
