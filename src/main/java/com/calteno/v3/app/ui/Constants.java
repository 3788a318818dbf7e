/*
 * Shared home-screen constants: numeric home-tab type codes grouped by display style, a banner
 * height ratio, and string keys for fixed components and marketplace sections.
 */
package com.calteno.v3.app.ui;

public class Constants {
    /**
     * A style is chosen by whether a code is in its array rather than by one value; codes 10 and
     * 12 are in no array.
     */
    public static final int[] HOME_TAB_TYPE_SLIDER = new int[]{1};
    public static final int[] HOME_TAB_TYPE_BANNER = new int[]{2, 3, 4, 11};
    public static final int[] HOME_TAB_TYPE_SQUARE = new int[]{5, 6, 7, 8};
    public static final int[] HOME_TAB_TYPE_POST = new int[]{9};
    public static final int[] HOME_TAB_TYPE_YOUTUBE = new int[]{13};
    public static final int[] HOME_TAB_TYPE_TWO_PRODUCT = new int[]{14};

    /**
     * A multiplier for banner height; 0.52 applied to 1000 px gives 520 px.
     */
    public static final float BANNER_HEIGHT_RATIO = 0.52f;

    public static final String CIRCLE_EXPIRING_POINTS = "expiring_points";

    //SECTION HOME TAB FIXED COM
    public static final String HOME_TAB_FIXED_COMPONENT_TYPE_PRODUCT = "marketplace_product";
    public static final String HOME_TAB_FIXED_COMPONENT_TYPE_CATEGORY = "category";
    public static final String HOME_TAB_FIXED_COMPONENT_TYPE_BANNER = "marketplace_banner";
    public static final String HOME_TAB_FIXED_COMPONENT_TYPE_POST = "post";
    public static final String HOME_TAB_FIXED_COMPONENT_TYPE_URL = "url";

    //SECTION HOME TAB MARKET PLACE
    public static final String MARKET_PLACE_HOME_TYPE_BANNER = "banners";
    public static final String MARKET_PLACE_HOME_TYPE_PRODUCT = "products";
    public static final String MARKET_PLACE_HOME_TYPE_STORE = "stores";
    public static final String MARKET_PLACE_HOME_TYPE_BRAND = "brands";
}
