/*
 * Holds app-wide settings read from JSON by Gson and offers typed lookups over them. Host, key and
 * cart values sit in string-keyed maps, and each map getter falls back to a default when its key
 * is absent. Update data lives in a nested object, and payment data in a list, both non-null from
 * the start. All three payment support checks go through one scan of the payment-method list by
 * numeric id.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;
import com.calteno.app.models.VoucherCampaign;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AppConfig implements Serializable {
    @SerializedName("api_environment")
    public String apiEnvironment = "";

    @SerializedName("has_promotion")
    public boolean hasPromotion = false;

    @SerializedName("has_advance_filters")
    public boolean hasAdvanceFilters = false;

    @SerializedName("hosts")
    public HashMap<String, String> hosts = new HashMap();

    @SerializedName("keys")
    public HashMap<String, String> keys = new HashMap();

    @SerializedName("carts")
    public HashMap<String, Integer> carts = new HashMap();

    @SerializedName("updates")
    public AppConfigUpdate updates = new AppConfigUpdate();

    @SerializedName("support_payment_methods")
    public ArrayList<SupportPaymentMethod> supportPaymentMethods = new ArrayList();

    @SerializedName("genders")
    public ArrayList<GenderFilterOption> genders = new ArrayList();

    @SerializedName("home_tabs")
    public ArrayList<HomeTab> homeTabs = new ArrayList();

    @SerializedName("voucher_campaigns")
    public VoucherCampaign voucherCampaigns = new VoucherCampaign();

    //Config---------------------------------------------
    public String getWebDomain() {
        // Returns the configured web host, or a fixed fallback URL when the map has no "web"
        // entry.
        return hosts.get("web") != null ? hosts.get("web") : "https://www.shop.example";
    }

    public String getStripePublishableKey() {
        return keys.get("stripe_publishable_key") != null ? keys.get("stripe_publishable_key") : "";
    }

    public String getVisenzeAppKey() {
        return keys.get("visenze_app_key") != null ? keys.get("visenze_app_key") : "";
    }

    public int getCartItemMaxQuantity() {
        // The null check comes before unboxing, so a missing key yields 0 instead of a
        // NullPointerException; carts {"max_quantity": 5} gives 5.
        return carts.get("max_quantity") != null ? carts.get("max_quantity") : 0;
    }

    public int getTotalCartItems() {
        return carts.get("total_items") != null ? carts.get("total_items") : 0;
    }

    public void resetTotalCartItems() {
        // Overwrites the entry in the shared carts map, so later getTotalCartItems calls return 0
        // until another value is put.
        carts.put("total_items", 0);
    }

    //Update----------------------------------------------
    public boolean isCheckUpdate() {
        return updates.isCheckUpdate;
    }

    public boolean isForceUpdate() {
        return updates.isForceUpdate;
    }

    public int getMinVersion() {
        // Throws NumberFormatException when minVersion is empty, as it is by default, or is not a
        // plain integer; "42" gives 42.
        return Integer.parseInt(updates.minVersion);
    }

    public String getStoreLink() {
        return updates.storeLink;
    }

    //Payment Methods-------------------------------------
    public int defaultPaymentMethod() {
        // The first listed method is the default; with an empty list this returns 0, which matches
        // no TYPE_ constant.
        if (supportPaymentMethods.size() > 0) {
            return supportPaymentMethods.get(0).id;
        }

        return 0;
    }

    public boolean isSupportGooglePay() {
        return isSupportPaymentMethod(SupportPaymentMethod.TYPE_GOOGLE_PAY);
    }

    public boolean isSupportSamsungPay() {
        return isSupportPaymentMethod(SupportPaymentMethod.TYPE_SAMSUNG_PAY);
    }

    public boolean isSupportTreePay() {
        return isSupportPaymentMethod(SupportPaymentMethod.TYPE_TREE_PAY);
    }

    private boolean isSupportPaymentMethod(int id) {
        // Linear scan that stops at the first match, so duplicate ids change nothing and an empty
        // list gives false.
        for(SupportPaymentMethod m : supportPaymentMethods) {
            if (m.id == id) {
                return true;
            }
        }

        return false;
    }
}
