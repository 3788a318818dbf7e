/*
 * Shows one product's detail screen. updateUI parses the intent's product id, fetches the product
 * from VaderAPIService and renders it in a CaltenoDetailItemFragment. When that fetch fails, the
 * related products for the same id are shown instead, and the activity finishes if that also
 * fails. The toolbar has a share button, visible only once updateTopBar finds a link, and a cart
 * button whose icon and badge follow UpdateShoppingCartBadger events. Gallery events open a
 * full-screen image viewer whose image loader is installed in onCreate.
 */
package com.calteno.v3.app.ui.productdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;
import com.calteno.app.R;
import com.calteno.app.ui.SquareToolbarMenuButton;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.vader.VaderProduct;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.bus.UpdateShoppingCartBadger;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v2.app.utils.SimpleShareUtils;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.bus.AfterAddedOtherCountryProductEvent;
import com.calteno.v3.app.bus.NormalAddLogEvent;
import com.calteno.v3.app.bus.ShowProuductImageGalleryEvent;
import com.calteno.v3.app.model.v3.log.CaltenoAnalyticsLog;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.checkout.BasketActivity;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.readystatesoftware.viewbadger.BadgeView;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance; onResume reports it as the "Click From" value and
     * onDestroy restores "PRODUCT_LIST", so any other label lasts only until this activity is
     * destroyed.
     */
    public static String sCurrentShopFrom = "PRODUCT_LIST";
    public static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";
    public static final String EXTRA_MP_ID = "EXTRA_MP_ID";
    public static final String EXTRA_SHOW_CHAT = "EXTRA_SHOW_CHAT";
    public static final String EXTRA_OVERRIDE_SHOP_LINK = "EXTRA_OVERRIDE_SHOP_LINK";
    @BindView(R.id.progressbar)
    CircleProgressBar mProgressbar;

    /**
     * When non-empty, this link takes priority over the product's own links for sharing and is
     * handed to the detail fragment.
     */
    private String mOverrideShopLink;
    /**
     * Stays 0 when no id extra is present; updateUI and the other-country event only load a
     * product when it is above 0.
     */
    private int mProductId = 0;
    private SquareToolbarMenuButton mMenuShoppingCart;
    private SquareToolbarMenuButton mShareButton;
    private Drawable mShoppingBagDrawable;
    private Drawable mEmptyShoppingBagDrawable;
    /**
     * Null or empty ids are left out of the intent, so a screen started that way never loads a
     * product.
     */
    public static void start(Context context, String productId, String mpId) {
        AppLog.e("ProductDetailActivity: start - 1");
        Intent starter = new Intent(context, ProductDetailActivity.class);
        if(!TextUtils.isEmpty(productId))
            starter.putExtra(EXTRA_PRODUCT_ID, productId);
        if(!TextUtils.isEmpty(mpId)) {
            starter.putExtra(EXTRA_MP_ID, mpId);
        }
        context.startActivity(starter);
    }

    /**
     * Same as the first variant, plus an optional share link that updateTopBar prefers over the
     * product's own links.
     */
    public static void start(Context context, String productId, String mpId, String link) {
        AppLog.e("ProductDetailActivity: start - 2");
        Intent starter = new Intent(context, ProductDetailActivity.class);
        if(!TextUtils.isEmpty(productId))
            starter.putExtra(EXTRA_PRODUCT_ID, productId);
        if(!TextUtils.isEmpty(mpId)) {
            starter.putExtra(EXTRA_MP_ID, mpId);
        }

        if(!TextUtils.isEmpty(link)) {
            starter.putExtra(EXTRA_OVERRIDE_SHOP_LINK, link);
        }
        context.startActivity(starter);
    }
    /**
     * Unlike the other variants, this one always puts the show-chat flag, even when it is false.
     */
    public static void start(Context context, boolean showChat, String productId, String mpId) {
        AppLog.e("ProductDetailActivity: start - 3");
        Intent starter = new Intent(context, ProductDetailActivity.class);
        starter.putExtra(EXTRA_SHOW_CHAT, showChat);
        if(!TextUtils.isEmpty(productId))
            starter.putExtra(EXTRA_PRODUCT_ID, productId);
        if(!TextUtils.isEmpty(mpId)) {
            starter.putExtra(EXTRA_MP_ID, mpId);
        }


        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a static loader in the gallery library, so it applies to every gallery opened
        // afterwards. An empty URL clears the image instead of loading one, and the bottom bar is
        // painted black only when there is an image.
        FullScreenImageGalleryActivity.setFullScreenImageLoader(new FullScreenImageGalleryAdapter.FullScreenImageLoader() {
            @Override
            public void loadFullScreenImage(ImageView iv, String imageUrl, int bgColor, LinearLayout llBottomContainer) {
                if(!TextUtils.isEmpty(imageUrl)){
                    llBottomContainer.setBackgroundColor(Color.BLACK);
                    Picasso.get().load(imageUrl).into(iv);
                }
                else
                    iv.setImageDrawable(null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs another product view with the
        // current source label.
        AnalyticsHelper.trackEvent("Look at product", new AnalyticsHelper.EventMapBuilder()
                .add("product id", getIntent().getStringExtra(EXTRA_PRODUCT_ID))
                .add("Click From", sCurrentShopFrom));
        AnalyticsHelper.screenTrack("Product Detail");
    }

    @Override
    protected void onDestroy() {
        sCurrentShopFrom = "PRODUCT_LIST";
        super.onDestroy();
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        // The product id may arrive either as an int or as a string extra
        if (getIntent().hasExtra(EXTRA_PRODUCT_ID)) {
            // Bundle.getInt returns 0 when the value was stored as a String, which is what every
            // start method stores, so 0 falls through to parsing the string. For example, "1234"
            // becomes 1234, and non-numeric text makes parseInt throw NumberFormatException.
            mProductId = getIntent().getExtras().getInt(EXTRA_PRODUCT_ID);
            if (mProductId == 0) {
                mProductId = Integer.parseInt(getIntent().getExtras().getString(EXTRA_PRODUCT_ID));
            }
        }

        if (getIntent().hasExtra(EXTRA_OVERRIDE_SHOP_LINK)) {
            mOverrideShopLink = getIntent().getExtras().getString(EXTRA_OVERRIDE_SHOP_LINK);
        }

        // The share button is added hidden; updateTopBar shows it only once it finds a non-empty
        // link.
        final Drawable shareDrawable = ContextCompat.getDrawable(this, R.drawable.ic_sharing_white_full);
        shareDrawable.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP);
        mShareButton = new SquareToolbarMenuButton(this);
        mShareButton.setImageDrawable(shareDrawable);
        mShareButton.setVisibility(View.GONE);
        addCustomMenuRight(mShareButton);

        // Both cart icons are tinted black up front, so onMessageEvent can swap between the full
        // and empty versions without tinting again.
        mShoppingBagDrawable = getResources().getDrawable(R.drawable.ic_shopping_cart_2);
        mShoppingBagDrawable.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP);

        mEmptyShoppingBagDrawable = getResources().getDrawable(R.drawable.ic_shopping_cart_empty_2);
        mEmptyShoppingBagDrawable.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP);

        mMenuShoppingCart = new SquareToolbarMenuButton(this);
        // Starts as the empty bag until a badge event reports items.
        mMenuShoppingCart.setImageDrawable(mEmptyShoppingBagDrawable);
        mMenuShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaltenoAnalyticsLog log = new CaltenoAnalyticsLog();
                log.ac = "shopping_bag_click";
                EventBus.getDefault().post(new NormalAddLogEvent(log));
                BasketActivity.start(ProductDetailActivity.this);
            }
        });

        addCustomMenuRight(mMenuShoppingCart);
        // Posts the stored cart count so the badge handler below can update the new cart button;
        // nothing is posted when there is no user data.
        if (DataRepository.sUserData != null) {
            EventBus.getDefault().post(new UpdateShoppingCartBadger(AppManager.sUserData.total_cart_items));
        }
        if(mProductId > 0)
            loadProduct(mProductId);
    }

    @Override
    public void onBackPressed() {
        // When this screen is the only activity in its task, backing out would leave the app, so
        // the home screen is started and this one finished.
        if(isTaskRoot()){
            HomeActivity.startNew(this, "");
            finish();
        }
        else
            super.onBackPressed();
    }

    @Override
    public int getLayout() {
        return R.layout.v3_activity_product_detail;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected void showLoading() {
        mProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        mProgressbar.setVisibility(View.GONE);
    }


    BadgeView tvBadge;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateShoppingCartBadger event) {
        // The event can arrive before updateUI has created the cart button, in which case it is
        // ignored.
        if(mMenuShoppingCart == null)
            return;
        // The badge is built once and reused for later events.
        if(tvBadge == null) {
            tvBadge = new BadgeView(this, mMenuShoppingCart);
            tvBadge.setTextColor(Color.BLACK);
            tvBadge.setTextSize(StringUtils.pxFromDp(5, this));
            tvBadge.setBadgePosition(6);
            tvBadge.setBadgeBackgroundColor(Color.TRANSPARENT);
        }
        // The stored cart total decides whether the badge shows, while the number shown comes from
        // the event. A total of 0 hides the badge and restores the empty-bag icon.
        if (AppManager.sUserData.total_cart_items > 0) {
            tvBadge.setText(String.valueOf(event.getCount()));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvBadge.show();
                }
            });
            mMenuShoppingCart.setImageDrawable(mShoppingBagDrawable);
        } else {
            tvBadge.hide();
            mMenuShoppingCart.setImageDrawable(mEmptyShoppingBagDrawable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowProuductImageGalleryEvent event) {
        // Passes the event's image URL list and the index to open at; the images are drawn by the
        // loader installed in onCreate.
        Intent imageGalleryIntent = new Intent(ProductDetailActivity.this, FullScreenImageGalleryActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("KEY_IMAGES", event.alImageUrl);
        b.putInt("KEY_POSITION", event.position);
        imageGalleryIntent.putExtras(b);
        startActivity(imageGalleryIntent);
    }


    private void loadProduct(int productId) {
        // On success, the top bar gets the brand title and share link, the loading indicator is
        // hidden, and the detail fragment replaces whatever fills fragmentContainer. Each callback
        // returns null to satisfy the callback's return type.
        VaderAPIService.Companion.getInstance().getProduct(productId, product -> {
            updateTopBar(product);
            hideLoading();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), CaltenoDetailItemFragment.newInstance(product, mOverrideShopLink), R.id.fragmentContainer, false, 0);

            return null;
        }, vaderError -> {
            // Fall back to related products when the product itself can't be loaded
            loadRelatedProducts(mProductId);
            return null;
        });
    }

    /**
     * A second failure ends the chain, because the related-products error closes the activity. On
     * success, the top bar is reset to the logo with no share button, since there is no product to
     * title or share.
     */
    private void loadRelatedProducts(int id) {
        VaderAPIService.Companion.getInstance().getRelatedProducts(id, relatedProducts -> {
            updateTopBar(null);
            hideLoading();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), CaltenoDetailItemFragment.newInstance(relatedProducts), R.id.fragmentContainer, false, 0);
            return null;
        }, vaderError -> {
            finish();
            return null;
        });
    }

    private void updateTopBar(VaderProduct product) {
        // A null product, as passed for related products, shows the logo instead of a title and
        // detaches the share action.
        if (product == null) {
            mActionBarTitle.setVisibility(View.GONE);
            mToolBarLogo.setVisibility(View.VISIBLE);
            mShareButton.setOnClickListener(null);
            mShareButton.setVisibility(View.GONE);
        } else {
            mActionBarTitle.setVisibility(View.VISIBLE);
            mActionBarTitle.setText(product.brandName.toUpperCase());
            mToolBarLogo.setVisibility(View.GONE);
            String shopLink = null;
            // Link priority is the override, then shopLink, then productLink, skipping empty ones.
            // For example, with no override, an empty shopLink and a set productLink, productLink
            // is shared. If all three are empty, the share button is hidden.
            if (!TextUtils.isEmpty(mOverrideShopLink)) {
                shopLink = mOverrideShopLink;
            } else if (!TextUtils.isEmpty(product.shopLink)) {
                shopLink = product.shopLink;
            } else if (!TextUtils.isEmpty(product.productLink)) {
                shopLink = product.productLink;
            }
            if (TextUtils.isEmpty(shopLink)) {
                mShareButton.setOnClickListener(null);
                mShareButton.setVisibility(View.GONE);
            } else {
                mShareButton.setVisibility(View.VISIBLE);
                // Copied to a final local so the anonymous click listener can capture it.
                final String link = shopLink;
                mShareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleShareUtils.show(link, ProductDetailActivity.this);
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterAddedOtherCountryProductEvent event) {
        // Re-reads the id from the intent the same way updateUI does and reloads the same product,
        // so the detail view refreshes after an other-country product is added.
        if (getIntent().getExtras().containsKey(EXTRA_PRODUCT_ID)) {
            mProductId = getIntent().getExtras().getInt(EXTRA_PRODUCT_ID);
            if (mProductId == 0) {
                mProductId = Integer.parseInt(getIntent().getExtras().getString(EXTRA_PRODUCT_ID));
            }
            if (mProductId > 0) {
                loadProduct(mProductId);
            }
        }
    }

}
