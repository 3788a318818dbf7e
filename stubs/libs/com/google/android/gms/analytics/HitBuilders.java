// Stand-in for the analytics SDK's hit builders: collect the fields set into the hit map.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /**
     * Unlike the SDK, no "&t" event hit type is set.
     */
    public static class EventBuilder {
        private final Map<String, String> mMap = new HashMap<>();

        public EventBuilder set(String key, String value) {
            mMap.put(key, value);
            return this;
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public Map<String, String> build() {
            return new HashMap<>(mMap);
        }
    }

    public static class ScreenViewBuilder {
        public ScreenViewBuilder setProductAction(ProductAction action) {
            return this;
        }

        public ScreenViewBuilder addProduct(Product product) {
            return this;
        }

        public ScreenViewBuilder addImpression(Product product, String impressionList) {
            return this;
        }

        /**
         * Always empty here; the SDK's map holds the hit type and products.
         */
        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
