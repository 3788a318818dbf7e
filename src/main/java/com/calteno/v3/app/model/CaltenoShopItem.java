/*
 * A product as used in lists, carts and the marketplace: identifiers, prices, images, brand,
 * promotions, status and display flags. Both image getters return an empty string for a null or
 * empty URL. Otherwise they rewrite http to https unless https already appears. isDelItem flags a
 * status of del in any letter case.
 */
package com.calteno.v3.app.model;

import android.text.TextUtils;

import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.vader.VaderPromotionTag;
import com.calteno.v3.app.model.mp.RelatedProductsModel;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CaltenoShopItem extends BaseModel {
    public Long id; // DB ID
    public String product_id; // product ID by API
    public String title;
    public String url;
    public double scale;
    public BigDecimal discounted_price;
    public String discount_rate;
    public BigDecimal price;
    public String currency;
    public String amount;
    public String abs;
    public String main_image; // use this to show main image
    public String description;
    public String brand;
    public String brand_slug;
    public String gender;
    public ArrayList<VaderPromotionTag> promotions;

    public String img; // use this to show image list item

    public String store;
    public String platform;
    public String status;

    // for cart usage
    public boolean saved = false;
    public String override_shop_link;

    public Integer shopid;

    // marketplace
    public String calteno_product_id;

    public boolean isLoaded = false;
    public boolean isSelected = false;

    public RelatedProductsModel mpProduct;

    // Upgrades http image urls to https
    public String getMainImage() {
        if (TextUtils.isEmpty(this.main_image)) {
            return "";
        } else {
            if (this.main_image.toLowerCase().contains("https")) {
                return this.main_image;
            } else if (this.main_image.toLowerCase().contains("http")) {
                return this.main_image.replace("http", "https");
            } else {
                // Strings without http, such as relative paths, pass through unchanged.
                return this.main_image;
            }
        }
    }
    /**
     * Applies the same rule as getMainImage, but to img.
     */
    public String getImage() {
        if (TextUtils.isEmpty(this.img)) {
            return "";
        } else {
            if (this.img.toLowerCase().contains("https")) {
                return this.img;
            } else if (this.img.toLowerCase().contains("http")) {
                return this.img.replace("http", "https");
            } else {
                return this.img;
            }
        }
    }

    public boolean isDelItem() {
        // equalsIgnoreCase matches 'del' and 'DEL' but not 'deleted'.
        if (!StringUtils.isNullOrEmpty(status) && status.equalsIgnoreCase("del")) {
            return true;
        }

        return false;
    }
}
