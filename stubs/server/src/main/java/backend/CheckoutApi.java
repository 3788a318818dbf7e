// Stand-in for the app's back end: bag, addresses and discounts at app.store.example/api/checkout/ (BaseResponse), with the cart's totals computed.
package backend;

import static backend.Store.d;
import static backend.Store.n;
import static backend.Store.o;
import static backend.Store.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

class CheckoutApi implements Api {
    static final String BASE = "/api/checkout/";
    final Store st;

    CheckoutApi(Store st) {
        this.st = st;
    }

    public boolean handle(Req r) throws Exception {
        String[] m;
        JsonObject me = st.member(r);
        if (!r.path.startsWith(BASE) || !r.method.equals("POST")) return false;
        if (me == null && r.at(null, BASE + "cart") != null) return RestApi.ok(r, cart(o("id", 0), List.of(), 0, false));
        if (me == null) return RestApi.no(r, "Please log in");
        if (r.at(null, BASE + "cart") != null) {
            List<JsonObject> items = selection(me, r.p("partial_checkout_token", r.p("checkout_token", "")));
            if (items == null) return RestApi.no(r, "This checkout has expired");
            return RestApi.ok(r, cart(me, items, r.i("address_id", 0), r.i("is_point_use", 0) == 1));
        }
        if ((m = r.at(null, BASE + "cart/add_item/(\\d+)(?:/variant/(\\d+))?")) != null) {
            String error = add(me, m[1], m[2], 1);
            if (error != null) return RestApi.no(r, error);
            JsonObject c = cart(me, st.cartItems(me), 0, false);
            c.addProperty("success", true);
            c.addProperty("message", "Added to your bag");
            return RestApi.ok(r, c);
        }
        if ((m = r.at(null, BASE + "cart/update_item/(\\d+)")) != null) {
            JsonObject item = own(me, m[1]);
            if (item == null) return RestApi.no(r, "No such item in your bag");
            int q = r.i("quantity", n(item, "quantity"));
            int max = n(st.db.getAsJsonObject("config").getAsJsonObject("carts"), "max_quantity");
            JsonObject v = Store.variant(st.byId("products", n(item, "product")), n(item, "variant"));
            if (q < 1 || q > max || v != null && q > n(v, "inventory")) return RestApi.no(r, "This quantity is not available");
            item.addProperty("quantity", q);
            return RestApi.ok(r, cart(me, st.cartItems(me), 0, false));
        }
        if ((m = r.at(null, BASE + "cart/delete_item/(\\d+)")) != null) {
            JsonObject item = own(me, m[1]);
            if (item == null) return RestApi.no(r, "No such item in your bag");
            st.remove("cart_items", item);
            return RestApi.ok(r, cart(me, st.cartItems(me), 0, false));
        }
        if (r.at(null, BASE + "cart/delete_items") != null) {
            for (String id : r.all("selected_cart_item_ids[]")) {
                JsonObject item = own(me, id);
                if (item != null) st.remove("cart_items", item);
            }
            return RestApi.ok(r, cart(me, st.cartItems(me), 0, false));
        }
        if (r.at(null, BASE + "cart/select_checkout_item") != null) {
            List<Object> ids = r.all("selected_cart_item_ids[]").stream().filter(id -> own(me, id) != null).map(Integer::parseInt).collect(Collectors.toList());
            if (ids.isEmpty()) return RestApi.no(r, "Please choose items to check out");
            String token = UUID.randomUUID().toString().replace("-", "");
            st.insert("checkout_tokens", o("token", token, "member", n(me, "id"), "items", ids));
            return RestApi.ok(r, o("partial_checkout_token", token));
        }
        if (r.at(null, BASE + "cart/apply_discount") != null) {
            JsonObject code = st.find("discount_codes", "code", r.p("code", ""));
            List<JsonObject> items = selection(me, r.p("partial_checkout_token", r.p("checkout_token", "")));
            // The app knows the code's errors by their reason codes.
            if (code == null || items == null) return RestApi.no(r, "INVALID_INPUT");
            JsonObject c = cart(me, items, r.i("address_id", 0), r.i("is_point_use", 0) == 1, code);
            if (c.get("applied_discount_code").isJsonNull()) return RestApi.no(r, "INVALID_INPUT");
            if (r.i("save_code", 0) == 1) me.addProperty("discount_code", s(code, "code"));
            JsonObject t = c.getAsJsonObject("totals");
            double original = d(t, "subtotal") + d(t, "delivery");
            double discount = original - (r.i("is_point_use", 0) == 1 ? d(c, "point_redemption_amount") : 0) - d(t, "total");
            // The code takes a share of the whole order (one additional discount); the items keep their prices.
            List<Object> lines = items.stream().map(i -> {
                double price = Store.price(st.byId("products", n(i, "product"))) * n(i, "quantity");
                return (Object) o("id", n(i, "id"), "original_price", price, "discounted_price", price, "discounted_amount", 0);
            }).collect(Collectors.toList());
            return RestApi.ok(r, o("original_total", original, "discounted_amount", discount, "discounted_total", d(t, "total"),
                    "items", lines, "additional_discounts", List.of(o("discount_title", s(code, "title"), "discounted_amount", discount)),
                    "point_redemption_amount", d(c, "point_redemption_amount"), "point_use", n(c, "point_use"),
                    "discount_appied", o("code", s(code, "code"), "title", s(code, "title")),
                    "shipping", o("original_delivery_cost", d(t, "delivery"), "discounted_delivery_cost", d(t, "delivery"),
                            "address_id", n(c.getAsJsonObject("shipping"), "shipping_address_id"))));
        }
        if (r.at(null, BASE + "cart/remove_discount") != null) {
            me.remove("discount_code");
            return RestApi.ok(r, "success");
        }
        if (r.at(null, BASE + "cart/update_pickup_location") != null) {
            // -1 is "ship to my address"; any other id must be one of the merchant's pickup locations.
            int merchant = r.i("merchant_id", -1), id = r.i("pickup_location_id", 0);
            JsonObject loc = st.byId("pickup_locations", id);
            if (st.byId("stores", merchant) == null || id != -1 && (loc == null || n(loc, "merchant_id") != merchant))
                return RestApi.no(r, "No such pickup location");
            if (!me.has("pickup")) me.add("pickup", new JsonObject());
            me.getAsJsonObject("pickup").addProperty(String.valueOf(merchant), id);
            return RestApi.ok(r, "success");
        }
        if ((m = r.at(null, BASE + "cart/copy_order/(\\w+)")) != null) {
            JsonObject order = st.find("orders", "order_number", m[1]);
            if (order == null || n(order, "member") != n(me, "id")) return RestApi.no(r, "No such order");
            int required = 0, added = 0;
            for (JsonObject line : Store.objs(order.getAsJsonArray("items"))) {
                required += n(line, "quantity");
                if (add(me, s(line, "product"), s(line, "variant"), n(line, "quantity")) == null) added += n(line, "quantity");
            }
            return RestApi.ok(r, o("summary", o("total_added_qty", added, "total_required_qty", required)));
        }
        if (r.at(null, BASE + "delivery/add_shipping_address") != null) return saveAddress(r, me, null);
        if ((m = r.at(null, BASE + "delivery/update_shipping_address/(\\d+)")) != null) {
            JsonObject a = st.byId("addresses", m[1]);
            if (a == null || n(a, "member_id") != n(me, "id")) return RestApi.no(r, "No such address");
            return saveAddress(r, me, a);
        }
        if ((m = r.at(null, BASE + "delivery/delete_shipping_address/(\\d+)")) != null) {
            JsonObject a = st.byId("addresses", m[1]);
            if (a == null || n(a, "member_id") != n(me, "id")) return RestApi.no(r, "No such address");
            st.remove("addresses", a);
            return RestApi.ok(r, "success");
        }
        return false;
    }

    JsonObject own(JsonObject me, String itemId) {
        JsonObject item = st.byId("cart_items", itemId);
        return item != null && n(item, "member") == n(me, "id") ? item : null;
    }

    /** Adds quantity of a product's variant (the first in stock when none is named); an error text, or null. */
    String add(JsonObject me, String productId, String variantId, int quantity) {
        JsonObject p = st.byId("products", productId);
        if (p == null) return "No such product";
        JsonObject v = null;
        for (JsonObject x : Store.variants(p))
            if (variantId == null ? n(x, "inventory") > 0 : s(x, "id").equals(variantId)) v = x;
        if (v == null || n(v, "inventory") < 1) return "This item is sold out";
        for (JsonObject item : st.cartItems(me))
            if (n(item, "variant") == n(v, "id")) {
                int q = Math.min(n(v, "inventory"), n(item, "quantity") + quantity);
                item.addProperty("quantity", q);
                return null;
            }
        st.insert("cart_items", o("member", n(me, "id"), "product", n(p, "id"), "variant", n(v, "id"), "quantity", Math.min(quantity, n(v, "inventory"))));
        return null;
    }

    /** The bag's items a checkout token names, all of them without one, null for an unknown token. */
    List<JsonObject> selection(JsonObject me, String token) {
        if (token.isEmpty()) return st.cartItems(me);
        JsonObject t = st.find("checkout_tokens", "token", token);
        if (t == null || n(t, "member") != n(me, "id")) return null;
        List<Integer> ids = Store.ints(t, "items");
        return st.cartItems(me).stream().filter(i -> ids.contains(n(i, "id"))).collect(Collectors.toList());
    }

    boolean saveAddress(Req r, JsonObject me, JsonObject a) throws Exception {
        String first = r.p("shipping_address[first_name]", ""), last = r.p("shipping_address[last_name]", ""),
                line = r.p("shipping_address[address]", ""), phone = r.p("shipping_address[phone_number]", "");
        int country = r.i("shipping_address[country_id]", 0);
        if (first.isEmpty() || last.isEmpty() || line.isEmpty() || phone.isEmpty()) return RestApi.no(r, "Please fill in name, address and phone");
        if (st.byId("shipping_countries", country) == null) return RestApi.no(r, "We don't ship to this country");
        if (a == null) a = st.insert("addresses", o("member_id", n(me, "id")));
        boolean isDefault = r.i("shipping_address[default_address]", 0) == 1
                || st.list("addresses").stream().noneMatch(x -> n(x, "member_id") == n(me, "id") && n(x, "default_address") == 1);
        if (isDefault) for (JsonObject x : st.list("addresses")) if (n(x, "member_id") == n(me, "id")) x.addProperty("default_address", 0);
        for (String k : new String[]{"name", "first_name", "last_name", "address", "address2", "city", "state", "postal_code", "phone_number"})
            a.addProperty(k, r.p("shipping_address[" + k + "]", ""));
        a.addProperty("country_id", country);
        a.addProperty("district_id", r.i("shipping_address[district_id]", 0));
        a.addProperty("default_address", isDefault ? 1 : n(a, "default_address"));
        // The form sends no checkout token: the costs are for the member's latest checkout, else the whole bag.
        List<JsonObject> tokens = st.list("checkout_tokens").stream().filter(t -> n(t, "member") == n(me, "id")).collect(Collectors.toList());
        List<JsonObject> items = selection(me, tokens.isEmpty() ? "" : s(tokens.get(tokens.size() - 1), "token"));
        return RestApi.ok(r, shipping(me, n(a, "id"), items));
    }

    List<JsonObject> addresses(JsonObject me) {
        return st.list("addresses").stream().filter(a -> n(a, "member_id") == n(me, "id")).collect(Collectors.toList());
    }

    /** The chosen address: the one asked for, else the default one, else none. */
    JsonObject address(JsonObject me, int addressId) {
        JsonObject chosen = null;
        for (JsonObject a : addresses(me)) if (n(a, "id") == addressId || addressId <= 0 && n(a, "default_address") == 1) chosen = a;
        return chosen;
    }

    /** Shipping: the member's addresses (with the cost of delivering the items to each) and the countries shipped to. */
    JsonObject shipping(JsonObject me, int addressId, List<JsonObject> items) {
        JsonObject chosen = address(me, addressId);
        List<Object> addresses = new ArrayList<>();
        for (JsonObject a : addresses(me)) {
            JsonObject v = a.deepCopy();
            JsonObject country = st.byId("shipping_countries", n(a, "country_id"));
            double cost = 0;
            for (Map.Entry<Integer, List<JsonObject>> e : byMerchant(items).entrySet())
                cost += delivery(me, e.getKey(), subtotal(e.getValue()), country);
            v.addProperty("delivery_cost", cost);
            addresses.add(v);
        }
        List<Object> countries = st.list("shipping_countries").stream().map(c -> o("id", n(c, "id"), "code", s(c, "code"),
                "currency", s(c, "currency"), "name", s(c, "name"), "phone", s(c, "phone"), "optional_fields", s(c, "optional_fields")))
                .collect(Collectors.toList());
        return o("shipping_address_id", chosen == null ? 0 : n(chosen, "id"), "addresses", addresses, "countries", countries);
    }

    JsonObject cart(JsonObject me, List<JsonObject> items, int addressId, boolean usePoints) {
        JsonObject code = st.find("discount_codes", "code", s(me, "discount_code"));
        return cart(me, items, addressId, usePoints, code);
    }

    Map<Integer, List<JsonObject>> byMerchant(List<JsonObject> items) {
        Map<Integer, List<JsonObject>> byMerchant = new LinkedHashMap<>();
        for (JsonObject item : items) {
            JsonObject p = st.byId("products", n(item, "product"));
            byMerchant.computeIfAbsent(n(st.find("stores", "slug", s(p, "store")), "id"), k -> new ArrayList<>()).add(item);
        }
        return byMerchant;
    }

    double subtotal(List<JsonObject> items) {
        return items.stream().mapToDouble(i -> Store.price(st.byId("products", n(i, "product"))) * n(i, "quantity")).sum();
    }

    /**
     * The merchant's delivery choice: a pickup location id, -1 for delivery (the only way for a merchant without
     * pickup locations), 0 while nothing is chosen.
     */
    int pickup(JsonObject me, int merchant) {
        if (st.list("pickup_locations").stream().noneMatch(l -> n(l, "merchant_id") == merchant)) return -1;
        return me.has("pickup") ? n(me.getAsJsonObject("pickup"), String.valueOf(merchant)) : 0;
    }

    /** A merchant's delivery: the country's rate unless its subtotal reaches the store's free-delivery amount or a pickup location is chosen. */
    double delivery(JsonObject me, int merchant, double sub, JsonObject country) {
        return pickup(me, merchant) > 0 || country == null || sub >= d(st.byId("stores", merchant), "free_delivery_over") ? 0 : d(country, "delivery");
    }

    /**
     * Cart: items grouped by merchant, each with its delivery; then the discount code and (when used) the points
     * come off. point_use and point_redemption_amount are the points the member can use here, used or not.
     */
    JsonObject cart(JsonObject me, List<JsonObject> items, int addressId, boolean usePoints, JsonObject code) {
        String currency = s(st.db, "currency");
        JsonObject address = address(me, addressId);
        JsonObject country = address == null ? null : st.byId("shipping_countries", n(address, "country_id"));
        List<Object> merchants = new ArrayList<>();
        double subtotal = 0, delivery = 0;
        int count = 0;
        for (Map.Entry<Integer, List<JsonObject>> e : byMerchant(items).entrySet()) {
            JsonObject store = st.byId("stores", e.getKey());
            double sub = 0;
            List<Object> lines = new ArrayList<>();
            for (JsonObject item : e.getValue()) {
                JsonObject p = st.byId("products", n(item, "product"));
                JsonObject v = Store.variant(p, n(item, "variant"));
                sub += Store.price(p) * n(item, "quantity");
                count += n(item, "quantity");
                lines.add(o("id", n(item, "id"), "merchant_id", e.getKey(), "quantity", n(item, "quantity"), "variant_id", n(item, "variant"),
                        "product", cartProduct(p), "variant", v == null ? null : variantView(p, v)));
            }
            List<JsonObject> locations = st.list("pickup_locations").stream().filter(l -> n(l, "merchant_id") == e.getKey()).collect(Collectors.toList());
            int pickup = pickup(me, e.getKey());
            double del = delivery(me, e.getKey(), sub, country);
            subtotal += sub;
            delivery += del;
            merchants.add(o("id", e.getKey(), "merchant_id", e.getKey(), "store_name", s(store, "name"),
                    "store_image", Store.img("store", e.getKey()), "store_pickup_location_id", pickup,
                    "store_pickup_locations", locations.stream().map(l -> o("id", n(l, "id"), "merchant_id", n(l, "merchant_id"),
                            "title", s(l, "title"), "address", s(l, "address"), "phone", s(l, "phone"))).collect(Collectors.toList()),
                    "items", lines, "totals", o("subtotal", sub, "delivery", del, "total", sub + del, "currency", currency)));
        }
        // A code takes a share of the subtotal or a set amount off it, once the subtotal reaches its minimum spend;
        // a first-order code only while the member has no orders.
        boolean firstOrder = st.list("orders").stream().noneMatch(x -> n(x, "member") == n(me, "id"));
        double discount = code == null || subtotal < d(code, "min_spend") || Store.b(code, "first_order") && !firstOrder ? 0
                : Math.min(subtotal, Math.round(subtotal * d(code, "percent")) / 100.0 + d(code, "amount"));
        double due = subtotal + delivery - discount, pointValue = d(st.db, "point_value");
        int points = (int) Math.min(st.points(me), Math.floor(due / pointValue));
        double redemption = Math.round(points * pointValue * 100) / 100.0;
        return o("carts", merchants, "applied_discount_code", discount > 0 ? s(code, "code") : null,
                "point_use", points, "point_redemption_amount", redemption, "total_cart_items", count,
                "shipping", shipping(me, addressId, items),
                "totals", o("subtotal", subtotal, "delivery", delivery, "total", due - (usePoints ? redemption : 0), "currency", currency));
    }

    JsonObject cartProduct(JsonObject p) {
        JsonObject color = st.find("colors", "slug", s(p, "color"));
        JsonObject sub = st.category(s(p, "category"));
        List<Object> variants = Store.variants(p).stream().map(v -> variantView(p, v)).collect(Collectors.toList());
        return o("id", n(p, "id"), "title", s(p, "name"), "category", sub == null ? "" : s(sub, "name"), "brand", st.brandName(p),
                "color", color == null ? "" : s(color, "name"), "price", d(p, "list_price"),
                "discounted_price", Store.discountRate(p) > 0 ? d(p, "sale_price") : 0, "currency", s(st.db, "currency"),
                "main_image", Store.img("product", n(p, "id")), "in_stock", st.inStock(p), "variants", variants);
    }

    static JsonObject variantView(JsonObject p, JsonObject v) {
        return o("id", n(v, "id"), "size", s(v, "size"), "inventory", n(v, "inventory"),
                "in_stock", n(v, "inventory") > 0);
    }
}
