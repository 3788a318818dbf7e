/*
 * Gson-mapped product with pricing, stock, links, store data and shop policy text. It also holds
 * nested variants, images, other colors and related products, where the color and related entries
 * are VaderProduct objects in the same shape. isLoaded and retryCount have no annotation, so Gson
 * maps them by their field names. Equality compares only the id.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VaderProduct implements Serializable {

    @SerializedName("id")
    public int id = 0;

    @SerializedName("name")
    public String name = "";

    @SerializedName("brand_name")
    public String brandName = "";

    @SerializedName("store_name")
    public String storeName = "";

    @SerializedName("store_type")
    public String storeType = "";

    @SerializedName("main_image")
    public String mainImage = "";

    @SerializedName("currency")
    public String currency = "";

    /**
     * Prices are doubles, while discountRate is a whole number.
     */
    @SerializedName("list_price")
    public double listPrice = 0;

    @SerializedName("sale_price")
    public double salePrice = 0;

    @SerializedName("discount_rate")
    public int discountRate = 0;

    @SerializedName("in_stock")
    public boolean inStock = false;

    @SerializedName("liked")
    public boolean liked = false;

    @SerializedName("brand_link")
    public String brandLink = "";

    @SerializedName("store_link")
    public String storeLink = "";

    @SerializedName("shop_link")
    public String shopLink = "";

    @SerializedName("similar_link")
    public String similarLink = "";

    @SerializedName("product_link")
    public String productLink = "";

    @SerializedName("details")
    public String details = "";

    /**
     * Nested objects start as new instances, so they can be read without null checks unless the
     * JSON sets them to null.
     */
    @SerializedName("store_info")
    public VaderProductStoreInfo storeInfo = new VaderProductStoreInfo();

    @SerializedName("redirect_country")
    public String redirectCountry = "";

    @SerializedName("free_shipping_info")
    public String freeShippingInfo = "";

    @SerializedName("return_policy")
    public String returnPolicy = "";

    @SerializedName("shipping_info")
    public String shippingInfo = "";

    @SerializedName("pickup_info")
    public String pickupInfo = "";

    @SerializedName("sizing_chart")
    public String sizingChart = "";

    @SerializedName("color")
    public VaderColor color = new VaderColor();

    @SerializedName("related_products")
    public VaderRelatedProduct relatedProducts = new VaderRelatedProduct();

    @SerializedName("variants")
    public ArrayList<VaderVariant> variants = new ArrayList<>();

    @SerializedName("images")
    public ArrayList<VaderImage> images = new ArrayList<>();

    /**
     * Other colors of the product, each a VaderProduct that may be only partly filled.
     */
    @SerializedName("colors")
    public ArrayList<VaderProduct> colors = new ArrayList<>();

    @SerializedName("promotion_tags")
    public ArrayList<VaderPromotionTag> promotionTags = new ArrayList<>();

    /**
     * This is the only field without an initializer, so it is null when the key is absent.
     */
    @SerializedName("marketplace_product_id")
    public String marketplaceProductId;

    //Flag for check whether it's full loaded data or not
    public boolean isLoaded = false;

    /**
     * Counter the product keeps with its own data, starting at 0; nothing in this class changes
     * it.
     */
    public int retryCount = 0;


    /**
     * Two products are equal whenever their ids match, so two products both left at id 0 compare
     * equal. Any other object, or null, returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof VaderProduct && this.id == ((VaderProduct) o).id) {
            return true;
        } else {
            return false;
        }
    }

}
