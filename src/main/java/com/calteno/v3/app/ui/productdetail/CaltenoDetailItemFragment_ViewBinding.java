/*
 * Looks up the views of a product detail screen inside a root view, stores them into fields of a
 * CaltenoDetailItemFragment, and wires seven views to the fragment's click handler methods. The
 * constructor does all lookups and listener wiring at once, so the fragment's view fields are
 * usable only after it returns. unbind reverses the work: it nulls every field it set, removes
 * each listener it attached, and then hands off to the parent binding. The two must run in that
 * order and unbind only once, since the target reference is the shared state that marks the
 * binding as live.
 */
package com.calteno.v3.app.ui.productdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.ExpandableHeightGridView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.RowLayout;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.view.vertical.ScrollViewForTop;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Extends the base fragment binding so that fields declared on the base fragment are bound and
 * released by the parent before and after this class's own work.
 */
public class CaltenoDetailItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment while the binding is live; unbind sets it to null, and that null is
   * what later calls use to detect a repeated unbind.
   */
  private CaltenoDetailItemFragment target;

  /**
   * Keeps the view that received a click listener so unbind can detach it; each of the seven
   * view7f… fields pairs with one setOnClickListener call in the constructor and one clear in
   * unbind.
   */
  private View view7f0900a8;

  private View view7f0904c9;

  private View view7f0901bc;

  private View view7f090468;

  private View view7f0900d8;

  private View view7f0903da;

  private View view7f0904c8;

  /**
   * Every lookup is required, so if the layout under source lacks an id or holds a view of another
   * type, the library throws an IllegalStateException naming the field and the constructor stops
   * partway, leaving earlier fields already assigned.
   */
  public CaltenoDetailItemFragment_ViewBinding(final CaltenoDetailItemFragment target, View source) {
    // Runs first so the parent's fields are bound before any of this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the view is missing or of
    // the wrong type.
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.likeImageView, "field 'likeImageView'", ImageView.class);
    // Views that are both stored and clickable are found once as plain View, then cast, so that
    // the same instance gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.brandNameTextView, "field 'brandNameTextView' and method 'onBrandClick'");
    // castView fails with an IllegalStateException if the found view is not an FWTextView, rather
    // than letting a ClassCastException escape.
    target.brandNameTextView = Utils.castView(view, R.id.brandNameTextView, "field 'brandNameTextView'", FWTextView.class);
    // Stored so unbind can remove this listener later; the fragment field alone is nulled during
    // unbind and could not serve for that.
    view7f0900a8 = view;
    // The debouncing listener filters rapid repeated taps, so a double tap on the brand name
    // normally reaches onBrandClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandClick();
      }
    });
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", FWTextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", FWTextView.class);
    // This view and storeLinearLayout further down both route to onMerchantClick, so either tap
    // leads to the same handler.
    view = Utils.findRequiredView(source, R.id.storeNameTextView, "field 'storeNameTextView' and method 'onMerchantClick'");
    target.storeNameTextView = Utils.castView(view, R.id.storeNameTextView, "field 'storeNameTextView'", FWTextView.class);
    view7f0904c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMerchantClick();
      }
    });
    // Plain lookups like this one only fill a field and attach no listener, so unbind just nulls
    // them.
    target.officialStoreImageView = Utils.findRequiredViewAsType(source, R.id.officialStoreImageView, "field 'officialStoreImageView'", ImageView.class);
    target.officialStoreTextView = Utils.findRequiredViewAsType(source, R.id.officialStoreTextView, "field 'officialStoreTextView'", FWTextView.class);
    target.freeShippingLinearLayout = Utils.findRequiredViewAsType(source, R.id.freeShippingLinearLayout, "field 'freeShippingLinearLayout'", LinearLayout.class);
    target.freeShippingImageView = Utils.findRequiredViewAsType(source, R.id.freeShippingImageView, "field 'freeShippingImageView'", ImageView.class);
    target.freeShippingTextView = Utils.findRequiredViewAsType(source, R.id.freeShippingTextView, "field 'freeShippingTextView'", FWTextView.class);
    target.storeImageView = Utils.findRequiredViewAsType(source, R.id.storeImageView, "field 'storeImageView'", FWCircleImageView.class);
    target.visitStoreTextView = Utils.findRequiredViewAsType(source, R.id.visitStoreTextView, "field 'visitStoreTextView'", FWTextView.class);
    target.llProductDetails = Utils.findRequiredViewAsType(source, R.id.llProductDetails, "field 'llProductDetails'", LinearLayout.class);
    target.tvProductDetail = Utils.findRequiredViewAsType(source, R.id.tvProductDetail, "field 'tvProductDetail'", FWTextView.class);
    target.ivProductDetails = Utils.findRequiredViewAsType(source, R.id.ivProductDetails, "field 'ivProductDetails'", ImageView.class);
    target.tvProductDetails = Utils.findRequiredViewAsType(source, R.id.tvProductDetails, "field 'tvProductDetails'", FWTextView.class);
    target.sizeLinearLayout = Utils.findRequiredViewAsType(source, R.id.sizeLinearLayout, "field 'sizeLinearLayout'", LinearLayout.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'sizeTextView'", FWTextView.class);
    target.sizeRowLayout = Utils.findRequiredViewAsType(source, R.id.sizeRowLayout, "field 'sizeRowLayout'", RowLayout.class);
    target.colorLinearLayout = Utils.findRequiredViewAsType(source, R.id.colorLinearLayout, "field 'colorLinearLayout'", LinearLayout.class);
    target.colorTextView = Utils.findRequiredViewAsType(source, R.id.colorTextView, "field 'colorTextView'", FWTextView.class);
    target.colorGridView = Utils.findRequiredViewAsType(source, R.id.colorGridView, "field 'colorGridView'", ExpandableHeightGridView.class);
    target.sizingChartLinearLayout = Utils.findRequiredViewAsType(source, R.id.sizingChartLinearLayout, "field 'sizingChartLinearLayout'", LinearLayout.class);
    target.sizingChartTextView = Utils.findRequiredViewAsType(source, R.id.sizingChartTextView, "field 'sizingChartTextView'", FWTextView.class);
    target.shippingPolicyLinearLayout = Utils.findRequiredViewAsType(source, R.id.shippingPolicyLinearLayout, "field 'shippingPolicyLinearLayout'", LinearLayout.class);
    target.shippingPolicyHeaderTextView = Utils.findRequiredViewAsType(source, R.id.shippingPolicyHeaderTextView, "field 'shippingPolicyHeaderTextView'", FWTextView.class);
    target.shippingPolicyImageView = Utils.findRequiredViewAsType(source, R.id.shippingPolicyImageView, "field 'shippingPolicyImageView'", ImageView.class);
    target.shippingPolicyDetailTextView = Utils.findRequiredViewAsType(source, R.id.shippingPolicyDetailTextView, "field 'shippingPolicyDetailTextView'", FWTextView.class);
    target.pickupPolicyLinearLayout = Utils.findRequiredViewAsType(source, R.id.pickupPolicyLinearLayout, "field 'pickupPolicyLinearLayout'", LinearLayout.class);
    target.pickupPolicyHeaderTextView = Utils.findRequiredViewAsType(source, R.id.pickupPolicyHeaderTextView, "field 'pickupPolicyHeaderTextView'", FWTextView.class);
    target.pickupPolicyImageView = Utils.findRequiredViewAsType(source, R.id.pickupPolicyImageView, "field 'pickupPolicyImageView'", ImageView.class);
    target.pickupPolicyDetailTextView = Utils.findRequiredViewAsType(source, R.id.pickupPolicyDetailTextView, "field 'pickupPolicyDetailTextView'", FWTextView.class);
    target.returnPolicyLinearLayout = Utils.findRequiredViewAsType(source, R.id.returnPolicyLinearLayout, "field 'returnPolicyLinearLayout'", LinearLayout.class);
    target.returnPolicyHeaderTextView = Utils.findRequiredViewAsType(source, R.id.returnPolicyHeaderTextView, "field 'returnPolicyHeaderTextView'", FWTextView.class);
    target.returnPolicyImageView = Utils.findRequiredViewAsType(source, R.id.returnPolicyImageView, "field 'returnPolicyImageView'", ImageView.class);
    target.returnPolicyDetailTextView = Utils.findRequiredViewAsType(source, R.id.returnPolicyDetailTextView, "field 'returnPolicyDetailTextView'", FWTextView.class);
    // Bound as a view with a click handler even though it is typed as a text view; the cast below
    // checks for FWTextView, not a button class.
    view = Utils.findRequiredView(source, R.id.findSimilarButton, "field 'findSimilarButton' and method 'onFindSimilarClick'");
    target.findSimilarButton = Utils.castView(view, R.id.findSimilarButton, "field 'findSimilarButton'", FWTextView.class);
    view7f0901bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindSimilarClick();
      }
    });
    // The field name and the layout id differ here; the id constant is what the lookup uses, so
    // renaming the field does not affect which view is found.
    target.mScrollViewForTop = Utils.findRequiredViewAsType(source, R.id.calteno_detail_item_topscrollview, "field 'mScrollViewForTop'", ScrollViewForTop.class);
    view = Utils.findRequiredView(source, R.id.shopOrAddToCartButton, "field 'shopOrAddToCartButton' and method 'onShopOrAddToCart'");
    target.shopOrAddToCartButton = Utils.castView(view, R.id.shopOrAddToCartButton, "field 'shopOrAddToCartButton'", FWTextView.class);
    view7f090468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopOrAddToCart();
      }
    });
    // A LinearLayout can take a click listener like any View, so the whole chat row acts as a
    // single tap target for onOpenChat.
    view = Utils.findRequiredView(source, R.id.chatLinearLayout, "field 'chatLinearLayout' and method 'onOpenChat'");
    target.chatLinearLayout = Utils.castView(view, R.id.chatLinearLayout, "field 'chatLinearLayout'", LinearLayout.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenChat();
      }
    });
    target.chatTextView = Utils.findRequiredViewAsType(source, R.id.chatTextView, "field 'chatTextView'", FWTextView.class);
    // The pager and the indicator are bound separately; attaching the indicator to the pager is
    // left to the fragment.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.imageListLinearLayout = Utils.findRequiredViewAsType(source, R.id.imageListLinearLayout, "field 'imageListLinearLayout'", LinearLayout.class);
    target.relatedProductTextView = Utils.findRequiredViewAsType(source, R.id.relatedProductTextView, "field 'relatedProductTextView'", FWTextView.class);
    target.relatedProductLinearLayout = Utils.findRequiredViewAsType(source, R.id.relatedProductLinearLayout, "field 'relatedProductLinearLayout'", LinearLayout.class);
    // Uses findRequiredView without a type, so the field receives the view without any type check.
    target.relatedProductScrollView = Utils.findRequiredView(source, R.id.relatedProductScrollView, "field 'relatedProductScrollView'");
    target.relatedProductInnerLinearLayout = Utils.findRequiredViewAsType(source, R.id.relatedProductInnerLinearLayout, "field 'relatedProductInnerLinearLayout'", LinearLayout.class);
    target.soldOutTextView = Utils.findRequiredViewAsType(source, R.id.soldOutTextView, "field 'soldOutTextView'", FWTextView.class);
    // The id is given as a numeric literal rather than through an R constant, yet it is still
    // required and subject to the same CircleProgressBar type check.
    target.progressBar = Utils.findRequiredViewAsType(source, 2131297227, "field 'progressBar'", CircleProgressBar.class);
    // The promotion tag container is a RelativeLayout that is both stored and made clickable,
    // forwarding taps to onTapTerms.
    view = Utils.findRequiredView(source, R.id.promotionTagView, "field 'promotionTagView' and method 'onTapTerms'");
    target.promotionTagView = Utils.castView(view, R.id.promotionTagView, "field 'promotionTagView'", RelativeLayout.class);
    view7f0903da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapTerms();
      }
    });
    target.promotionTagTitleTextView = Utils.findRequiredViewAsType(source, R.id.promotionTagTitleTextView, "field 'promotionTagTitleTextView'", FWTextView.class);
    target.promotionTagCodeTextView = Utils.findRequiredViewAsType(source, R.id.promotionTagCodeTextView, "field 'promotionTagCodeTextView'", FWTextView.class);
    target.promotionTagTermsTextView = Utils.findRequiredViewAsType(source, R.id.promotionTagTermsTextView, "field 'promotionTagTermsTextView'", FWTextView.class);
    // This view receives only a listener and no fragment field, so view7f0904c8 is the binding's
    // sole reference to it for removal in unbind.
    view = Utils.findRequiredView(source, R.id.storeLinearLayout, "method 'onMerchantClick'");
    view7f0904c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMerchantClick();
      }
    });
  }

  /**
   * Must be called at most once per binding; the fragment's view fields are null afterwards, so
   * code touching them after unbind gets a NullPointerException.
   */
  @Override
  public void unbind() {
    // Copied into a local first because the field is cleared immediately below, before the
    // remaining fields are nulled.
    CaltenoDetailItemFragment target = this.target;
    // A second unbind finds target already null and fails here instead of calling
    // setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before any other work means that even if a later step throws, a
    // further unbind call still reports the bindings as cleared.
    this.target = null;

    // Each field assigned in the constructor is nulled so the fragment stops holding views of a
    // layout that may be discarded.
    target.likeImageView = null;
    target.brandNameTextView = null;
    target.productNameTextView = null;
    target.priceTextView = null;
    target.storeNameTextView = null;
    target.officialStoreImageView = null;
    target.officialStoreTextView = null;
    target.freeShippingLinearLayout = null;
    target.freeShippingImageView = null;
    target.freeShippingTextView = null;
    target.storeImageView = null;
    target.visitStoreTextView = null;
    target.llProductDetails = null;
    target.tvProductDetail = null;
    target.ivProductDetails = null;
    target.tvProductDetails = null;
    target.sizeLinearLayout = null;
    target.sizeTextView = null;
    target.sizeRowLayout = null;
    target.colorLinearLayout = null;
    target.colorTextView = null;
    target.colorGridView = null;
    target.sizingChartLinearLayout = null;
    target.sizingChartTextView = null;
    target.shippingPolicyLinearLayout = null;
    target.shippingPolicyHeaderTextView = null;
    target.shippingPolicyImageView = null;
    target.shippingPolicyDetailTextView = null;
    target.pickupPolicyLinearLayout = null;
    target.pickupPolicyHeaderTextView = null;
    target.pickupPolicyImageView = null;
    target.pickupPolicyDetailTextView = null;
    target.returnPolicyLinearLayout = null;
    target.returnPolicyHeaderTextView = null;
    target.returnPolicyImageView = null;
    target.returnPolicyDetailTextView = null;
    target.findSimilarButton = null;
    target.mScrollViewForTop = null;
    target.shopOrAddToCartButton = null;
    target.chatLinearLayout = null;
    target.chatTextView = null;
    target.viewpager = null;
    target.indicator = null;
    target.imageListLinearLayout = null;
    target.relatedProductTextView = null;
    target.relatedProductLinearLayout = null;
    target.relatedProductScrollView = null;
    target.relatedProductInnerLinearLayout = null;
    target.soldOutTextView = null;
    target.progressBar = null;
    target.promotionTagView = null;
    target.promotionTagTitleTextView = null;
    target.promotionTagCodeTextView = null;
    target.promotionTagTermsTextView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the fragment.
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f0904c9.setOnClickListener(null);
    view7f0904c9 = null;
    view7f0901bc.setOnClickListener(null);
    view7f0901bc = null;
    view7f090468.setOnClickListener(null);
    view7f090468 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0903da.setOnClickListener(null);
    view7f0903da = null;
    view7f0904c8.setOnClickListener(null);
    view7f0904c8 = null;

    // Runs last, releasing the parent's bindings after this class's own, in the reverse order of
    // the constructor.
    super.unbind();
  }
}
