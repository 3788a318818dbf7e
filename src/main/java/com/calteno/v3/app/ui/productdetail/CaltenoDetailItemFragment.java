/*
 * Fills the product detail layout from a serialized VaderProduct held in the arguments. When only
 * related products were passed, it hides the product block and lists those products alone.
 * showProduct is the single path that builds every section, and it runs again in place when a
 * colour swatch loads another version, so it resets the size, colour and related-product state on
 * each run. The chosen size in mSelectedSize is shared by the size chips, the size dialog event
 * and addToCart. Likes, cart additions and product loads go through singleton API services whose
 * callbacks check isAdded before touching the UI.
 */
package com.calteno.v3.app.ui.productdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.app.fragments.dialog.PromotionTagTermsDialog;
import com.calteno.app.ui.ExpandableHeightGridView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.RowLayout;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.UrlHelper;
import com.calteno.app.utils.common.AppLog;
import com.calteno.model.vader.VaderImage;
import com.calteno.model.vader.VaderProduct;
import com.calteno.model.vader.VaderPromotionTag;
import com.calteno.model.vader.VaderVariant;
import com.calteno.network.app.CheckoutAPIService;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.adapter.ProductDetailColorAdapter;
import com.calteno.v2.app.adapter.ProductDetailImageViewPageAdapter;
import com.calteno.v2.app.bus.UpdateProductDetailColorEvent;
import com.calteno.v2.app.bus.UpdateProductDetailSizeEvent;
import com.calteno.v2.app.bus.UpdateShoppingCartBadger;
import com.calteno.v2.app.model.ProductDetailColor;
import com.calteno.v2.app.model.ProductDetailSize;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.ui.findsimilar.FindSimilarListActivity;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v3.app.ui.productdetail.dialog.AddSuccessDialog;
import com.calteno.v3.app.ui.productdetail.dialog.BaseAddToBagPopupResultDialog;
import com.calteno.v3.app.ui.productdetail.dialog.SelectedSizeDialog;
import com.calteno.v3.app.ui.shared.VaderProductListItemViewHolder;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.view.vertical.ScrollViewForTop;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The product detail body: images, price, sizes, colours, store, policies, related products, and
 * the shop / add-to-bag action. Built either for one product or, when the product could not be
 * loaded, for its related products only.
 */
public class CaltenoDetailItemFragment extends BaseFragment {
    /**
     * Argument keys. A bundle holds either the product with its optional shop-link override, or
     * the related list, depending on which factory built it.
     */
    private static final String EXTRA_PRODUCT = "EXTRA_PRODUCT";
    private static final String EXTRA_OVERRIDE_SHOP_LINK = "EXTRA_OVERRIDE_SHOP_LINK";
    private static final String EXTRA_RELATED_PRODUCTS = "EXTRA_RELATED_PRODUCTS";

    @BindView(R.id.likeImageView)
    ImageView likeImageView;
    @BindView(R.id.brandNameTextView)
    FWTextView brandNameTextView;
    @BindView(R.id.productNameTextView)
    FWTextView productNameTextView;
    @BindView(R.id.priceTextView)
    FWTextView priceTextView;
    @BindView(R.id.storeNameTextView)
    FWTextView storeNameTextView;
    @BindView(R.id.officialStoreImageView)
    ImageView officialStoreImageView;
    @BindView(R.id.officialStoreTextView)
    FWTextView officialStoreTextView;
    @BindView(R.id.freeShippingLinearLayout)
    LinearLayout freeShippingLinearLayout;
    @BindView(R.id.freeShippingImageView)
    ImageView freeShippingImageView;
    @BindView(R.id.freeShippingTextView)
    FWTextView freeShippingTextView;
    @BindView(R.id.storeImageView)
    FWCircleImageView storeImageView;
    @BindView(R.id.visitStoreTextView)
    FWTextView visitStoreTextView;
    @BindView(R.id.llProductDetails)
    LinearLayout llProductDetails;
    @BindView(R.id.tvProductDetail)
    FWTextView tvProductDetail;
    @BindView(R.id.ivProductDetails)
    ImageView ivProductDetails;
    @BindView(R.id.tvProductDetails)
    FWTextView tvProductDetails;
    @BindView(R.id.sizeLinearLayout)
    LinearLayout sizeLinearLayout;
    @BindView(R.id.sizeTextView)
    FWTextView sizeTextView;
    @BindView(R.id.sizeRowLayout)
    RowLayout sizeRowLayout;
    @BindView(R.id.colorLinearLayout)
    LinearLayout colorLinearLayout;
    @BindView(R.id.colorTextView)
    FWTextView colorTextView;
    @BindView(R.id.colorGridView)
    ExpandableHeightGridView colorGridView;
    @BindView(R.id.sizingChartLinearLayout)
    LinearLayout sizingChartLinearLayout;
    @BindView(R.id.sizingChartTextView)
    FWTextView sizingChartTextView;
    @BindView(R.id.shippingPolicyLinearLayout)
    LinearLayout shippingPolicyLinearLayout;
    @BindView(R.id.shippingPolicyHeaderTextView)
    FWTextView shippingPolicyHeaderTextView;
    @BindView(R.id.shippingPolicyImageView)
    ImageView shippingPolicyImageView;
    @BindView(R.id.shippingPolicyDetailTextView)
    FWTextView shippingPolicyDetailTextView;
    @BindView(R.id.pickupPolicyLinearLayout)
    LinearLayout pickupPolicyLinearLayout;
    @BindView(R.id.pickupPolicyHeaderTextView)
    FWTextView pickupPolicyHeaderTextView;
    @BindView(R.id.pickupPolicyImageView)
    ImageView pickupPolicyImageView;
    @BindView(R.id.pickupPolicyDetailTextView)
    FWTextView pickupPolicyDetailTextView;
    @BindView(R.id.returnPolicyLinearLayout)
    LinearLayout returnPolicyLinearLayout;
    @BindView(R.id.returnPolicyHeaderTextView)
    FWTextView returnPolicyHeaderTextView;
    @BindView(R.id.returnPolicyImageView)
    ImageView returnPolicyImageView;
    @BindView(R.id.returnPolicyDetailTextView)
    FWTextView returnPolicyDetailTextView;
    @BindView(R.id.findSimilarButton)
    FWTextView findSimilarButton;
    @BindView(R.id.calteno_detail_item_topscrollview)
    ScrollViewForTop mScrollViewForTop;
    @BindView(R.id.shopOrAddToCartButton)
    FWTextView shopOrAddToCartButton;
    @BindView(R.id.chatLinearLayout)
    LinearLayout chatLinearLayout;
    @BindView(R.id.chatTextView)
    FWTextView chatTextView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.imageListLinearLayout)
    LinearLayout imageListLinearLayout;
    @BindView(R.id.relatedProductTextView)
    FWTextView relatedProductTextView;
    @BindView(R.id.relatedProductLinearLayout)
    LinearLayout relatedProductLinearLayout;
    @BindView(R.id.relatedProductScrollView)
    View relatedProductScrollView;
    @BindView(R.id.relatedProductInnerLinearLayout)
    LinearLayout relatedProductInnerLinearLayout;
    @BindView(R.id.soldOutTextView)
    FWTextView soldOutTextView;
    @BindView(R.id.progressBar)
    CircleProgressBar progressBar;
    @BindView(R.id.promotionTagView)
    RelativeLayout promotionTagView;
    @BindView(R.id.promotionTagTitleTextView)
    FWTextView promotionTagTitleTextView;
    @BindView(R.id.promotionTagCodeTextView)
    FWTextView promotionTagCodeTextView;
    @BindView(R.id.promotionTagTermsTextView)
    FWTextView promotionTagTermsTextView;

    /**
     * Product currently shown. showProduct replaces it when another colour version loads, and the
     * click handlers read it when they fire.
     */
    private VaderProduct mProduct;
    private String mOverrideShopLink;
    /**
     * mSizes and mSizeViews are parallel lists: the size at index i owns the chip at index i, and
     * updateSizeStyle depends on this.
     */
    private ArrayList<ProductDetailSize> mSizes = new ArrayList<>();
    private ArrayList<View> mSizeViews = new ArrayList<>();
    /**
     * Null means no size has been chosen. showSizes clears it on every rebuild, so a choice never
     * carries over to another colour version.
     */
    private ProductDetailSize mSelectedSize;
    private ArrayList<ProductDetailColor> mColors = new ArrayList<>();

    /**
     * Product page. overrideShopLink, when non-empty, is opened in place of the product's own shop
     * link.
     */
    public static CaltenoDetailItemFragment newInstance(VaderProduct product, String overrideShopLink) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PRODUCT, product);
        args.putString(EXTRA_OVERRIDE_SHOP_LINK, overrideShopLink);
        CaltenoDetailItemFragment fragment = new CaltenoDetailItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fallback page with only related products. No product is stored, so updateUI takes the
     * related-only path.
     */
    public static CaltenoDetailItemFragment newInstance(ArrayList<VaderProduct> related) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_RELATED_PRODUCTS, related);
        CaltenoDetailItemFragment fragment = new CaltenoDetailItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.v3_fragment_calteno_detail_item;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        Bundle args = getArguments();
        // Related-only bundles have no product key, so a null here selects that layout.
        mProduct = (VaderProduct) args.getSerializable(EXTRA_PRODUCT);
        mOverrideShopLink = args.getString(EXTRA_OVERRIDE_SHOP_LINK);
        if (mProduct != null) {
            showProduct(mProduct);
        } else {
            // Only the related products could be loaded: the product part of the page is hidden.
            ((View) imageListLinearLayout.getParent()).setVisibility(View.GONE);
            showRelatedProducts((ArrayList<VaderProduct>) args.getSerializable(EXTRA_RELATED_PRODUCTS));
        }
    }

    private void showProduct(VaderProduct product) {
        mProduct = product;

        // Full-size images in order. When there are none, the main image alone is used, so the
        // pager always has at least one page.
        ArrayList<String> imageUrls = new ArrayList<>();
        for (VaderImage image : product.images) {
            imageUrls.add(image.full);
        }
        if (imageUrls.isEmpty()) {
            imageUrls.add(product.mainImage);
        }
        viewpager.setAdapter(new ProductDetailImageViewPageAdapter(getActivity(), imageUrls));
        indicator.setViewPager(viewpager);

        setLikeStatus(product.liked);
        likeImageView.setOnClickListener(v -> onLikeClick());

        brandNameTextView.setText(product.brandName);
        productNameTextView.setText(product.name);
        CurrencyUtils.showProductPrice(priceTextView, product, getActivity());

        boolean hasPromotionTag = product.promotionTags.size() > 0;
        promotionTagView.setVisibility(hasPromotionTag ? View.VISIBLE : View.GONE);
        if (hasPromotionTag) {
            // Only the first promotion tag is shown, as in the product lists.
            VaderPromotionTag tag = product.promotionTags.get(0);
            promotionTagTitleTextView.setText("■" + tag.title);
            promotionTagCodeTextView.setText(tag.code);
            promotionTagTermsTextView.setText(Html.fromHtml("<u>" + getString(R.string.PRODUCT__T_AND_C) + "</u>"));
        }

        // In stock shows the buy button and hides the sold-out label; out of stock does the
        // reverse, so a sold-out product offers no add action.
        soldOutTextView.setVisibility(product.inStock ? View.GONE : View.VISIBLE);
        shopOrAddToCartButton.setVisibility(product.inStock ? View.VISIBLE : View.GONE);

        showSizes(product);
        showColors(product);

        sizingChartLinearLayout.setVisibility(TextUtils.isEmpty(product.sizingChart) ? View.GONE : View.VISIBLE);
        // mProduct is read at click time, so after a colour switch the chart shown is the current
        // version's.
        sizingChartLinearLayout.setOnClickListener(v -> openUrl(mProduct.sizingChart));

        storeNameTextView.setText(product.storeName);
        storeImageView.setImageUrl(product.storeInfo.profileImage);
        officialStoreImageView.setVisibility(product.storeInfo.officialAccount ? View.VISIBLE : View.GONE);
        officialStoreTextView.setVisibility(product.storeInfo.officialAccount ? View.VISIBLE : View.GONE);
        // The chat is a mail to the store, so it is offered only when the store has an address.
        chatLinearLayout.setVisibility(TextUtils.isEmpty(product.storeInfo.email) ? View.GONE : View.VISIBLE);

        freeShippingLinearLayout.setVisibility(TextUtils.isEmpty(product.freeShippingInfo) ? View.GONE : View.VISIBLE);
        freeShippingTextView.setText(product.freeShippingInfo);

        // Each text section starts collapsed, and its header is hidden when the product has no
        // text for it.
        showSection(llProductDetails, ivProductDetails, tvProductDetails, product.details);
        showSection(shippingPolicyLinearLayout, shippingPolicyImageView, shippingPolicyDetailTextView, product.shippingInfo);
        showSection(pickupPolicyLinearLayout, pickupPolicyImageView, pickupPolicyDetailTextView, product.pickupInfo);
        showSection(returnPolicyLinearLayout, returnPolicyImageView, returnPolicyDetailTextView, product.returnPolicy);

        // Related products are rebuilt along with the rest of the page, so a colour switch shows
        // the new version's list.
        showRelatedProducts(product.relatedProducts.products);
    }

    /**
     * A section shows its header while it has text; tapping it opens or closes the text.
     */
    private void showSection(LinearLayout section, ImageView arrow, FWTextView detail, String html) {
        // Empty or null text hides the section. The detail text is still overwritten, here with an
        // empty string for null, so a previous version's text never remains.
        section.setVisibility(TextUtils.isEmpty(html) ? View.GONE : View.VISIBLE);
        detail.setText(html == null ? "" : Html.fromHtml(html));
        // Reset to collapsed with the down arrow on every call, because showProduct can run again
        // while a section is open.
        detail.setVisibility(View.GONE);
        arrow.setImageResource(R.drawable.ic_arrow_down);
        section.setOnClickListener(v -> {
            // The open state is read from the detail view itself, so no separate flag is kept. One
            // tap opens a collapsed section and the next tap closes it.
            boolean open = detail.getVisibility() != View.VISIBLE;
            detail.setVisibility(open ? View.VISIBLE : View.GONE);
            arrow.setImageResource(open ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        });
    }

    private void showSizes(VaderProduct product) {
        // Lists, selection and chips are rebuilt from scratch, which keeps the parallel lists in
        // step when another colour version is shown.
        mSizes = new ArrayList<>();
        mSizeViews = new ArrayList<>();
        mSelectedSize = null;
        sizeRowLayout.removeAllViews();
        for (VaderVariant variant : product.variants) {
            ProductDetailSize size = new ProductDetailSize(variant);
            // Inflated without a parent, so the chip takes the wrap-content params that addView
            // passes below.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.product_size_popup_item, null);
            ((FWTextView) view.findViewById(R.id.tvSize)).setText(size.text);
            // Sizes out of stock can't be picked.
            if (size.inStock) {
                view.setOnClickListener(v -> {
                    mSelectedSize = size;
                    updateSizeStyle();
                });
            }
            sizeRowLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mSizes.add(size);
            mSizeViews.add(view);
        }
        // A product without variants hides the size row. onShopOrAddToCart then skips the size
        // prompt and adds it with no variant id.
        sizeLinearLayout.setVisibility(mSizes.isEmpty() ? View.GONE : View.VISIBLE);
        // With nothing selected yet, this paints every chip as either in stock or disabled.
        updateSizeStyle();
    }

    /**
     * Repaints every chip from the current state: the selected one filled with white text, other
     * in-stock ones outlined in grey, out-of-stock ones greyed out. It also rewrites each size's
     * selected flag, so at most one size in mSizes is marked, and the list handed to
     * SelectedSizeDialog carries the current choice.
     */
    private void updateSizeStyle() {
        for (int i = 0; i < mSizes.size(); i++) {
            ProductDetailSize size = mSizes.get(i);
            FWTextView tvSize = mSizeViews.get(i).findViewById(R.id.tvSize);
            // Compared by identity, so only the exact object held in mSelectedSize is marked
            // selected.
            size.selected = size == mSelectedSize;
            if (size.selected) {
                mUtils.updateBackgroundResourceWithRetainedPadding(tvSize, R.drawable.bg_mp_calteno_button);
                tvSize.setTextColorRes(R.color.white);
            } else if (size.inStock) {
                mUtils.updateBackgroundResourceWithRetainedPadding(tvSize, R.drawable.product_item_size_not_selected);
                tvSize.setTextColorRes(R.color.color_5d5d5d);
            } else {
                mUtils.updateBackgroundResourceWithRetainedPadding(tvSize, R.drawable.product_item_size_disabled);
                tvSize.setTextColorRes(R.color.color_cccccc);
            }
        }
    }

    /**
     * The swatches are this product's colour, selected, followed by its other colour versions.
     */
    private void showColors(VaderProduct product) {
        // The current product always comes first and pre-selected. Entries with its own id are
        // skipped so it appears once; for example, product 7 with colors 7, 8 and 9 gives swatches
        // 7 (selected), 8 and 9.
        mColors = new ArrayList<>();
        ProductDetailColor current = new ProductDetailColor(product);
        current.selected = true;
        mColors.add(current);
        for (VaderProduct other : product.colors) {
            if (other.id != product.id) {
                mColors.add(new ProductDetailColor(other));
            }
        }
        // A single swatch means there is nothing to switch to, so the colour row is hidden.
        colorLinearLayout.setVisibility(mColors.size() > 1 ? View.VISIBLE : View.GONE);
        colorTextView.setText(getString(R.string.FILTER__COLOR) + ": " + product.color.title);
        colorGridView.setExpanded(true);
        colorGridView.setAdapter(new ProductDetailColorAdapter(getActivity(), mColors));
    }

    private void showRelatedProducts(ArrayList<VaderProduct> products) {
        // Old cells are removed first because this runs again on every colour switch.
        relatedProductInnerLinearLayout.removeAllViews();
        // Null or empty hides the block. Null also returns early, since there is nothing to
        // iterate.
        relatedProductLinearLayout.setVisibility(products == null || products.isEmpty() ? View.GONE : View.VISIBLE);
        if (products == null) {
            return;
        }
        // Each cell is two fifths of the screen width; for example, 432 px on a 1080 px wide
        // screen.
        int cellWidth = getResources().getDisplayMetrics().widthPixels * 2 / 5;
        for (int i = 0; i < products.size(); i++) {
            VaderProduct related = products.get(i);
            View cell = LayoutInflater.from(getActivity()).inflate(R.layout.view_product_list_item, relatedProductInnerLinearLayout, false);
            // The holder is bound with the cell's index and reports heart and terms taps back to
            // this fragment.
            new VaderProductListItemViewHolder(cell, this::onRelatedProductLike, this::didTapTerms).bind(related, i);
            // A tap opens the related product's own detail page.
            cell.setOnClickListener(v -> ProductDetailActivity.start(getActivity(), String.valueOf(related.id), null));
            relatedProductInnerLinearLayout.addView(cell, new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void setLikeStatus(boolean liked) {
        likeImageView.setImageResource(liked ? R.drawable.v4_ic_heart_fill : R.drawable.v4_ic_big_shop_heart);
    }

    /**
     * Guests are sent to sign in and nothing changes. For a signed-in user the heart flips locally
     * first and the server call follows; its callbacks ignore the outcome.
     */
    private void onLikeClick() {
        if (!isLogin()) {
            goLogin();
            return;
        }
        mProduct.liked = !mProduct.liked;
        setLikeStatus(mProduct.liked);
        updateLikeProductStatus(mProduct.liked, mProduct.id);
    }

    /**
     * The related cell has already flipped its heart for a signed-in user; a guest is sent to log
     * in instead.
     */
    private void onRelatedProductLike(VaderProduct product) {
        if (!isLogin()) {
            goLogin();
            return;
        }
        updateLikeProductStatus(product.liked, product.id);
    }

    private void updateLikeProductStatus(boolean liked, int productId) {
        // Both callbacks return null to satisfy the Kotlin service's function types.
        VaderAPIService.Companion.getInstance().updateLikeProductStatus(liked, productId, () -> null, code -> null);
    }

    private void didTapTerms(String terms) {
        PromotionTagTermsDialog.show(terms, getChildFragmentManager());
    }

    private boolean isLogin() {
        // An empty token and the literal "guest" token both count as signed out.
        return !TextUtils.isEmpty(AppPref.getToken()) && !AppPref.getToken().equals("guest");
    }

    private void goLogin() {
        startActivityForResult(new Intent(getActivity(), SignupOrLoginActivity.class), 9413);
    }

    private void showDialog(DialogFragment dialog) {
        // Tagged with the dialog's class name and committed allowing state loss, so a dialog
        // requested from a network callback after the state has been saved does not throw.
        getChildFragmentManager().beginTransaction().add(dialog, dialog.getClass().toString()).commitAllowingStateLoss();
    }

    @Override
    protected void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.brandNameTextView)
    public void onBrandClick() {
        // Products without a brand link ignore the tap. ProfileLinkHandler turns the parsed link
        // into a profile, product or web route.
        if (TextUtils.isEmpty(mProduct.brandLink)) {
            return;
        }
        UrlHelper.INSTANCE.parse(mProduct.brandLink, new ProfileLinkHandler(), getActivity());
    }

    @OnClick({R.id.storeNameTextView, R.id.storeLinearLayout})
    public void onMerchantClick() {
        // A member id of zero or less means there is no profile to open, so the tap is ignored.
        if (mProduct.storeInfo.memberId > 0) {
            CaltenoUserDetailActivity.start(getActivity(), String.valueOf(mProduct.storeInfo.memberId));
        }
    }

    @OnClick(R.id.findSimilarButton)
    public void onFindSimilarClick() {
        FindSimilarListActivity.start(getActivity(), mProduct.id);
    }

    /**
     * A product with a shop link (the post's override first) is bought in that shop; any other
     * product goes into the bag, once a size is chosen where it has sizes.
     */
    @OnClick(R.id.shopOrAddToCartButton)
    public void onShopOrAddToCart() {
        // The override wins only when non-empty; for example, an empty override with a set
        // shopLink opens shopLink.
        String shopLink = !TextUtils.isEmpty(mOverrideShopLink) ? mOverrideShopLink : mProduct.shopLink;
        if (!TextUtils.isEmpty(shopLink)) {
            openUrl(shopLink);
        } else if (!isLogin()) {
            goLogin();
        } else if (!mSizes.isEmpty() && mSelectedSize == null) {
            showDialog(SelectedSizeDialog.newInstance(R.drawable.ic_popup_icon_cart, getString(R.string.PRODUCT__SIZE_UPPERCASE), mSizes));
        } else {
            addToCart();
        }
    }

    private void addToCart() {
        showLoading();
        // variantId is null when no size is chosen, which is only reached for products without
        // sizes.
        Integer variantId = mSelectedSize == null ? null : Integer.valueOf(mSelectedSize.id);
        CheckoutAPIService.Companion.getInstance().addItem(mProduct.id, variantId, CheckoutAPIService.AddItemMethod.NORMAL, cart -> {
            // The cart count and badge are updated before the isAdded check, so they stay current
            // even if the page closed while the call was running.
            AppManager.sUserData.total_cart_items = cart.getTotalCartItems();
            EventBus.getDefault().post(new UpdateShoppingCartBadger(cart.getTotalCartItems()));
            // Once detached, views and the child fragment manager must not be used, so only the UI
            // part is skipped.
            if (!isAdded()) {
                return null;
            }
            hideLoading();
            showDialog(AddSuccessDialog.newInstance(R.drawable.ic_popup_icon_tick, cart.getMessage()));
            return null;
        }, error -> {
            // Same detach guard on failure: the error dialog is only shown while the fragment is
            // attached.
            if (!isAdded()) {
                return null;
            }
            hideLoading();
            showDialog(BaseAddToBagPopupResultDialog.newInstance(R.drawable.ic_popup_icon_cross, getString(R.string.WARNING__SOMETHING_WENT_WRONG_PLEASE_TRY_AGAIN_LATER)));
            return null;
        });
    }

    @OnClick(R.id.chatLinearLayout)
    public void onOpenChat() {
        Intent email = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto: URI with ACTION_SENDTO offers only mail apps; the store address and the
        // product name as subject go in extras.
        email.setData(Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{mProduct.storeInfo.email});
        email.putExtra(Intent.EXTRA_SUBJECT, mProduct.name);
        startActivity(email);
    }

    @OnClick(R.id.promotionTagView)
    public void onTapTerms() {
        // The tag view is visible only when at least one tag exists, so index 0 is present when it
        // can be tapped.
        didTapTerms(mProduct.promotionTags.get(0).terms);
    }

    /**
     * Sizes picked in this product's size dialog; the dialog's confirm also adds to the bag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateProductDetailSizeEvent event) {
        // Size events are ignored unless the size is on this page; contains uses the size's
        // equals.
        if (!mSizes.contains(event.size)) {
            return;
        }
        mSelectedSize = event.size;
        updateSizeStyle();
        // withAutoBuy true goes straight to addToCart with the size just stored, skipping the
        // checks in onShopOrAddToCart.
        if (event.withAutoBuy) {
            addToCart();
        }
    }

    /**
     * A tapped swatch of this page loads that colour version and shows it in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateProductDetailColorEvent event) {
        // Swatches from other pages and the colour already shown are ignored, so tapping the
        // current swatch loads nothing.
        if (!mColors.contains(event.color) || event.color.selected) {
            return;
        }
        showLoading();
        // The loaded version replaces the page through showProduct only while the fragment is
        // still attached. The loader is hidden on both success and failure.
        VaderAPIService.Companion.getInstance().getProduct(event.color.product.id, product -> {
            hideLoading();
            if (isAdded()) {
                showProduct(product);
            }
            return null;
        }, error -> {
            hideLoading();
            return null;
        });
    }

    /**
     * Routes parsed brand links. Brand and store profiles, product pages, find-similar results and
     * plain web pages are opened; every other link kind is only logged.
     */
    private class ProfileLinkHandler implements UrlHelper.OnParseHandler {
        @Override
        public void showBrandProfile(String brandSlug, String queryString) {
            CaltenoUserDetailActivity.startWithBrand(getActivity(), brandSlug, queryString);
        }

        @Override
        public void showStoreProfile(String storeSlug, String queryString) {
            CaltenoUserDetailActivity.startWithStore(getActivity(), storeSlug, queryString);
        }

        @Override
        public void showProduct(int productId) {
            ProductDetailActivity.start(getActivity(), String.valueOf(productId), null);
        }

        @Override
        public void showProductSearch(String queryString) {
            AppLog.e("UNHANDLED: CaltenoDetailItemFragment::showProductSearch()");
        }

        @Override
        public void showFindSimilarResult(int productId) {
            FindSimilarListActivity.start(getActivity(), productId);
        }

        @Override
        public void showMagazineHome(String transition) {
            AppLog.e("UNHANDLED: CaltenoDetailItemFragment::showMagazineHome()");
        }

        @Override
        public void showMarketplaceHome(String transition) {
            AppLog.e("UNHANDLED: CaltenoDetailItemFragment::showMarketplaceHome()");
        }

        @Override
        public void showMagazine(String magazineSlug) {
            AppLog.e("UNHANDLED: CaltenoDetailItemFragment::showMagazine()");
        }

        @Override
        public void showBanner(String bannerKey) {
            AppLog.e("UNHANDLED: CaltenoDetailItemFragment::showBanner()");
        }

        @Override
        public void sendEmail(String emailAddress, String subject, String body) {
            AppLog.e("UNHANDLED: CaltenoDetailItemFragment::sendEmail()");
        }

        @Override
        public void openWebBrowser(String uri) {
            openUrl(uri);
        }

        @Override
        public void handleIntentUri(String uri) {
            AppLog.e("UNHANDLED: CaltenoDetailItemFragment::handleIntentUri()");
        }

        @Override
        public void failure() {
            AppLog.e("UNHANDLED: CaltenoDetailItemFragment::failure()");
        }
    }
}
