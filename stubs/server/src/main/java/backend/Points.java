// Stand-in for the app's back end: a member's loyalty points (balance, tier, expiring points, rewards) worked out from their point transactions.
package backend;

import static backend.Store.n;
import static backend.Store.o;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class Points {
    static final DateTimeFormatter TXN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), ASKED = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    final Store st;

    Points(Store st) {
        this.st = st;
    }

    static long millis(String date) {
        return LocalDateTime.parse(date, TXN).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    void add(JsonObject me, int change, String desc, String date) {
        if (change == 0) return;
        if (!me.has("point_txns")) me.add("point_txns", new JsonArray());
        me.getAsJsonArray("point_txns").add(o("point_change", change, "date", date, "desc", desc));
    }

    /** HomeMePointInfo: balance, the last 12 months, the tier those earn, points that expire a year after they were earned (dates in seconds). */
    JsonObject info(JsonObject me) {
        JsonObject ms = st.db.getAsJsonObject("membership");
        long now = System.currentTimeMillis(), year = 365L * 24 * 3600 * 1000;
        int earned = 0, redeemed = 0;
        List<Object> expiring = new ArrayList<>();
        for (JsonObject t : Store.objs(me.getAsJsonArray("point_txns"))) {
            long at = millis(s(t, "date"));
            if (at < now - year) continue;
            if (n(t, "point_change") > 0) {
                earned += n(t, "point_change");
                expiring.add(o("points", n(t, "point_change"), "date", (at + year) / 1000));
            } else redeemed -= n(t, "point_change");
        }
        JsonObject tier = null, next = null;
        for (JsonObject t : Store.objs(ms.getAsJsonArray("tiers"))) {
            if (earned >= n(t, "min")) tier = t;
            else if (next == null) next = t;
        }
        return o("member_number", 10000000 + n(me, "id"), "current_points", st.points(me), "point_earned_last_12_month", earned,
                "point_redeemed_last_12_month", redeemed,
                "membership_tier", tier == null ? null : o("name", s(tier, "name"), "img", Store.img("tier", s(tier, "name").toLowerCase())),
                "next_membership_tier_name", next == null ? null : o("name", s(next, "name"), "img", Store.img("tier", s(next, "name").toLowerCase())),
                "point_conversion", ms.get("point_conversion"),
                "redemption_method", o("instant", links(ms, "instant"), "gift", links(ms, "gift")),
                "future_expiring_points", expiring, "rewards", ms.get("rewards"));
    }

    static List<Object> links(JsonObject ms, String key) {
        return Store.objs(ms.getAsJsonArray(key)).stream().map(x -> o("name", s(x, "name"), "url", s(x, "url"),
                "img", Store.img("partner", s(x, "name").replaceAll("\\W", "")), "logo_img", Store.img("partner", s(x, "name").replaceAll("\\W", "") + "-logo")))
                .collect(Collectors.toList());
    }

    /** HomeMePointTransactionHistory between two yyyyMMddHHmmss times, newest first (dates in seconds). */
    JsonObject history(JsonObject me, String start, String end) {
        long from = start.isEmpty() ? 0 : LocalDateTime.parse(start, ASKED).toInstant(ZoneOffset.UTC).toEpochMilli();
        long to = end.isEmpty() ? Long.MAX_VALUE : LocalDateTime.parse(end, ASKED).toInstant(ZoneOffset.UTC).toEpochMilli();
        return o("transactions", Store.objs(me.getAsJsonArray("point_txns")).stream()
                .filter(t -> millis(s(t, "date")) >= from && millis(s(t, "date")) <= to)
                .sorted(Comparator.comparing((JsonObject t) -> -millis(s(t, "date"))))
                .map(t -> o("point_change", n(t, "point_change"), "activity_date", millis(s(t, "date")) / 1000, "desc", s(t, "desc")))
                .collect(Collectors.toList()));
    }
}
