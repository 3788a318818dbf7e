/*
 * Hosts the main screen: a five-tab bottom bar whose tabs each hold a TabContainerFragment, plus a
 * dismissable bottom banner. It also routes incoming navigation to other screens. The intent is
 * read in a fixed order: a stored deferred app link first, then a deep-link URL, a plain URL and a
 * banner key. Deep links are parsed by UrlHelper through a handler that opens the matching
 * activity. Much of the behaviour is driven by EventBus events and by static flags in
 * TempInformation and AppManager, which this activity reads and often resets. Tab indices come
 * from the TAB enum and must match the order in which initTabHost adds the tabs.
 */
package com.calteno.v2.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.CommonDM;
import com.calteno.app.datamanager.PromotionDM;
import com.calteno.app.datamanager.PushDM;
import com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog;
import com.calteno.app.models.APIModel;
import com.calteno.app.models.AppVoucher;
import com.calteno.app.models.ShareToIG;
import com.calteno.app.ui.CustomFontHelper;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.FragmentTabHostIos;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.CaltenoMixPanel;
import com.calteno.app.utils.SimpleColorFilter;
import com.calteno.app.utils.TempInformation;
import com.calteno.app.utils.UrlHelper;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.AppStorage;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.DeferAppLinkDataReady;
import com.calteno.v2.app.activity.looks.PostStoryPreviewActivity;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v2.app.bus.MPMerchantInfoFragmentOnClickEvent;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.bus.OpenUrlEvent;
import com.calteno.v2.app.bus.ShowMPMerchantInfoFragmentEvent;
import com.calteno.v2.app.bus.UpdateShoppingCartBadger;
import com.calteno.v2.app.fragments.HomeMeFragment;
import com.calteno.v2.app.fragments.dialog.CaltenoTipsDialog;
import com.calteno.v2.app.fragments.home.HomeSavedFragment;
import com.calteno.v2.app.fragments.home.TabContainerFragment;
import com.calteno.v2.app.fragments.mp.MPMerchantInfoFragment;
import com.calteno.v2.app.fragments.others.HomeSignupOrLoginFragments;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v2.app.utils.SimpleShareUtils;
import com.calteno.v3.app.bus.AfterSelectedLanguageEvent;
import com.calteno.v3.app.bus.HomeActivityGoToMePageEvent;
import com.calteno.v3.app.bus.NormalAddLogEvent;
import com.calteno.v3.app.bus.SearchKeywordsFragmentClearEvent;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.lang.ViewStringKey;
import com.calteno.v3.app.model.v3.log.CaltenoAnalyticsLog;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.bannerproduct.BannerProductListActivity;
import com.calteno.v3.app.ui.circle.CircleAboutActivity;
import com.calteno.v3.app.ui.circle.CircleExpiringPointsActivity;
import com.calteno.v3.app.ui.circle.CircleFAQsActivity;
import com.calteno.v3.app.ui.circle.CircleOptInStepsActivity;
import com.calteno.v3.app.ui.circle.CircleRedeemGiftCardActivity;
import com.calteno.v3.app.ui.circle.CircleReportMissingOrderActivity;
import com.calteno.v3.app.ui.findsimilar.FindSimilarListActivity;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v3.app.ui.home.BasketFragment;
import com.calteno.v3.app.ui.magazine.MagazineHomeActivity;
import com.calteno.v3.app.ui.marketplace.MarketplaceHomeActivity;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v3.app.ui.webactivity.WebViewActivity;
import com.calteno.v4.app.ui.home.HomeFragment;
import com.calteno.v4.app.ui.home.HomeLookFragment;
import com.calteno.v4.app.ui.keywordsearch.SearchKeywordsFragment;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements PromotionDM.OnPromotionCallBack {
    /**
     * Static, so it is shared by every instance. It is set in onStart and cleared in onDestroy,
     * and it gates the deferred-app-link handler so that handler runs only while this screen
     * exists.
     */
    public static boolean isActive;
    public static final String TAG = "HomeActivity";
    /**
     * Request code passed to the Play services error dialog when the missing or outdated services
     * can be fixed by the user.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Badge and bag icon views of the Bag tab, captured in initTabHost and updated by the
     * cart-badge event handler; they stay null until the tab bar is built.
     */
    public TextView tvBadge;
    public ImageView ivBag;
    public FragmentTabHostIos mFragmentTabHost;
    private RelativeLayout mBottomBannerLayout;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Share request received from the bus and kept until the next onResume, where shareIG consumes
     * it and sets it back to null.
     */
    private ShareToIG shareIGModel;

    public TextView tvTabBarHome;
    public TextView tvTabBarSearch;
    public TextView tvTabBarLooks;
    public TextView tvTabBarBag;
    public TextView tvTabBarMe;

    public static void startNew(Activity act) {
        // Passes an empty URL, so checkIntent finds EXTRA_URL present but empty and takes no URL
        // branch.
        startNew(act, "");
    }

    public static void startNew(Activity act, String strUrl) {
        Intent mt = new Intent(act, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task, so this screen
        // becomes the only one on the back stack.
        mt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The extra is always put, even when empty, so an intent built here always has extras. As
        // a result checkIntent never reaches its organic-landing branch for it.
        mt.putExtra("EXTRA_URL", strUrl);
        act.startActivity(mt);
        // Zero animation resources suppress the transition, so the swap to the home screen is not
        // animated.
        act.overridePendingTransition(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs the same routing as onCreate for an intent delivered to the running instance, so
        // a deep link opened while the screen is up is still handled.
        checkIntent(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Built before routing so the Google sign-in client is already published to
        // TempInformation when any screen opened from a deep link runs.
        createGoogleApiClient();
        checkIntent(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the screen active for the DeferAppLinkDataReady handler; only onDestroy clears it,
        // so it stays true while the activity is stopped in the background.
        isActive = true;
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main_v4;
    }

    @Override
    protected void initView(Bundle savedInstance) {
        // The tab host must exist before init runs, because init may switch tabs through
        // mFragmentTabHost.
        initTabHost();
    }

    @Override
    protected boolean withToolBar() {
        return false;
    }

    @Override
    protected void init() {
        // Reconciles the cart count: if the user data reports none but a stored count exists, the
        // stored value is copied in and then reset. For example, a user count of 0 and a stored
        // count of 2 leave the user count at 2 and the stored count reset.
        if (AppManager.sUserData.total_cart_items <= 0 && AppManager.getTotalCartItems() > 0) {
            AppManager.sUserData.total_cart_items = AppManager.getTotalCartItems();
            AppManager.resetTotalCartItems();
        }
        AppLog.d("## init");
        checkFacebookHash();
        CaltenoMixPanel.get().page("HOME");
        // Registers the push token directly; non-guests also get a REGISTER_PUSH_TOKEN bus message
        // at the end of this method.
        showLogo(true);

        registerPushToken();

        mBottomBannerLayout = findViewById(R.id.bottomBannerLayout);
        // The banner is shown only when shouldAppBottomBanner allows it and a first-purchase
        // voucher is stored; otherwise the layout keeps the visibility set in the layout file.
        if (shouldAppBottomBanner()) {
            AppVoucher appVoucher = AppManager.getAppFirstPurchaseVoucher();
            if (appVoucher != null) {
                TextView titleTextView = (TextView) findViewById(R.id.bottomBannerTitleTextView);
                String title = appVoucher.contents.bottomBanner.general.title;
                String subtitle = appVoucher.contents.bottomBanner.general.subtitle;
                // Title and subtitle are joined with one space; a null or empty subtitle leaves
                // the title alone, e.g. "Get 10%" and "on your first order" become "Get 10% on
                // your first order".
                titleTextView.setText(StringUtils.isNullOrEmpty(subtitle) ? title : title + " " + subtitle);
                mBottomBannerLayout.setVisibility(View.VISIBLE);
            }
        }


        // After a story has been posted, a signed-in user is sent to the Me tab. All the inner
        // branches select the same tab whichever of merchant, brand or affiliate id is set.
        if (PostStoryPreviewActivity.sPostStoryDone && !isGuest()) {
            if (!AppManager.sUserData.isGuest && (
                    AppManager.sUserData.merchant_id != null ||
                    AppManager.sUserData.affiliate_id != null ||
                    AppManager.sUserData.brand_id != null)) {
                if (AppManager.sUserData.merchant_id != null) {
                    mFragmentTabHost.setCurrentTab(TAB.V4_ME.getTabPosition());
                } else if (AppManager.sUserData.brand_id != null) {
                    mFragmentTabHost.setCurrentTab(TAB.V4_ME.getTabPosition());
                } else {
                    mFragmentTabHost.setCurrentTab(TAB.V4_ME.getTabPosition());
                }
            } else {
                mFragmentTabHost.setCurrentTab(TAB.V4_ME.getTabPosition());
            }
        }
        // Fetches the currency list with no extra callback; the result is stored in DataRepository
        // and the default currency is marked there.
        doGetLocationList(null);

        // The promotion is requested at most once per flag set, because the flag is cleared right
        // after the request. The language-change handler resets the same flag, so only one of the
        // two paths fetches.
        if (TempInformation.is_promotion) {
            PromotionDM.getPromotion(this);
            TempInformation.is_promotion = false;
        }

        // Installs a global image loader for the full-screen gallery: a non-empty URL gets a black
        // background and is loaded with Picasso, and an empty or null URL clears the image view.
        FullScreenImageGalleryActivity.setFullScreenImageLoader(new FullScreenImageGalleryAdapter.FullScreenImageLoader() {
            @Override
            public void loadFullScreenImage(ImageView imageView, String imageUrl, int index, LinearLayout bgLinearLayout) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    bgLinearLayout.setBackgroundColor(Color.BLACK);
                    Picasso.get().load(imageUrl).into(imageView);
                } else {
                    imageView.setImageDrawable(null);
                }
            }
        });

        ((RelativeLayout) findViewById(R.id.bottomBannerCloseButton)).setOnClickListener(v -> {
            // Closing the banner counts as one showing and records the time; shouldAppBottomBanner
            // uses both values to stop after three closes and to wait at least a day between
            // showings.
            mBottomBannerLayout.setVisibility(View.GONE);

            int count = PreferenceManager.getCaltenoCircleBannerShownCount() + 1;
            PreferenceManager.setCaltenoCircleBannerShownCount(count);

            PreferenceManager.setLastCaltenoCircleBannerShownTimestamp(System.currentTimeMillis());
        });
        mBottomBannerLayout.setOnClickListener(v -> {
            // Tapping the banner body hides it and opens the voucher dialog without updating the
            // shown count or timestamp, so the banner may reappear on the next init.
            mBottomBannerLayout.setVisibility(View.GONE);
            AppFirstPurchaseVoucherDialog.show(getSupportFragmentManager());
        });
        findViewById(R.id.btnTest).setOnClickListener(v -> {
        });

        if (!AppManager.sUserData.isGuest) {
            // Guests skip this message; they are still handled by the direct registerPushToken
            // call above, which registers them through the guest endpoint.
            EventBus.getDefault().post(new MessageEvent("REGISTER_PUSH_TOKEN", null));
        }
    }





    private void checkDeepLink(String deepLink) {
        final BaseActivity act = HomeActivity.this;

        // Links containing the short-link host are resolved first: an offscreen WebView follows
        // the redirects and hands the address of each finished page to handleDeepLink. Every other
        // link is parsed at once.
        if (deepLink.contains("goxi.ps")) {
            WebView wv = new WebView(act);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the redirect inside the same view keeps it offscreen instead of
                    // handing it to an external browser; returning true tells the WebView the load
                    // was handled here.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    handleDeepLink(url);
                }
            });
            wv.loadUrl(deepLink);
        } else {
            handleDeepLink(deepLink);
        }
    }

    private void handleDeepLink(String deepLink) {

        final BaseActivity act = HomeActivity.this;
        // Each callback records a landing event and opens the matching screen. Several callbacks
        // only log an error and open nothing, and failure does nothing, so an unparseable link
        // leaves the user on this screen.
        UrlHelper.OnParseHandler handler = new UrlHelper.OnParseHandler() {
            @Override
            public void showMagazineHome(String refViaCode) {
                AnalyticsHelper.trackEvent("v4_app_landing_magazine");
                Intent mIntent = new Intent(act, MagazineHomeActivity.class);
                // CLEAR_TOP means that if an instance of the target is already in the task, the
                // activities above it are finished instead of a second copy being stacked.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                act.startActivity(mIntent);
            }

            @Override
            public void showMarketplaceHome(String refViaCode) {
                AnalyticsHelper.trackEvent("v4_app_landing_marketplace");
                Intent mIntent = new Intent(act, MarketplaceHomeActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                act.startActivity(mIntent);
            }

            @Override
            public void showProduct(int productId) {
                if (deepLink != null) {
                    // The link is lower-cased before the check, so ".../Designers/..." and
                    // ".../designers/..." are both tracked as a designer landing; any other
                    // product link is tracked as a product detail.
                    String link = deepLink.toLowerCase();
                    AnalyticsHelper.trackEvent(link.contains("designers")
                            ? "v4_app_landing_designer"
                            : "v4_product_detail");
                }
                Intent mIntent = new Intent(act, ProductDetailActivity.class);
                mIntent.putExtra("EXTRA_PRODUCT_ID", String.valueOf(productId));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 9413 makes onActivityResult post a delayed REFRESH message when the
                // product screen returns.
                act.startActivityForResult(mIntent, 9413);
            }

            @Override
            public void showProductSearch(String keyword) {
                AppLog.e("UNHANDLED: com.calteno.v2.app.activity.SplashingActivity::showProductSearch()");
            }

            @Override
            public void showFindSimilarResult(int productId) {
                AnalyticsHelper.trackEvent("v4_similar_products");
                FindSimilarListActivity.start(act, String.valueOf(productId));
            }

            @Override
            public void showBrandProfile(String brandId, String refViaCode) {
                AnalyticsHelper.trackEvent("v4_app_landing_designer");
                CaltenoUserDetailActivity.startWithBrand(act, brandId, refViaCode);
            }

            @Override
            public void showStoreProfile(String storeId, String refViaCode) {
                AnalyticsHelper.trackEvent("v4_app_landing_store");
                CaltenoUserDetailActivity.startWithStore(act, storeId, refViaCode);
            }

            @Override
            public void showBanner(String bannerKey) {
                AnalyticsHelper.trackEvent("v4_app_landing_banner");
                BannerProductListActivity.start(act, bannerKey, false);
            }

            @Override
            public void showMagazine(String magazineUrl) {
                AnalyticsHelper.trackEvent("v4_app_landing_magazine");
                WebViewActivity.startMagazineWebViewActivity(act, magazineUrl);
            }

            @Override
            public void openWebBrowser(String url) {
                AppLog.e("UNHANDLED: com.calteno.v2.app.activity.SplashingActivity::openWebBrowser()");
            }

            @Override
            public void sendEmail(String address, String subject, String content) {
                AppLog.e("UNHANDLED: com.calteno.v2.app.activity.SplashingActivity::sendEmail()");
            }

            @Override
            public void handleIntentUri(String uri) {
                AppLog.e("UNHANDLED: com.calteno.v2.app.activity.SplashingActivity::handleIntentUri()");
            }

            @Override
            public void failure() {
            }
        };
        // The parser calls back into the handler above; the activity is passed as the context for
        // whatever the chosen callback opens.
        UrlHelper.INSTANCE.parse(deepLink, handler, act);
    }

    private void checkIntent(Intent intent) {

        // A stored deferred app link takes priority and, once consumed, ends routing, so the
        // intent's own extras are ignored on that call.
        if (checkDeferDeepLink()) {
            return;
        }



        if (intent != null && intent.getBooleanExtra("FROM_FCM", false)) {
            // The flag is reset on the intent itself, so a later read of the same intent does not
            // see it as coming from a push notification.
            intent.putExtra("FROM_FCM", false);
        }

        if (intent != null && intent.getExtras() != null) {
            // Extras are checked in priority order: DEEP_LINK_URL, then a non-empty EXTRA_URL,
            // then EXTRA_BANNER_KEY. Only the first one present is acted on.
            if (intent.getExtras().getString("DEEP_LINK_URL") != null) {
                checkDeepLink(intent.getExtras().getString("DEEP_LINK_URL"));
            } else if (!TextUtils.isEmpty(intent.getExtras().getString("EXTRA_URL", ""))) {
                openUrl(intent.getExtras().getString("EXTRA_URL", ""));
            } else if (intent.hasExtra("EXTRA_BANNER_KEY")) {
                String bannerKey = intent.getStringExtra("EXTRA_BANNER_KEY");
                // A present but null or empty banner key opens nothing.
                if (!StringUtils.isNullOrEmpty(bannerKey)) {
                    Intent mIntent = new Intent(this, BannerProductListActivity.class);
                    mIntent.putExtra("EXTRA_BANNER_KEY", bannerKey);
                    // Same request code as the product screen, so returning from the banner list
                    // also triggers the delayed REFRESH message.
                    startActivityForResult(mIntent, 9413);
                }
            }
        } else {
            // Reached only when the intent or its extras are null; any intent from startNew
            // carries extras and never gets here.
            AnalyticsHelper.trackEvent("v4_app_landing_organic");
        }

    }

    //Logs the hashes of the app's signing certificates
    private void checkFacebookHash() {
        // Any failure to read the package info or get the digest algorithm is caught and ignored,
        // so nothing is logged and init continues.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // One digest is logged per signing certificate, Base64-encoded, with a fresh
            // MessageDigest for each so earlier certificates do not feed into later hashes.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                AppLog.d("## hash" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    private void setupTabHost() {
        mFragmentTabHost = findViewById(android.R.id.tabhost);
        // Tab content fragments are placed in the realtabcontent container through the support
        // fragment manager; later lookups by tab tag rely on this manager.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.v4_home_screen_realtabcontent);
        // Clearing first keeps a repeated setup from stacking duplicate tabs.
        mFragmentTabHost.clearAllTabs();
        mFragmentTabHost.getTabWidget().setDividerDrawable(null);
        mFragmentTabHost.getTabWidget().setDividerPadding(0);

        // Runs on every tab switch: maps the tag to an analytics name, does tab-specific work, and
        // then recolours the bar so the new tab is highlighted.
        mFragmentTabHost.setOnTabChangedListener(tabTag -> {

            String tabName = "";
            if (tabTag.equalsIgnoreCase(TAB.V4_HOME.getTag())) {
                tabName = "Home Tab";
            } else if (tabTag.equalsIgnoreCase(TAB.V4_SEARCH.getTag())) {
                tabName = "Search Tab";
            } else if (tabTag.equalsIgnoreCase(TAB.V4_LOOK.getTag())) {
                tabName = "Look Tab";
            } else if (tabTag.equalsIgnoreCase(TAB.V4_CART.getTag())) {

                // Switching to the cart logs a shopping-bag click through the bus before the
                // analytics event below.
                CaltenoAnalyticsLog caltenoAnalyticsLog = new CaltenoAnalyticsLog();
                caltenoAnalyticsLog.ac = "shopping_bag_click";


                EventBus.getDefault().post(new NormalAddLogEvent(caltenoAnalyticsLog));

                tabName = "Cart Tab";

                // The container fragment is looked up by the tab tag. Its current child is cast to
                // BasketFragment and refreshed, so the bag contents are reloaded each time the tab
                // is shown; a missing container or child skips the refresh.
                TabContainerFragment fragment
                        = (TabContainerFragment)
                        getSupportFragmentManager()
                                .findFragmentByTag(tabTag);
                if (fragment != null) {
                    BasketFragment basketFragment = (BasketFragment) fragment.getCurrentFragment();
                    if (basketFragment != null)
                        basketFragment.refresh();
                }
            } else if (tabTag.equalsIgnoreCase(TAB.V4_ME.getTag())) {
                tabName = "Me Tab";
            }
            // A tag that matches none of the known tabs leaves the name empty, so no analytics
            // event is sent.
            if (!StringUtils.isNullOrEmpty(tabName)) {
                AnalyticsHelper.trackEvent(tabName, null);
            }
            setTabColor(mFragmentTabHost);

            // Guests who land on the tab tagged SAVED are sent to sign up or log in instead.
            if (isGuest() && tabTag.equalsIgnoreCase(TAB.SAVED.getTag())) {
                SignupOrLoginActivity.start(getActivity());
            }
        });
    }

    /**
     * Decides whether the bottom banner may be shown. It requires fewer than three recorded
     * closes, no positive merchant, affiliate or brand id, and either no close yet or at least one
     * whole day since the last one.
     */
    private boolean shouldAppBottomBanner() {
        APIModel.MemberResult userData = AppManager.sUserData;
        int bannerShownCount = PreferenceManager.getCaltenoCircleBannerShownCount();
        long lastShownTimeStamp = PreferenceManager.getLastCaltenoCircleBannerShownTimestamp();
        // Whole days by integer division: 30 hours is 108,000,000 ms and gives 1, so the banner
        // may show again; 20 hours gives 0, so it may not.
        long diffDays = (System.currentTimeMillis() - lastShownTimeStamp) / (24 * 60 * 60 * 1000);

        // A null user data object counts as no ids, so the banner is not blocked on that ground.
        boolean processedPurchaseOrder = userData != null
                && ((userData.merchant_id != null && userData.merchant_id > 0)
                || (userData.affiliate_id != null && userData.affiliate_id > 0)
                || (userData.brand_id != null && userData.brand_id > 0));
        boolean shouldApp = bannerShownCount < 3
                && !processedPurchaseOrder
                && (lastShownTimeStamp == 0 || diffDays >= 1);
        return shouldApp;
    }

    private void initTabHost() {
        // Tabs are added in the order Home, Looks, Search, Bag, Me, giving indices 0 to 4. These
        // must match the positions in TAB, because tabs are later selected by those numbers.
        setupTabHost();

        //Tab Home
        View tabView = setTabView(R.drawable.v4_tab_bar_home, R.string.TAB_BAR__HOME);

        // The label view is kept in a field so getViewStringKeys can relabel it after a language
        // change; the text is shown upper-cased.
        tvTabBarHome = tabView.findViewById(R.id.tab_item_text);
        ((FWTextView) tvTabBarHome).setText(tvTabBarHome.getText().toString().toUpperCase());


        TabSpec tabSpec = mFragmentTabHost.newTabSpec(TAB.V4_HOME.getTag());
        tabSpec.setIndicator(tabView);
        // Every tab uses TabContainerFragment with no arguments; the tag given to newTabSpec is
        // what the fragment is later found by.
        mFragmentTabHost.addTab(tabSpec, TabContainerFragment.class, null);


        //Looks
        tabView = setTabView(R.drawable.v4_tab_bar_look, R.string.TAB_BAR__LOOKS);
        tvTabBarLooks = tabView.findViewById(R.id.tab_item_text);
        ((FWTextView) tvTabBarLooks).setText(tvTabBarLooks.getText().toString().toUpperCase());

        tabSpec = mFragmentTabHost.newTabSpec(TAB.V4_LOOK.getTag());
        tabSpec.setIndicator(tabView);
        mFragmentTabHost.addTab(tabSpec, TabContainerFragment.class, null);


        //Search
        tabView = setTabView(R.drawable.v4_tab_bar_search, R.string.TAB_BAR__SEARCH);
        tvTabBarSearch = tabView.findViewById(R.id.tab_item_text);
        ((FWTextView) tvTabBarSearch).setText(tvTabBarSearch.getText().toString().toUpperCase());

        tabSpec = mFragmentTabHost.newTabSpec(TAB.V4_SEARCH.getTag());
        tabSpec.setIndicator(tabView);
        mFragmentTabHost.addTab(tabSpec, TabContainerFragment.class, null);


        //Bag
        tabView = setTabView(R.drawable.v4_tab_bar_bag, R.string.TAB_BAR__BAG);
        tvTabBarBag = tabView.findViewById(R.id.tab_item_text);

        ((FWTextView) tvTabBarBag).setText(tvTabBarBag.getText().toString().toUpperCase());

        // Only the Bag tab's views are kept for the badge; the other tabs' tvBadge views, if the
        // layout has them, are reached only through setTabColor.
        tvBadge = (TextView) tabView.findViewById(R.id.tvBadge);
        ivBag = (ImageView) tabView.findViewById(R.id.tab_item_img);

        tabSpec = mFragmentTabHost.newTabSpec(TAB.V4_CART.getTag());
        tabSpec.setIndicator(tabView);
        mFragmentTabHost.addTab(tabSpec, TabContainerFragment.class, null);

        //Me
        tabView = setTabView(R.drawable.v4_tab_bar_profile, R.string.TAB_BAR__ME);
        tvTabBarMe = tabView.findViewById(R.id.tab_item_text);
        ((FWTextView) tvTabBarMe).setText(tvTabBarMe.getText().toString().toUpperCase());

        tabSpec = mFragmentTabHost.newTabSpec(TAB.V4_ME.getTag());
        tabSpec.setIndicator(tabView);
        mFragmentTabHost.addTab(tabSpec, TabContainerFragment.class, null);

        // Home is selected first and the bar is coloured once, because the change listener does
        // not fire for the initial selection.
        mFragmentTabHost.setCurrentTab(TAB.V4_HOME.getTabPosition());
        setTabColor(mFragmentTabHost);
    }

    /**
     * Two passes: every tab's icon, label and badge text are set to the default colour, then the
     * current tab's are set to black. The badge is skipped for tabs whose view has no badge.
     */
    private void setTabColor(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            SimpleColorFilter.updateWhiteImageViewToOther(
                    getResources(),
                    (ImageView) tabhost.getTabWidget().getChildAt(i).findViewById(R.id.tab_item_img),
                    R.color.tab_default_icon);
            ((FWTextView) tabhost.getTabWidget().getChildAt(i).findViewById(R.id.tab_item_text))
                    .setTextColorRes(R.color.tab_default_icon);
            if (tabhost.getTabWidget().getChildAt(i).findViewById(R.id.tvBadge) != null) {
                ((TextView) tabhost.getTabWidget().getChildAt(i).findViewById(R.id.tvBadge)).setTextColor(getResources().getColor(R.color.tab_default_icon));
            }
        }
        SimpleColorFilter.updateWhiteImageViewToOther(
                getResources(),
                (ImageView) tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).findViewById(R.id.tab_item_img),
                R.color.black);
        ((FWTextView) tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).findViewById(R.id.tab_item_text))
                .setTextColorRes(R.color.black);
        if (tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).findViewById(R.id.tvBadge) != null) {
            ((TextView) tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).findViewById(R.id.tvBadge)).setTextColor(getResources().getColor(R.color.black));

        }
    }

    private View setTabView(int icResID, int strResID) {
        // Inflated without a parent, so the view is standalone until the tab host attaches it as
        // an indicator.
        View view = LayoutInflater.from(this).inflate(R.layout.view_tab_item, null, false);
        ImageView icon = (ImageView) view.findViewById(R.id.tab_item_img);
        // The icon is tinted to the default tab colour at creation; setTabColor recolours it
        // later.
        icon.setImageDrawable(
                SimpleColorFilter.updateWhiteImgToDrawable(
                        getResources(), R.color.tab_default_icon, icResID));

        // Passing -1 as the string resource hides the label and leaves only the icon.
        if (strResID == -1) {
            view.findViewById(R.id.tab_item_text).setVisibility(View.GONE);
        } else {
            CustomFontHelper.setCustomFonts(((FWTextView) view.findViewById(R.id.tab_item_text)), "Roboto-Medium.ttf");

            ((FWTextView) view.findViewById(R.id.tab_item_text)).setText(strResID);
        }
        return view;
    }

    /**
     * Maps each tab to a tag, a position in the tab bar and a fragment class. Positions are
     * shared: SAVED and V4_CART are both 3, and SIGNUP_OR_LOGIN, HOME_ME and V4_ME are all 4.
     * Selecting any of them by position therefore lands on the same bar tab.
     */
    public enum TAB {
        SAVED("SAVED", 3, HomeSavedFragment.class),
        SIGNUP_OR_LOGIN("HomeSignupOrLoginFragments", 4, HomeSignupOrLoginFragments.class),
        HOME_ME("HomeMeFragment", 4, HomeMeFragment.class),

        V4_HOME("V4_HOME", 0, HomeFragment.class),
        V4_LOOK("V4_LOOK", 1, HomeLookFragment.class),
        V4_SEARCH("V4_SEARCH", 2, SearchKeywordsFragment.class),
        V4_CART("V4_CART", 3, BasketFragment.class),
        V4_ME("V4_ME", 4, HomeMeFragment.class);

        private String tabTag;
        private int tabPosition;
        private Class<?> tabFragmentClass;

        TAB(String tabTag, int tabPosition, Class<?> tabFragment) {
            this.tabTag = tabTag;
            this.tabFragmentClass = tabFragment;
            this.tabPosition = tabPosition;
        }

        public Class<?> getClazz() {
            return tabFragmentClass;
        }

        public String getTag() {
            return tabTag;
        }

        public int getTabPosition() {
            return tabPosition;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.d("## HomeActvity onActivityResult " + requestCode + " , " + resultCode);


        // The activity result is forwarded to the container fragment of the current tab; if that
        // lookup or cast fails, the exception is printed and the rest of this method still runs.
        if (mFragmentTabHost.getCurrentTabTag() != null) {
            try {
                ((TabContainerFragment) getSupportFragmentManager().findFragmentByTag(mFragmentTabHost.getCurrentTabTag())).onFragmentActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 9413 is the request code this class uses when opening product detail and banner lists.
        // After 500 ms a REFRESH message is posted through the inherited handler, and this class's
        // own MessageEvent handler takes no action for it.
        if (requestCode == 9413) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("REFRESH", null));
                }
            }, 500);
        }
    }

    /**
     * Set by the first back press and cleared 1500 ms later, so only a second press inside that
     * window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.screenTrack("Tab Container");
        // Pending share work set by other screens is handled each time the screen comes back to
        // the foreground.
        check_push_to_share();
        if (AppManager.sUserData != null) {
            // Re-posts the stored cart count so the Bag badge is refreshed on every resume.
            EventBus.getDefault().post(new UpdateShoppingCartBadger(AppManager.sUserData.total_cart_items));
        }
        if (shareIGModel != null) {
            shareIG();
        }
        if (TempInformation.isCreatePostFinish) {
            // HOME_ME has position 4, so this selects the Me tab, the same one as V4_ME.
            goTab(TAB.HOME_ME);
        }
    }

    @Override
    public void onBackPressed() {

        // Fragments get the back press first; if one consumes it, the activity does nothing more.
        if (FragmentUtils.dispatchOnBackPressedToFragments(getSupportFragmentManager())) {
            //Do not process event here
            return;
        }

        String currentTab = mFragmentTabHost.getCurrentTabTag();
        // While the search tab is showing results, back clears them through the bus instead of
        // leaving the screen.
        if (isSearchPageShownForSearchResult
                && currentTab.equals(TAB.V4_SEARCH.getTag())) {
            EventBus.getDefault().post(new SearchKeywordsFragmentClearEvent());
        } else if (doubleBackToExitPressedOnce) {
            // A second press within the window logs the exit and runs the default back behaviour.
            isStartFromSplashingScreen = false;
            AnalyticsHelper.trackEvent("Leave to other site/app", new AnalyticsHelper.EventMapBuilder());
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onGetPromotion(PromotionDM.CaltenoPromotion sTempCaltenoPromotion) {
        // Ignores the result if the activity is gone or finishing, so no dialog is shown on a dead
        // screen.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (sTempCaltenoPromotion != null) {
                // The promotion is stored globally, so the dismiss callback below acts on the
                // stored copy.
                TempInformation.sTempCaltenoPromotion = sTempCaltenoPromotion;
                // Only promotions of the kind tested by isOneKindOfType show a dialog; other kinds
                // are stored without showing anything.
                if (TempInformation.sTempCaltenoPromotion.isOneKindOfType()) {
                    CaltenoTipsDialog.show(
                            getSupportFragmentManager(),
                            sTempCaltenoPromotion.main_img,
                            sTempCaltenoPromotion.button,
                            sTempCaltenoPromotion.txt_1,
                            sTempCaltenoPromotion.txt_2, sTempCaltenoPromotion.title,
                            new CaltenoTipsDialog.OnDismissListener() {
                                @Override
                                public void onDismiss(boolean isClickButton) {
                                    // The promotion's own action runs only when the dialog is
                                    // dismissed through its button.
                                    if (isClickButton) {
                                        TempInformation.sTempCaltenoPromotion.perform_click();
                                    }
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onError(int errorResourceId, String response) {

    }

    private void check_push_to_share() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A post item with share info shows a tips dialog; pressing its button opens a
            // Facebook link share for the item's URL.
            if (TempInformation.sTempCaltenoEshopPostItem != null && TempInformation.sTempCaltenoEshopPostItem.is_share_info) {
                CaltenoTipsDialog.show(
                        getSupportFragmentManager(),
                        TempInformation.sTempCaltenoEshopPostItem.share_info.content_img,
                        TempInformation.sTempCaltenoEshopPostItem.share_info.button_text,
                        TempInformation.sTempCaltenoEshopPostItem.share_info.other_text_1,
                        TempInformation.sTempCaltenoEshopPostItem.share_info.other_text_2, "",
                        isClickButton -> {
                            if (isClickButton) {
                                AppLog.d("## SHARE URL " + TempInformation.sTempCaltenoEshopPostItem.share_url);

                                AnalyticsHelper.trackEvent("Share to social media", new AnalyticsHelper.EventMapBuilder()
                                        .add("LINK", TempInformation.sTempCaltenoEshopPostItem.share_url));

                                ShareLinkContent contents = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(TempInformation.sTempCaltenoEshopPostItem.share_url)).build();
                                ShareDialog.show(getActivity(), contents);
                            }
                            // The pending item is cleared on every dismissal, button or not, so
                            // the dialog appears only once per item.
                            TempInformation.sTempCaltenoEshopPostItem = null;
                        });
            }

            if (TempInformation.isShareToFacebook) {
                shareToFacebook();
                // Each flag is reset right after its share starts, so a later resume does not
                // share again.
                TempInformation.isShareToFacebook = false;
            }

            if (TempInformation.isShareToInstagram) {
                shareToInstagram(TempInformation.shareInstagramLink);
                TempInformation.isShareToInstagram = false;
            }

        }
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        super.onEvent(event);

        // Push-token registration is handled even when the screen is not showing; every other tag
        // below needs isShowing.
        if (event != null && event.tag.equalsIgnoreCase("REGISTER_PUSH_TOKEN")) {
            registerPushToken();
            return;
        }

        if (event != null && HomeActivity.this.isShowing) {
            AppLog.d("## Event Name " + event.tag);
            if (event.tag.equalsIgnoreCase("web")) {
                // For several tags the event object is cast to the type the branch expects
                // (String, ShopItem, int); a mismatched payload throws a ClassCastException.
                WebViewActivity.startWebViewActivity(getActivity(), (String) event.object);
            } else if (event.tag.equalsIgnoreCase("SIGNUP_OR_LOGIN")) {
                // SIGNUP_OR_LOGIN has position 4, so this selects the Me tab.
                mFragmentTabHost.setCurrentTab(TAB.SIGNUP_OR_LOGIN.getTabPosition());
            } else if (event.tag.equalsIgnoreCase("GO_TO_SEARCH_TAB")) {
                mFragmentTabHost.setCurrentTab(TAB.V4_SEARCH.getTabPosition());

            } else if (event.tag.equalsIgnoreCase("SHARE_POST")) {
                MessageEvent.ShopItem mmShopItem = (MessageEvent.ShopItem) event.object;
                SimpleShareUtils.shareImageByFilePath(getActivity(), mmShopItem.mmTitle, mmShopItem.mmContent, mmShopItem.mmFilePath);
            } else if (event.tag.equalsIgnoreCase("SHARE_URL")) {
                String mmTitle = (String) event.object;
                SimpleShareUtils.show(getActivity(), mmTitle);
            } else if (event.tag.equalsIgnoreCase("COMMENT_LIST")) {
                String mmTitle = (String) event.object;
                CaltenoPostCommentListActivity.start(getActivity(), mmTitle);
            } else if (event.tag.equalsIgnoreCase("HOME_TAB")) {
                // The payload is taken as a raw tab index; 0 to 4 match the order set in
                // initTabHost.
                mFragmentTabHost.setCurrentTab((int) event.object);
            } else if (event.tag.equalsIgnoreCase("SHOP_ITEM")) {
                ProductDetailActivity.start(getActivity(), String.valueOf(event.object), null);
            } else if (event.tag.equalsIgnoreCase("POST_STORY_TAB")) {
                mFragmentTabHost.setCurrentTab(TAB.V4_LOOK.getTabPosition());
            } else if (event.tag.equalsIgnoreCase("REFRESH")) {
                // Nothing to do here for REFRESH
            } else if (event.tag.equalsIgnoreCase("LIKE_LIST")) {
                String mmPostId = (String) event.object;
                PostLikeListActivity.start(getActivity(), mmPostId);
            } else if (event.tag.equalsIgnoreCase("TIPS_POPUP_DISCOVER_BANNER")) {
                String idDiscover = (String) event.object;
                BannerProductListActivity.start(getActivity(), idDiscover, false);
            } else if (event.tag.equalsIgnoreCase("TIPS_POPUP_MEMBER")) {
                String idDiscover = (String) event.object;
                CaltenoUserDetailActivity.start(getActivity(), idDiscover);
            } else if (event.tag.equalsIgnoreCase("OPEN_CALTENO_CIRCLE_POP_UP")) {
                startActivity(new Intent(this, CircleOptInStepsActivity.class));
            } else if (event.tag.equalsIgnoreCase("OPEN_ABOUT_CALTENO_CIRCLE")) {
                startActivity(new Intent(this, CircleAboutActivity.class));
            } else if (event.tag.equalsIgnoreCase("OPEN_CALTENO_CIRCLE_FAQ")) {
                startActivity(new Intent(this, CircleFAQsActivity.class));
            } else if (event.tag.equalsIgnoreCase("OPEN_CALTENO_CIRCLE_REPORT_MISSING_ORDER")) {
                startActivity(new Intent(this, CircleReportMissingOrderActivity.class));
            } else if (event.tag.equalsIgnoreCase("OPEN_CALTENO_CIRCLE_REDEEM_GIFT_CARD")) {
                startActivity(new Intent(this, CircleRedeemGiftCardActivity.class));
            } else if (event.tag.equalsIgnoreCase("OPEN_CALTENO_CIRCLE_COVER_VIDEO")) {
                // Opens the video URL from resources with the system's VIEW action, letting
                // another app handle it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.CIRCLE__VIDEO_URL))));
            } else if (event.tag.equalsIgnoreCase("OPEN_CALTENO_CIRCLE_EXPIRING_POINTS")) {
                startActivity(new Intent(this, CircleExpiringPointsActivity.class));
            } else if (event.tag.equalsIgnoreCase("OPEN_CALTENO_CIRCLE_TERMS")) {
                openUrl(getString(R.string.link_circle_terms));
            }
        }
    }

    private void registerPushToken() {
        // Without usable Play services nothing is registered; hasPlayServices may show a
        // resolution dialog in that case.
        if (hasPlayServices()) {
            HomeActivity aSplashActivity = HomeActivity.this;
            // The listener is tied to this activity, so it is dropped if the activity stops before
            // the token arrives.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String mToken = instanceIdResult.getToken();
                    // The package name is passed as the second argument to the register calls.
                    String versionCode = getApplicationContext().getPackageName();
                    // Guests and signed-in users go through different registration calls; the
                    // token is then stored under FCM_ID in either case.
                    if (AppManager.sUserData.isGuest) {
                        PushDM.guestRegister(mToken, versionCode, null);
                    } else {
                        PushDM.register(mToken, versionCode, null);
                    }
                    AppStorage.setStringPref("FCM_ID", mToken, aSplashActivity);
                }
            });

        }

    }

    private boolean hasPlayServices() {
        GoogleApiAvailability ga = GoogleApiAvailability.getInstance();
        int resultCode = ga.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            // A fixable problem shows the platform's error dialog; an unfixable one shows nothing.
            // The method returns false in both cases.
            if (ga.isUserResolvableError(resultCode)) {
                ga.getErrorDialog(this, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    @Subscribe
    public void onEvent(ShowMPMerchantInfoFragmentEvent event) {
        if (isShowing) {
            // Showing the panel prefers the v3 info, then the older info; with neither, info is
            // requested for the current user's role, checked in the order brand, affiliate, then
            // merchant.
            if (event.show) {
                if (event.v3Info != null) {
                    FragmentUtils.addFragment(getSupportFragmentManager(),
                            MPMerchantInfoFragment.newInstance(event.mid, event.v3Info, false), R.id.fragmentContainer, true, 3);
                    // The main layout is disabled while the panel is on top so touches do not
                    // reach the views behind it; hiding the panel re-enables it.
                    setViewAndChildrenEnabled(false, findViewById(R.id.relativeLayout));
                } else if (event.info != null) {
                    FragmentUtils.addFragment(getSupportFragmentManager(),
                            MPMerchantInfoFragment.newInstance(event.mid, event.info, false), R.id.fragmentContainer, true, 3);
                    setViewAndChildrenEnabled(false, findViewById(R.id.relativeLayout));

                } else {
                    if (AppManager.sUserData.brand_id != null) {
                        getBrandMemberMerchantInfo(AppManager.sUserData.mid);
                    } else if (AppManager.sUserData.affiliate_id != null) {
                        getAffiliateMemberMerchantInfo(AppManager.sUserData.mid);
                    } else {
                        getMPMemberMerchantInfo(AppManager.sUserData.mid, String.valueOf(AppManager.sUserData.merchant_id));
                    }
                }
            } else {
                // The panel is removed by its class name as the tag, matching how it is found when
                // added.
                FragmentUtils.removeFragmentByTag(getSupportFragmentManager(), MPMerchantInfoFragment.class.getName(), 3);
                setViewAndChildrenEnabled(true, findViewById(R.id.relativeLayout));
            }
        }
    }

    @Subscribe
    public void onEvent(MPMerchantInfoFragmentOnClickEvent event) {

    }

    @Subscribe
    public void onEvent(HomeActivityFragmentAddFragmentEvent event) {
        // Replaces the fragment in the manager and container the sender names, not a container
        // chosen by this activity.
        FragmentUtils.replaceFragment(event.fm, event.fragment, event.resId, true, 2);
    }

    @Subscribe
    public void onEvent(OpenUrlEvent event) {
        openUrl(event.url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateShoppingCartBadger event) {

        if (tvBadge != null) {
            // A positive count shows the number on the badge; zero or a negative count hides it.
            // The bag icon resource is the same in both branches.
            if (event.getCount() > 0) {
                tvBadge.setText(String.valueOf(event.getCount()));
                getActivity().runOnUiThread(() -> tvBadge.setVisibility(View.VISIBLE));
                ivBag.setImageResource(R.drawable.v4_tab_bar_bag);
            } else {
                tvBadge.setVisibility(View.GONE);
                ivBag.setImageResource(R.drawable.v4_tab_bar_bag);
            }
            // Recolours the bar so the badge text takes the right colour for whether the Bag tab
            // is selected.
            setTabColor(mFragmentTabHost);
        }
    }

    private void shareToInstagram(String filePath) {

        Intent instagram = new Intent(Intent.ACTION_SEND);
        instagram.setType("image/*");
        // The image is shared as a file URI through a chooser restricted to a single target
        // package.
        instagram.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        instagram.setPackage("com.instagram.android");
        startActivity(Intent.createChooser(instagram, "Share to"));
    }

    private void shareToFacebook() {

        // The success callback turns off the pending post item's share info so the share prompt is
        // not offered again; cancel and error leave it unchanged.
        ShareDialog shareDialog = new ShareDialog(HomeActivity.this);
        CallbackManager callbackManager = CallbackManager.Factory.create();

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (TempInformation.sTempCaltenoEshopPostItem != null) {
                    TempInformation.sTempCaltenoEshopPostItem.is_share_info = false;
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        // Shares the photo content prepared in TempInformation, letting the dialog pick its
        // display mode automatically.
        shareDialog.show(TempInformation.mSharePhotoContent, ShareDialog.Mode.AUTOMATIC);
    }

    @Override
    public ArrayList<ViewStringKey> getViewStringKeys() {
        // Pairs each tab label with its string key so the base class can relabel the tabs after a
        // language change. The fields are null before initTabHost has run.
        ArrayList<ViewStringKey> viewStringKeys = new ArrayList<>();
        viewStringKeys.add(new ViewStringKey(tvTabBarHome, R.string.TAB_BAR__HOME));
        viewStringKeys.add(new ViewStringKey(tvTabBarSearch, R.string.TAB_BAR__SEARCH));
        viewStringKeys.add(new ViewStringKey(tvTabBarLooks, R.string.TAB_BAR__LOOKS));
        viewStringKeys.add(new ViewStringKey(tvTabBarBag, R.string.TAB_BAR__BAG));
        viewStringKeys.add(new ViewStringKey(tvTabBarMe, R.string.TAB_BAR__ME));

        return viewStringKeys;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterSelectedLanguageEvent event) {
        super.onEvent(event);
        // The promotion is requested after a language change only when the change came from the
        // dialog and the flag is still set. The flag is then cleared so init will not request it
        // again.
        updateLangUI();

        if (event.isFromDialog && TempInformation.is_promotion) {
            PromotionDM.getPromotion(this);
            TempInformation.is_promotion = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A currency change re-marks the selected entry in the stored currency list.
        if (event != null && event.tag.equalsIgnoreCase("UPDATE_CURRENCY")) {
            checkLocationDefault();
        }
    }

    public void doGetLocationList(final BaseDataManager.ApiCallback<ArrayList<APIModel.CurrencyModel>> callback) {

        // On success the list replaces the shared one in DataRepository before the default is
        // marked, and then the caller's callback, if any, is told. On failure only the callback is
        // told, and the stored list is left as it was.
        CommonDM.getLocationList(new BaseDataManager.ApiCallback<ArrayList<APIModel.CurrencyModel>>() {
            @Override
            public void onSuccess(ArrayList<APIModel.CurrencyModel> alCurrencyModel) {
                DataRepository.alCurrencyModel = alCurrencyModel;
                checkLocationDefault();
                if (callback != null) {
                    callback.onSuccess(alCurrencyModel);
                }
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    callback.onFail(message);
                }
            }
        });
    }

    public void checkLocationDefault() {
        // Marks as selected the entry whose currency matches the current currency name, ignoring
        // case, and makes it the current location. For the list [HKD, USD] and the name "usd",
        // index 1 is marked. Entries that do not match keep their earlier isSelected value.
        for (APIModel.CurrencyModel currencyModel : DataRepository.alCurrencyModel) {
            for (int i = 0; i < DataRepository.alCurrencyModel.size(); i++) {
                if (DataRepository.alCurrencyModel.get(i).currency.equalsIgnoreCase(CurrencyUtils.sCurrencyName)) {
                    DataRepository.alCurrencyModel.get(i).isSelected = true;
                    CurrencyUtils.mCurrentLocation = DataRepository.alCurrencyModel.get(i);
                    break;
                }
            }
        }
    }

    private boolean isSearchPageShownForSearchResult = false;

    public void setSearchPageShownForSearchResult(boolean shown) {
        // Set by the search screen; onBackPressed reads it to decide whether back clears results
        // or counts toward leaving.
        isSearchPageShownForSearchResult = shown;
    }

    @Subscribe
    public void onEvent(HomeActivityGoToMePageEvent event) {
        mFragmentTabHost.setCurrentTab(TAB.V4_ME.getTabPosition());
    }

    public GoogleApiClient createGoogleApiClient() {
        // Built once per instance; enableAutoManage ties the client's connection to this
        // activity's lifecycle.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(HomeActivity.this, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build())
                    .build();
        }
        // The client is republished on every call, so TempInformation always holds this activity's
        // client.
        TempInformation.googleApiClient = mGoogleApiClient;
        return mGoogleApiClient;
    }

    //Chuyển thẳng tới tab bất kì trong tabhost parent, ví dụ: looks, saved, home bag, vv...
    public void goTab(TAB mTab) {
        // Does nothing if called before the tab host is set up.
        if (mFragmentTabHost == null) {
            return;
        }
        mFragmentTabHost.setCurrentTab(mTab.getTabPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareToIG shareIGModel) {
        // Only stores the request; the share itself runs on the next onResume.
        this.shareIGModel = shareIGModel;
    }

    private boolean checkDeferDeepLink() {
        AppLinkData appLinkData = TempInformation.deferAppLinkData;
        // The stored link is handled and then cleared, so it is acted on only once. Returning true
        // tells checkIntent to skip the intent's own extras.
        if (appLinkData != null && appLinkData.getTargetUri() != null) {
            checkDeepLink(appLinkData.getTargetUri().toString());
            TempInformation.deferAppLinkData = null;
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeferAppLinkDataReady event) {
        // Handles a deferred link that arrives after the screen has started; before onStart it
        // waits for checkIntent to pick it up.
        if (isActive) {
            checkDeferDeepLink();
        }
    }

    public void shareIG() {
        if (shareIGModel == null) {
            return;
        }
        // Any failure to build or start the share is caught and ignored, and the request is
        // cleared either way, so it is not retried.
        try {
            Intent instagram = new Intent(Intent.ACTION_SEND);
            instagram.setType("image/*");
            instagram.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareIGModel.getFilePath())));
            instagram.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(instagram, getString(R.string.BUTTON__SHARE)));
        } catch (Exception ex) {
        }
        shareIGModel = null;
    }
}
