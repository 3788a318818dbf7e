/*
 * Holds one home banner, which can carry a single product, a product list or nested banners of the
 * same type, plus an action and display duration.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.model.BaseModel;
import com.calteno.v3.app.model.CaltenoShopItem;

import java.util.ArrayList;

public class HomeBanner extends BaseModel {
    public Long id;
    public String title;
    public String description;
    public String img;
    public String slug;
    public String url;
    public int type;
    public CaltenoShopItem product;
    public ArrayList<CaltenoShopItem> products;
    public ArrayList<HomeBanner> banners;
    /**
     * Defaults to 2000 unless a value is assigned.
     */
    public int duration = 2000;

    public String product_list;
    public String action;

    // Extra Field
    public boolean marketplace = false;
    /**
     * Being transient, language stays out of Java serialization.
     */
    public transient String language;

    /**
     * The comparison ignores case, and a null action gives false.
     */
    public boolean isGotoWebBrowser() {
        return "web_link".equalsIgnoreCase(action);
    }
}
