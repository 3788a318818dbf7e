// Stand-in for the app's back end: the image-search service at visearch.example, ranking products by how close their image's average colour is to the upload's.
package backend;

import static backend.Store.o;
import static backend.Store.s;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class ImageSearchApi implements Api {
    final Store st;
    final ShopApi images;
    final Map<String, double[]> colours = new HashMap<>();

    ImageSearchApi(Store st, ShopApi images) {
        this.st = st;
        this.images = images;
    }

    public boolean handle(Req r) throws Exception {
        if (r.at("POST", "/uploadsearch/?") == null) return false;
        BufferedImage upload = Images.decode(r.files.get("image"));
        if (upload == null) return r.json(400, o("status", "fail", "error", List.of("image is missing or not a JPEG/PNG image"), "result", List.of()));
        double[] target = Images.average(upload);
        Map<String, String> fq = new HashMap<>();
        for (String f : r.all("fq")) if (f.contains(":")) fq.put(f.substring(0, f.indexOf(':')), f.substring(f.indexOf(':') + 1));
        String gender = fq.getOrDefault("im_gender", "");
        int limit = Math.max(1, r.i("limit", 10)), page = Math.max(1, r.i("page", 1));
        List<JsonObject> ranked = st.products(p -> gender.isEmpty() || s(p, "gender").equalsIgnoreCase(gender)).stream()
                .sorted(Comparator.comparing((JsonObject p) -> Images.distance(colour(p), target))).collect(Collectors.toList());
        return r.json(200, o("status", "OK", "result", Store.page(ranked, page, limit).stream()
                .map(p -> o("im_name", s(p, "id"))).collect(Collectors.toList())));
    }

    /** The average colour of the product's own placeholder image. */
    double[] colour(JsonObject p) {
        return colours.computeIfAbsent(s(p, "id"), id -> {
            try {
                return Images.average(Images.decode(images.image("product", id)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
