// Stand-in for the app's back end: placing an order from the bag, and the orders as buyers and merchants see them.
package backend;

import static backend.Store.d;
import static backend.Store.n;
import static backend.Store.o;
import static backend.Store.s;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

class Orders {
    final Store st;
    final CheckoutApi checkout;
    final Points points;

    Orders(Store st, CheckoutApi checkout, Points points) {
        this.st = st;
        this.checkout = checkout;
        this.points = points;
    }

    static boolean result(Req r, boolean success, String code, String message, String checkoutToken, JsonObject order, int cartItems) throws Exception {
        return result(r, success, code, message, checkoutToken, order, cartItems, "");
    }

    static boolean result(Req r, boolean success, String code, String message, String checkoutToken, JsonObject order, int cartItems, String redirect) throws Exception {
        return RestApi.ok(r, o("success", success, "error", code == null ? null : o("code", code, "message", message),
                "checkout_token", checkoutToken, "order", order, "total_cart_items", cartItems, "redirect_url", redirect,
                "redirect_msg", redirect.isEmpty() ? "" : "Your bank will ask you to confirm this payment."));
    }

    /** process_payment: checks the address, what ships there and the stock, then (unless validate_only) places the order. */
    boolean pay(Req r, JsonObject me) throws Exception {
        String token = r.p("partial_checkout_token", r.p("checkout_token", ""));
        List<JsonObject> items = checkout.selection(me, token);
        if (items == null) return RestApi.no(r, "This checkout has expired");
        // Items picked up at a store need no address and ship nowhere.
        boolean allPickup = items.stream().allMatch(i -> pickupAt(me, i) > 0);
        JsonObject address = st.byId("addresses", r.p("shipping_address_id", ""));
        if (!allPickup && (address == null || n(address, "member_id") != n(me, "id"))) return RestApi.no(r, "Please choose a shipping address");
        JsonObject country = address == null ? null : st.byId("shipping_countries", n(address, "country_id"));
        int inBag = st.cartItems(me).stream().mapToInt(x -> n(x, "quantity")).sum();
        if (items.isEmpty()) return result(r, false, "NO_SHIPPABLE_ITEMS", "Your bag is empty", null, null, inBag);
        List<JsonObject> shippable = items.stream().filter(i -> pickupAt(me, i) > 0 || ships(i, country)).collect(Collectors.toList());
        if (shippable.isEmpty()) return result(r, false, "NO_SHIPPABLE_ITEMS", "None of these items ship to " + s(country, "name"), null, null, inBag);
        if (shippable.size() < items.size()) {
            String t = UUID.randomUUID().toString().replace("-", "");
            st.insert("checkout_tokens", o("token", t, "member", n(me, "id"),
                    "items", shippable.stream().map(i -> n(i, "id")).collect(Collectors.toList())));
            return result(r, false, "NOT_SHIPPABLE_ITEMS_REMOVED", "Some items don't ship to " + s(country, "name") + " and were left out", t, null, inBag);
        }
        for (JsonObject i : items) {
            JsonObject v = Store.variant(st.byId("products", n(i, "product")), n(i, "variant"));
            if (v == null || n(v, "inventory") < n(i, "quantity")) return RestApi.no(r, "An item in your bag is sold out");
        }
        JsonObject code = st.find("discount_codes", "code", r.p("discount_code", ""));
        JsonObject cart = checkout.cart(me, items, n(address, "id"), r.i("point_use", 0) > 0, code);
        if ("1".equals(r.p("validate_only"))) return result(r, true, null, null, null, null, inBag);
        // Nothing to pay (points and codes cover it) needs no card.
        if (d(cart.getAsJsonObject("totals"), "total") > 0 && r.p("card_token", "").isEmpty() && r.p("gateway_token", "").isEmpty())
            return RestApi.no(r, "The payment was not completed");

        JsonObject totals = cart.getAsJsonObject("totals");
        String now = LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        List<Object> lines = new ArrayList<>();
        for (JsonObject i : items) {
            JsonObject p = st.byId("products", n(i, "product"));
            JsonObject v = Store.variant(p, n(i, "variant"));
            v.addProperty("inventory", n(v, "inventory") - n(i, "quantity"));
            int merchant = n(st.find("stores", "slug", s(p, "store")), "id");
            // Items picked up at a store are ready there at once; delivered items start as "new" (being prepared).
            int pickupAt = pickupAt(me, i);
            lines.add(o("product", n(p, "id"), "variant", n(v, "id"), "quantity", n(i, "quantity"), "price", Store.price(p),
                    "merchant", merchant, "status", pickupAt > 0 ? "" : "new", "pickup_status", pickupAt > 0 ? "ready_to_pickup" : "",
                    "pickup_location", pickupAt));
            st.remove("cart_items", i);
        }
        int used = r.i("point_use", 0) > 0 ? n(cart, "point_use") : 0;
        double pointsAmount = used > 0 ? d(cart, "point_redemption_amount") : 0;
        JsonObject order = st.insert("orders", o("member", n(me, "id"), "order_date", now, "status", allPickup ? "ready_to_pickup" : "new", "currency", s(totals, "currency"),
                "subtotal", d(totals, "subtotal"), "delivery", d(totals, "delivery"),
                "discount", d(totals, "subtotal") + d(totals, "delivery") - pointsAmount - d(totals, "total"),
                "point_use", used, "points_amount", pointsAmount, "total", d(totals, "total"),
                "address", n(address, "id"), "items", lines, "lat", d(country, "lat"), "lng", d(country, "lng"),
                "card", r.p("payment_method_id", "1").equals("1") ? "Card" : "Wallet"));
        order.addProperty("order_number", "CT" + (100000 + n(order, "id")));
        order.addProperty("order_hash", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        if (used > 0) points.add(me, -used, "Used on order " + s(order, "order_number"), now);
        points.add(me, (int) Math.floor(d(totals, "total") * d(st.db, "points_per_dollar")), "Earned on order " + s(order, "order_number"), now);
        me.remove("discount_code");
        if (!token.isEmpty()) st.remove("checkout_tokens", st.find("checkout_tokens", "token", token));
        int left = st.cartItems(me).stream().mapToInt(x -> n(x, "quantity")).sum();
        // A new card's large payment goes through the bank's 3-D Secure page, which returns to .../success or .../is_3d_failed.
        boolean secure = "1".equals(r.p("payment_method_id")) && !r.p("gateway_token", "").isEmpty() && d(totals, "total") > d(st.db, "three_d_secure_over");
        return result(r, true, null, null, null, new LegacyApi(st).order(order), left,
                secure ? "https://app.store.example/payment/3ds/" + s(order, "order_hash") : "");
    }

    /** An amount as the app reads these strings: "0" for none, "72.5", "69". */
    static String plain(double amount) {
        return java.math.BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
    }

    /** The pick-up location the member chose for the item's store, or 0 (delivered). */
    int pickupAt(JsonObject me, JsonObject item) {
        String merchant = s(st.find("stores", "slug", s(st.byId("products", n(item, "product")), "store")), "id");
        return me.has("pickup") ? Math.max(0, n(me.getAsJsonObject("pickup"), merchant)) : 0;
    }

    /** The store ships the item's product to the country. */
    boolean ships(JsonObject item, JsonObject country) {
        JsonObject store = st.find("stores", "slug", s(st.byId("products", n(item, "product")), "store"));
        return store != null && store.has("ships_to") && store.getAsJsonArray("ships_to").toString().contains("\"" + s(country, "code") + "\"");
    }

    JsonObject shipment(JsonObject address, JsonObject order) {
        JsonObject country = st.byId("shipping_countries", n(address, "country_id"));
        return o("id", n(address, "id"), "first_name", s(address, "first_name"), "last_name", s(address, "last_name"), "state", s(address, "state"),
                "country", s(country, "name"), "city", s(address, "city"), "address", s(address, "address"), "address2", s(address, "address2"),
                "tracking_url", s(order, "tracking_url"));
    }

    /** MarketPlaceOrderDetail, grouped by merchant; with merchantId > 0 only that merchant's part. */
    JsonObject detail(JsonObject order, int merchantId) {
        JsonObject buyer = st.byId("members", n(order, "member"));
        JsonObject shipment = shipment(st.byId("addresses", n(order, "address")), order);
        JsonObject part = null;
        List<Object> merchants = new ArrayList<>(), all = new ArrayList<>();
        List<JsonObject> lines = Store.objs(order.getAsJsonArray("items"));
        for (int mid : lines.stream().map(l -> n(l, "merchant")).distinct().collect(Collectors.toList())) {
            if (merchantId > 0 && mid != merchantId) continue;
            JsonObject store = st.byId("stores", mid);
            JsonObject owner = st.find("members", "merchant_id", mid);
            // A store no member runs is shown as itself.
            JsonObject info = owner == null ? o("id", 0, "name", s(store, "name"), "username", s(store, "slug"), "img", Store.img("store", mid))
                    : o("id", n(owner, "id"), "name", s(owner, "name"), "username", s(owner, "username"), "img", s(st.memberView(owner, null), "profile_image"));
            JsonObject location = null;
            List<Object> products = new ArrayList<>();
            String status = "", pickup = "";
            for (JsonObject l : lines) {
                if (n(l, "merchant") != mid) continue;
                JsonObject p = st.byId("products", n(l, "product"));
                JsonObject sub = st.category(s(p, "category")), color = st.find("colors", "slug", s(p, "color"));
                status = s(l, "status");
                pickup = s(l, "pickup_status");
                if (n(l, "pickup_location") > 0) location = st.byId("pickup_locations", n(l, "pickup_location"));
                products.add(o("store_name", s(store, "name"), "store_email", s(store, "email"), "calteno_product_id", n(p, "id"),
                        "product_id", n(p, "id"), "product_name", s(p, "name"), "variant_name", s(Store.variant(p, n(l, "variant")), "size"),
                        "quantity", n(l, "quantity"), "price", d(l, "price"), "currency", s(order, "currency"), "brand_name", st.brandName(p),
                        "main_image", Store.img("product", n(p, "id")), "color", s(color, "name"), "order_number", s(order, "order_number"),
                        "category", sub == null ? "" : s(sub, "name"), "merchant_id", mid, "merchant_member_id", n(owner, "id"),
                        "delivery", shipment, "merchant_member_info", info));
            }
            all.addAll(products);
            part = o("merchant_id", mid, "merchant_member_id", n(owner, "id"), "store_name", s(store, "name"), "store_email", s(store, "email"),
                    "order_number", s(order, "order_number"), "order_hash", s(order, "order_hash"), "delivery_status", status,
                    "pickup_status", pickup, "delivery_type", location == null ? "delivery" : "pickup", "delivery", shipment,
                    "pickup_location", location == null ? null : o("title", s(location, "title"), "address", s(location, "address"), "phone", s(location, "phone")),
                    "merchant_member_info", info, "products", products);
            merchants.add(part);
        }
        // One merchant's part carries its delivery at the order level too.
        boolean one = merchantId > 0 && part != null;
        return o("member_id", n(buyer, "id"), "member_email", s(buyer, "email"), "member_username", s(buyer, "username"),
                "order_number", s(order, "order_number"), "order_hash", s(order, "order_hash"), "refunded", false, "order_date", s(order, "order_date"),
                "currency", s(order, "currency"), "main_image", lines.isEmpty() ? "" : Store.img("product", n(lines.get(0), "product")),
                "amount_paid_by_point", plain(d(order, "points_amount")), "discount", plain(d(order, "discount")),
                "delivery_status", one ? s(part, "delivery_status") : s(order, "status"), "delivery_type", one ? s(part, "delivery_type") : "delivery",
                "pickup_status", one ? s(part, "pickup_status") : "", "pickup_location", one ? part.get("pickup_location") : null,
                "subtotal", String.valueOf(d(order, "subtotal")),
                "total", String.valueOf(d(order, "total")), "delivery", String.valueOf(d(order, "delivery")), "shipment", shipment,
                "products", all, "merchants", merchants, "payment_details", o("card_type", s(order, "card"), "card_display", s(order, "card")));
    }

    /** A merchant's customer orders (filtered by part of the order number, or by the hash), one order's detail, or marking its pickup done. */
    boolean merchant(Req r, JsonObject me, int merchantId, String orderNumber, boolean pickup) throws Exception {
        if (orderNumber == null) {
            String filters = r.p("filters", "");
            JsonObject f = filters.isEmpty() ? new JsonObject() : JsonParser.parseString(filters).getAsJsonObject();
            List<JsonObject> found = st.list("orders").stream()
                    .filter(x -> Store.objs(x.getAsJsonArray("items")).stream().anyMatch(l -> n(l, "merchant") == merchantId))
                    .filter(x -> s(x, "order_number").toUpperCase().contains(s(f, "order_number").toUpperCase()))
                    .filter(x -> s(f, "order_hash").isEmpty() || s(x, "order_hash").equals(s(f, "order_hash")))
                    .sorted(Comparator.comparing((JsonObject x) -> s(x, "order_date")).thenComparing(x -> n(x, "id")).reversed()).collect(Collectors.toList());
            int page = Math.max(1, r.i("page", 1)), per = Math.max(1, r.i("per", 10));
            LegacyApi legacy = new LegacyApi(st);
            return RestApi.ok(r, o("orders", Store.page(found, page, per).stream().map(legacy::order).collect(Collectors.toList()),
                    "pagination", o("current_page", page, "has_next", page * per < found.size(), "next_page", page + 1)));
        }
        JsonObject order = st.find("orders", "order_number", orderNumber);
        if (order == null || Store.objs(order.getAsJsonArray("items")).stream().noneMatch(l -> n(l, "merchant") == merchantId))
            return RestApi.no(r, "No such order");
        // The buyer sees their order's part of the store (its pick-up screen); only the store confirms a pick-up.
        boolean store = n(me, "merchant_id") == merchantId;
        if (!store && (pickup || n(order, "member") != n(me, "id"))) return RestApi.no(r, "This is not your store");
        if (!pickup) return RestApi.ok(r, detail(order, merchantId));
        if (!"2".equals(r.p("status"))) return RestApi.no(r, "Unknown pickup status");
        for (JsonObject l : Store.objs(order.getAsJsonArray("items")))
            if (n(l, "merchant") == merchantId) l.addProperty("pickup_status", "picked_up");
        if (Store.objs(order.getAsJsonArray("items")).stream().allMatch(l -> s(l, "pickup_status").equals("picked_up")))
            order.addProperty("status", "completed");
        return RestApi.ok(r, "success");
    }
}
