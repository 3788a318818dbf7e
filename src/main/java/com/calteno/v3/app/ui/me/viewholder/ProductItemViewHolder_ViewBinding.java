/*
 * Connects the view fields of ProductItemViewHolder to views in the item layout and later clears
 * them. The fields are split into two kinds: six views that every layout using this holder must
 * contain, looked up as required, and the rest, looked up optionally. Optional lookups leave the
 * field null when the id is absent, which is why the holder checks those fields for null. unbind
 * can run only once.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoLinearLayout;
import com.calteno.app.ui.RoundedRelativeLayout;

public class ProductItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind throw.
   */
  private ProductItemViewHolder target;

  public ProductItemViewHolder_ViewBinding(ProductItemViewHolder target, View source) {
    this.target = target;

    // An optional lookup returns null instead of throwing when the id is absent, so layouts
    // without a root view still bind.
    target.rootview = Utils.findOptionalViewAsType(source, R.id.row_rootview, "field 'rootview'", CaltenoLinearLayout.class);
    // A required lookup throws, naming the field, if the view is missing or of another type.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.shop_dimg, "field 'mImg'", FWSquareImageView.class);
    target.mLikeImg = Utils.findOptionalViewAsType(source, R.id.shop_like, "field 'mLikeImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'title'", FWTextView.class);
    target.abs = Utils.findRequiredViewAsType(source, R.id.shop_abs, "field 'abs'", FWTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'price'", FWTextView.class);
    target.mPostContainer = Utils.findOptionalViewAsType(source, R.id.post_select_container, "field 'mPostContainer'", RoundedRelativeLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", FWTextView.class);
    target.mPostNumberText = Utils.findOptionalViewAsType(source, R.id.post_select_number, "field 'mPostNumberText'", FWTextView.class);
    target.tvSoldOut = Utils.findOptionalViewAsType(source, R.id.tv_sold_out, "field 'tvSoldOut'", FWTextView.class);
    target.promotionTagTitleTextView = Utils.findOptionalViewAsType(source, R.id.promotionTagTitleTextView, "field 'promotionTagTitleTextView'", FWTextView.class);
    target.promotionTagView = Utils.findOptionalViewAsType(source, R.id.promotionTagView, "field 'promotionTagView'", RelativeLayout.class);
    target.promotionTagUseCodeTextView = Utils.findOptionalViewAsType(source, R.id.promotionTagUseCodeTextView, "field 'promotionTagUseCodeTextView'", FWTextView.class);
    target.promotionTagCodeTextView = Utils.findOptionalViewAsType(source, R.id.promotionTagCodeTextView, "field 'promotionTagCodeTextView'", FWTextView.class);
    target.promotionTagTermsTextView = Utils.findOptionalViewAsType(source, R.id.promotionTagTermsTextView, "field 'promotionTagTermsTextView'", FWTextView.class);
  }

  @Override
  public void unbind() {
    ProductItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer keeps the
    // holder reachable.
    this.target = null;

    // Nulls every field, required or optional, so the holder no longer references any of its
    // views.
    target.rootview = null;
    target.mImg = null;
    target.mLikeImg = null;
    target.title = null;
    target.abs = null;
    target.price = null;
    target.mPostContainer = null;
    target.tvDiscount = null;
    target.mPostNumberText = null;
    target.tvSoldOut = null;
    target.promotionTagTitleTextView = null;
    target.promotionTagView = null;
    target.promotionTagUseCodeTextView = null;
    target.promotionTagCodeTextView = null;
    target.promotionTagTermsTextView = null;
  }
}
