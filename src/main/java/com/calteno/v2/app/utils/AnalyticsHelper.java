/*
 * Sends app events and screen views to both Google Analytics and Firebase Analytics through static
 * methods. Callers collect key/value pairs in an EventMapBuilder, which trackEvent turns into a GA
 * event hit in category "Common" with the pairs joined into its label, and into a Firebase event
 * whose name and bundle keys have whitespace replaced by underscores. onUserSignIn stores the
 * member id in the static sUserId, which GAtrackEvent attaches as the GA user id on later event
 * hits; a null member or one without a token clears it. Two further trackEvent overloads report a
 * purchase and a product detail view with related-product impressions as GA enhanced-ecommerce
 * screen hits, and the nested interfaces hold the string constants for actions, parameter keys and
 * screen names.
 */
package com.calteno.v2.app.utils;

import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calteno.app.FWApp;
import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v3.app.model.MemberResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsHelper {

    /**
     * Member id sent as the GA "&uid" parameter on event hits; it starts null and onUserSignIn
     * sets it, and GAtrackEvent attaches it only when it is non-empty.
     */
    private static String sUserId;
    /**
     * Collects event parameters as tag/value strings; adding a tag that already exists overwrites
     * the earlier value, and the same map feeds the GA hit, the JSON form and the Firebase bundle.
     */
    public static class EventMapBuilder {
        private Map<String, String> mmData = new HashMap<>();

        /**
         * Returns this so calls chain, e.g. new EventMapBuilder().add(TAG.PRODUCT_ID,
         * "12").add(TAG.IS_LIKE, "true").
         */
        public EventMapBuilder add(String tag, String val) {
            mmData.put(tag, val);
            return this;
        }

        /**
         * Each pair is set as a raw hit parameter and also joined into the label; {product id=12,
         * is like=true} gives "product id:12 , is like:true", in HashMap iteration order rather
         * than insertion order, and an empty map gives an empty label.
         */
        public HitBuilders.EventBuilder get(String eventAction) {
            HitBuilders.EventBuilder b = new HitBuilders.EventBuilder();
            for (Map.Entry<String, String> entity : mmData.entrySet()) {
                b.set(entity.getKey(), entity.getValue());
            }

            // idx only decides whether the " , " separator goes before a pair, so the label never
            // starts with one.
            int idx = 0;
            String label = "";
            for (Map.Entry<String, String> entity : mmData.entrySet()) {
                String tag = entity.getKey();
                String val = entity.getValue();
                if (idx != 0) {
                    label += " , ";
                }
                label += tag + ":" + val;
                idx++;
            }


            b.setLabel(label);
            b.setCategory("Common");
            b.setAction(eventAction);
            return b;
        }

        public JSONObject create() {
            return new JSONObject(mmData);
        }

        /**
         * Each run of whitespace in a key becomes one underscore, e.g. "product id" becomes
         * "product_id"; two keys that differ only in whitespace, such as "a b" and "a  b", both
         * map to "a_b" and the later one iterated wins.
         */
        public Bundle createFireBaseBundle() {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : mmData.entrySet()) {
                bundle.putString(entry.getKey().replaceAll("\\s+", "_") , entry.getValue());
            }
            return bundle;
        }

        public void build() {
        }
    }

    /**
     * Action names passed to trackEvent; for Firebase the spaces become underscores, e.g. "Click
     * Banner" is logged as "Click_Banner", while the v4_ names pass through unchanged.
     */
    public interface TrackingEvent {
        String APP_REVIEW = "App Review";
        String CATEGORIES_PAGE = "Categories page";
        String FILTER = "Filter";
        String ORGANIC_LANDING = "v4_app_landing_organic";
        String MAGAZINE_DEEP_LINK = "v4_app_landing_magazine";
        String PRODUCT_DEEP_LINK = "v4_product_detail";
        String MEMBER_CENTER_DEEP_LINK = "v4_app_landing_member_centre";
        String MARKETPLACE_DEEP_LINK = "v4_app_landing_marketplace";
        String STORE_DEEP_LINK = "v4_app_landing_store";
        String DESIGNER_DEEP_LINK = "v4_app_landing_designer";
        String BANNER_DEEP_LINK = "v4_app_landing_banner";
        String SIMILAR_PRODUCTS_DEEP_LINK = "v4_similar_products";
        String CLICK_BANNER = "Click Banner";
        String CLICK_MAGAZINE = "Click Magazine";
        String CLICK_POPUP = "Click Popup";
        String COMMENT_PAGE = "Comment page";
        String COMMENT_UGC = "Comment UGC";
        String FIND_FRIEND = "Find Friend";
        String FIND_FRIEND_LIST = "Click One of Friend List";
        String FIND_SIMILAR = "Click Find Similar";
        String FOLLOW_USER = "follow user";
        String LEAVE_TO_OTHER_SITE_APP = "Leave to other site/app";
        String LIKE_UGC = "Like UGC";
        String LOOK_AT_PRODUCT = "Look at product";
        String OPEN_THE_APPS = "Open the apps";
        String REGISTER_NEW_USER = "Register a user";
        String SEARCH_BY_PHOTO = "Upload Photo Search";
        String SHARE_TO_SOCIAL_MEDIA = "Share to social media";
        String SHOP_NOW = "open shop link";
        String TAB = "Tab";
        String TOP_BAR_CATEGORIES = "Top Bar Categories";
        String TYPE = "type";
        String USER_FEED = "User Feed";
        String HomeLookFeed = "Home Feed";
        String PRODUCT_ITEM_FIND_SIMILAR = "Product item find similar";

        String SIGN_IN = "v4_sign_in";
        String SIGN_UP = "v4_sign_up";

        String HOME_BANNER_CAROUSEL_CLICK = "v4_home_carousel_clk";
        String HOME_BANNER_CAROUSEL_IMPRESSION = "v4_home_carousel_imp";
        String HOME_BANNER_THREE_PRODUCTS_CLICK = "v4_home_banner_with_3_products_clk";
        String HOME_BANNER_THREE_PRODUCTS_IMPRESSION = "v4_home_banner_with_3_products_imp";

    }

    public interface HomeTab {
        String TAB_HOME = "Home Tab";
        String TAB_LOOK = "Look Tab";
        String TAB_SEARCH = "Search Tab";
        String TAB_CART = "Cart Tab";
        String TAB_ME = "Me Tab";
    }

    public interface MPTAG {
        String MP_PRODUCT_ID = "mp product id";
        String MERCHANT_ID = "merchant id";
        String QUANTITY = "quantity";
        String CLICK_MERHCANT_PROFILE = "Click Merchant Profile";
        String USERNAME = "username";
    }

    public interface AFFILIATETAG {
        String AFFILIATE_ID = "affiliate id";
        String CLICK_AFFILIATE_PROFILE = "Click Affiliate Profile";
        String AFFILIATE_PLATFORM = "affiliate platform";
    }

    public interface BRANDTAG {
        String BRAND_ID = "band id";
        String CLICK_BRAND_PROFILE = "Click Brand Profile";
    }

    /**
     * Parameter keys for EventMapBuilder.add; they appear as written in the GA label and with
     * underscores in the Firebase bundle, e.g. "post id" becomes "post_id".
     */
    public interface TAG {
        String PRODUCT_ID = "product id";
        String POST_ID = "post id";
        String IS_LIKE = "is like";
        String IS_FOLLOW = "is follow";

        String CLICK_FROM = "Click From";
    }

    public interface TrackingMPEvent {
        String ADD_TO_BAG = "Add to bag";
        String UPDATE_BAG = "Update bag";
        String CHECK_OUT = "Check out";
        String PLACE_ORDER = "Place order";
        String REMOVE_TO_BAG = "Remove from bag";
        String CLICK_SHOPPING_BAG = "Click Shopping Bag";
    }


    public interface UserFeed {
        String LOOKS = "looks";
        String PRODUCTS = "products";
        String WISHLIST = "wishlist";
        String HOME = "home";
    }
    public interface HomeLookFeed {
        String following = "following";
    }

    public interface Magazine {
        String MAGAZINE_ID = "magazine_id";
        String MAGAZINE_SLUG = "magazine_slug";
    }

    /**
     * Names passed to screenTrack; they are sent unchanged as the GA screen name and as the
     * Firebase item name, with no underscore substitution.
     */
    public interface ScreenName {
        String Splashing = "Splashing Screen";
        String HomeDiscoverScreen = "Home Discover Screen";
        String LookDetail = "Look Detail";
        String BannerDetails = "Banner Details";
        String TabController = "Tab Container";
        String SearchFriend = "Search Friends";
        String PostCommentList = "Post Comment List";
        String PostLikeList = "Post Like List";
        String PostCreateWishList = "Post create wishlist";
        String PostCreatePreview = "Post create Preview";
        String PostCreateSearchList = "Post create search List";
        String PostCreateImageSearch = "Post create Image search";
        String ProductDetail = "Product Detail";

        String MyProfileHomeList = "My Profile Home List";
        String MyProfileWishList = "My Profile WishList";
        String MyProfileLooks = "My Profile Looks";
        String MyProfileProducts = "My Profile Products";
        String WEB_VIEW_DIALOG = "Web view Dialog";

        String SIGNUP_PAGE = "Signup Page";

        String ASK_NAME_DIALOG = "Ask You Name Dialog";
    }

    /**
     * Sends the action with an empty builder, so the GA label is empty and the Firebase bundle has
     * no parameters.
     */
    public static void trackEvent(String action) {
        trackEvent(action, null);
    }

    /**
     * A null builder is replaced by an empty one so both senders can read it without checks; GA is
     * sent first, so an exception there stops the Firebase event from being logged.
     */
    public static void trackEvent(String action, EventMapBuilder ebuilder) {
        if (ebuilder == null) {
            ebuilder = new EventMapBuilder();
        }

        GAtrackEvent(action, ebuilder);
        FireBasetrackEvent(action, ebuilder);
    }

    /**
     * Reports a purchase as a GA screen hit named "transaction". Revenue, shipping and each price
     * are parsed from the toString of the order values, so a value that does not read as a number
     * throws NumberFormatException. Tax is fixed at 0, and each ordered line is added with its
     * order_number as the product id.
     */
    public static void trackEvent(APIModel.MPMyOrderModel order) {

        Tracker myTracker = GoogleAnalytics.getInstance(FWApp.getFWAppContext()).newTracker(R.xml.global_tracker);
        ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                .setTransactionId(order.order_number)
                .setTransactionAffiliation("Calteno - Online")
                .setTransactionRevenue(Double.valueOf(order.total.toString()))
                .setTransactionTax(0.0)
                .setTransactionShipping(Double.valueOf(order.delivery.toString()));

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setProductAction(productAction);
        for (int i = 0; i < order.products.size() ; i++) {
            APIModel.MPOrderedProductsModel purchaseProduct = order.products.get(i);
            Product product = new Product()
                    .setId(purchaseProduct.order_number)
                    .setCategory(purchaseProduct.category)
                    .setName(purchaseProduct.product_name)
                    .setBrand(purchaseProduct.brand_name)
                    .setVariant(purchaseProduct.variant_name)
                    .setPrice(Double.valueOf(purchaseProduct.price.toString()))
                    .setQuantity(purchaseProduct.quantity);
            builder.addProduct(product);
        }
        myTracker.setScreenName("transaction");
        myTracker.send(builder.build());
    }

    /**
     * Reports a detail view of one product with its related products as impressions, in a GA
     * screen hit named "product". The main product's variant is the size of its first variant, so
     * an empty variants list throws IndexOutOfBoundsException. Related products get positions 1 to
     * n in list order.
     */
    public static void trackEvent(APIModel.ProductDetailModel relatedProducts, APIModel.ProductDetailDataModel product) {

        // Create the product.
        Product mainProduct = new Product()
                .setId(String.valueOf(product.id))
                .setName(product.title)
                .setCategory("")
                .setBrand(product.brand)
                .setVariant(product.variants.get(0).size);

        // Related products, each with its 1-based position in the list.
        ArrayList<Product> searchResults = new ArrayList<>(relatedProducts.related_products.size());

        // The position is appended to this prefix, so each impression goes under its own list
        // name, e.g. the third related product under "Related Products 3".
        String listName = "Related Products ";
        for (int i = 0; i < relatedProducts.related_products.size(); i++) {

            APIModel.RelatedProductsModel pr = relatedProducts.related_products.get(i);
            searchResults.add(new Product()
                    .setId(String.valueOf(pr.id))
                    .setName(pr.title)
                    .setCategory("")
                    .setBrand(pr.brand)
                    .setVariant("")
                    .setPosition(i+1));
        }

        // Detail view of the main product.
        ProductAction productAction = new ProductAction(ProductAction.ACTION_DETAIL);

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                .addProduct(mainProduct)
                .setProductAction(productAction);

        for(int i = 0, n = searchResults.size(); i < n; i++) {
            Product p = searchResults.get(i);
            // Add the impression to the builder.
            builder.addImpression(p, listName + (i + 1));
        }

        // Create the default tracker.
        Tracker defaultTracker = GoogleAnalytics.getInstance(FWApp.getFWAppContext()).newTracker(R.xml.global_tracker);
        defaultTracker.setScreenName("product");
        defaultTracker.send(builder.build());
    }

    /**
     * Sends the event built by ebuilder.get(action) on a tracker from the global_tracker
     * configuration, adding "&uid" only when a signed-in member id is stored in sUserId.
     */
    public static void GAtrackEvent(String action, EventMapBuilder ebuilder) {
        Tracker myTracker = GoogleAnalytics.getInstance(FWApp.getFWAppContext()).newTracker(R.xml.global_tracker);

        if (!StringUtils.isNullOrEmpty(sUserId)) {
            myTracker.set("&uid", sUserId);
        }
        myTracker.send(ebuilder.get(action).build());

        Product product = new Product()
                .setId("P12345")
                .setName("Android Warhol T-Shirt")
                .setCategory("Apparel/T-Shirts")
                .setBrand("Google")
                .setVariant("black")
                .setPrice(29.20)
                .setCouponCode("APPARELSALE")
                .setQuantity(1);

        ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                .setTransactionId("T12345")
                .setTransactionAffiliation("Google Store - Online")
                .setTransactionRevenue(37.39)
                .setTransactionTax(2.85)
                .setTransactionShipping(5.34)
                .setTransactionCouponCode("SUMMER2013");

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                .addProduct(product)
                .setProductAction(productAction);
    }

    /**
     * The event name is the action with each whitespace run replaced by "_", e.g. "Add to bag"
     * becomes "Add_to_bag", and the parameters come from createFireBaseBundle.
     */
    public static void FireBasetrackEvent(String action, EventMapBuilder ebuilder) {

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(FWApp.getFWAppContext());
        firebaseAnalytics.logEvent(action.replaceAll("\\s+", "_"), ebuilder.createFireBaseBundle());

    }

    /**
     * Sets "&uid" on a tracker to the member id converted to a string, falling back to "guest"
     * when that string is null or empty.
     */
    public static void setGAUserInfo(APIModel.MemberResult userInfo) {
        Tracker myTracker = GoogleAnalytics.getInstance(FWApp.getFWAppContext()).newTracker(R.xml.global_tracker);

        if (!StringUtils.isNullOrEmpty(""+userInfo.mid)) {
            myTracker.set("&uid", ""+userInfo.mid);
        } else {
            myTracker.set("&uid", "guest");
        }
    }
    /**
     * Same as the APIModel.MemberResult overload, for the v3 MemberResult type.
     */
    public static void setGAUserInfo(MemberResult userInfo) {
        Tracker myTracker = GoogleAnalytics.getInstance(FWApp.getFWAppContext()).newTracker(R.xml.global_tracker);

        if (!StringUtils.isNullOrEmpty(""+userInfo.mid)) {
            myTracker.set("&uid", ""+userInfo.mid);
        } else {
            myTracker.set("&uid", "guest");
        }
    }

    /**
     * A member counts as signed in only when it is non-null and has a non-empty token; then
     * sUserId holds the id as text (mid 1024 gives "1024") and GA user info is set, otherwise
     * sUserId becomes "" and later event hits carry no "&uid".
     */
    public static void onUserSignIn(APIModel.MemberResult userInfo) {
        if (userInfo != null && !StringUtils.isNullOrEmpty(userInfo.token)) {
            sUserId = ""+userInfo.mid;
            setGAUserInfo(userInfo);
        }else {
            sUserId = "";
        }
    }
    /**
     * Same sign-in rule as the overload above, for the v3 MemberResult type.
     */
    public static void onUserSignIn(MemberResult userInfo) {
        if (userInfo != null && !StringUtils.isNullOrEmpty(userInfo.token)) {
            sUserId = ""+userInfo.mid;
            setGAUserInfo(userInfo);
        }else {
            sUserId = "";
        }
    }

    /**
     * A null or empty screen name is ignored; otherwise the screen goes to GA first, then to
     * Firebase.
     */
    public static void screenTrack(String screenName) {
        if (StringUtils.isNullOrEmpty(screenName) == false) {
            gaScreenTrack(screenName);
            firebaseScreenTrack(screenName);
        }
    }

    /**
     * The screen name is set on the tracker before sending, so the empty screen-view hit carries
     * it.
     */
    private static void gaScreenTrack(String screenName) {
        Tracker myTracker = GoogleAnalytics.getInstance(FWApp.getFWAppContext()).newTracker(R.xml.global_tracker);

        myTracker.setScreenName(screenName);
        myTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Firebase receives the screen as a standard VIEW_ITEM event with item_category "screen" and
     * item_name set to the screen name, not as a screen-view event.
     */
    private static void firebaseScreenTrack(String screenName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(FWApp.getFWAppContext());

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }
}
