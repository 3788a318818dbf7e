/*
 * Binds one shop item into a product card that several layouts share, so many views are optional
 * and checked for null before use. The card works in one of two modes fixed at construction.
 * Without a like consumer, the corner image shows a selection checkbox driven by isSelected. With
 * one, it becomes a heart that toggles saved on the item and reports the item to the consumer.
 * bind also shows the first promotion tag when all five promotion views exist, a sold-out label,
 * and discount text from discount_rate. Taps on a promotion's terms go to
 * OnPromotionClickListener.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoLinearLayout;
import com.calteno.app.ui.RoundedRelativeLayout;
import com.calteno.model.vader.VaderPromotionTag;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.CaltenoShopItem;

import io.reactivex.functions.Consumer;

import javax.annotation.Nullable;

public class ProductItemViewHolder extends BaseViewHolder<CaltenoShopItem> {

    /**
     * Fields marked Nullable are looked up optionally by the binding, so they are null in layouts
     * that lack those ids.
     */
    @Nullable
    @BindView(R.id.row_rootview)
    CaltenoLinearLayout rootview;

    @BindView(R.id.shop_dimg)
    FWSquareImageView mImg;

    @BindView(R.id.shop_like)
    @Nullable
    public ImageView mLikeImg;

    @BindView(R.id.shop_title)
    FWTextView title;

    @BindView(R.id.shop_abs)
    FWTextView abs;

    @BindView(R.id.shop_price)
    public FWTextView price;

    @BindView(R.id.post_select_container)
    @Nullable
    RoundedRelativeLayout mPostContainer;

    @BindView(R.id.tv_discount)
    FWTextView tvDiscount;

    @BindView(R.id.post_select_number)
    @Nullable
    public FWTextView mPostNumberText;

    @BindView(R.id.tv_sold_out)
    @Nullable
    public FWTextView tvSoldOut;

    @BindView(R.id.promotionTagTitleTextView)
    @Nullable
    FWTextView promotionTagTitleTextView;

    @BindView(R.id.promotionTagView)
    @Nullable
    RelativeLayout promotionTagView;

    @BindView(R.id.promotionTagUseCodeTextView)
    @Nullable
    FWTextView promotionTagUseCodeTextView;

    @BindView(R.id.promotionTagCodeTextView)
    @Nullable
    FWTextView promotionTagCodeTextView;

    @BindView(R.id.promotionTagTermsTextView)
    @Nullable
    FWTextView promotionTagTermsTextView;


    /**
     * Zero means the layout's own discount background is kept; only a positive resource id
     * replaces it during bind.
     */
    int tvDiscountBgResId = 0;

    /**
     * Assigned only in the constructor, so whether this holder runs in checkbox or heart mode
     * stays the same for its whole life.
     */
    Consumer<CaltenoShopItem> onProductLikeClick;
    OnPromotionClickListener promotionClickListener;

    public ProductItemViewHolder(View itemView, Consumer<CaltenoShopItem> onLikeClick, OnPromotionClickListener promotionClickListener) {
        super(itemView);

        this.onProductLikeClick = onLikeClick;
        this.promotionClickListener = promotionClickListener;
    }


    /**
     * Receives the terms value of the promotion whose terms link was tapped; that value may be
     * null or empty if the item data lacks it.
     */
    public interface OnPromotionClickListener {
        void onPromotionClick(String url);
    }

    @Override
    public void bind(CaltenoShopItem data, int pos) {
        super.bind(data, pos);

        // The post-selection container is always hidden on bind when it exists.
        if (null != mPostContainer) {
            mPostContainer.setVisibility(View.GONE);
        }

        if (null != data) {
            title.setText(Html.fromHtml(data.title));
            abs.setText(Html.fromHtml(data.brand));
            CurrencyUtils.showNormalPrice(price, data, itemView.getContext());
            // Uses getImage, and falls back to getMainImage only when getImage is empty or null.
            mImg.setImageUrlFitCenter(TextUtils.isEmpty(data.getImage()) ? data.getMainImage() : data.getImage());

            if (null != mLikeImg) {
                if (onProductLikeClick == null) {
                    // In checkbox mode the root view's selected state follows isSelected as well,
                    // so any selector drawables on it stay in step with the checkmark.
                    if (data.isSelected) {
                        if (null != rootview) {
                            rootview.setSelected(true);
                        }
                        mLikeImg.setImageResource(R.drawable.v4_checkbox_active);
                        mLikeImg.setVisibility(View.VISIBLE);
                    } else {
                        mLikeImg.setVisibility(View.GONE);
                        if (null != rootview) {
                            rootview.setSelected(false);
                        }
                    }
                } else {

                    // Draws the current saved state first, so a recycled holder never shows the
                    // previous item's heart.
                    setLikeStatus(data);
                    mLikeImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item itself is flipped before the consumer runs, so the consumer
                            // sees the new saved value. An exception from the consumer is printed
                            // and swallowed, and the icon still shows the flipped state.
                            data.saved = !data.saved;

                            if (onProductLikeClick != null) {
                                try {
                                    onProductLikeClick.accept(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            setLikeStatus(data);
                        }
                    });
                }
            }

            boolean isHavePromotions = false;
            if (data.promotions != null && data.promotions.size() > 0) {
                isHavePromotions = true;
            }

            if (tvSoldOut != null) {
                // The sold-out label shows only when isDelItem() is true and the item has no
                // promotions, so a promotion takes precedence over it.
                tvSoldOut.setVisibility(data.isDelItem() && !isHavePromotions ? View.VISIBLE : View.GONE);
            }


            // Promotions are drawn only when all five promotion views exist; if a layout has just
            // some of them, those views are left untouched.
            if (promotionTagTitleTextView != null && promotionTagView != null && promotionTagUseCodeTextView != null && promotionTagCodeTextView != null && promotionTagTermsTextView != null) {
                if (isHavePromotions) {
                    // Only the first promotion in the list is shown; any others are ignored.
                    VaderPromotionTag promotionTag = data.promotions.get(0);
                    if (!TextUtils.isEmpty(promotionTag.title)) {
                        promotionTagTitleTextView.setText("■" + promotionTag.title);
                        promotionTagTitleTextView.setVisibility(View.VISIBLE);
                    } else {
                        promotionTagTitleTextView.setVisibility(View.GONE);
                    }
                    promotionTagView.setVisibility(View.VISIBLE);
                    promotionTagUseCodeTextView.setVisibility(View.VISIBLE);
                    promotionTagCodeTextView.setVisibility(View.VISIBLE);
                    promotionTagTermsTextView.setVisibility(View.VISIBLE);


                    // A null or empty code is shown as an empty string, while the code views stay
                    // visible.
                    promotionTagCodeTextView.setText(!TextUtils.isEmpty(promotionTag.code) ? promotionTag.code : "");
                    // Wraps the localized terms label in u tags so Html.fromHtml renders it
                    // underlined.
                    promotionTagTermsTextView.setText(Html.fromHtml("<u>" + itemView.getContext().getResources().getText(R.string.PRODUCT__T_AND_C) + "</u>"));

                    // The listener captures this bind's promotionTag, and it is set again on every
                    // bind with promotions so taps always refer to the current item.
                    promotionTagTermsTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (promotionClickListener != null) {
                                promotionClickListener.onPromotionClick(promotionTag.terms);
                            }
                        }
                    });
                } else {
                    promotionTagUseCodeTextView.setVisibility(View.GONE);
                    promotionTagCodeTextView.setVisibility(View.GONE);
                    promotionTagTermsTextView.setVisibility(View.GONE);
                    promotionTagTitleTextView.setVisibility(View.GONE);
                    promotionTagView.setVisibility(View.GONE);
                }
            }

            // Turns the rate string into a whole percentage by truncation, e.g. "0.25" gives 25
            // and "0.155" gives 15. A null or empty string gives 0, and a non-numeric string makes
            // Float.valueOf throw out of bind.
            int discountRate = !TextUtils.isEmpty(data.discount_rate) ? (int) (Float.valueOf(data.discount_rate) * 100) : 0;
            String discountStr = mUtils.getDiscountText(discountRate);
            if (!TextUtils.isEmpty(discountStr)) {
                tvDiscount.setVisibility(View.GONE);
                tvDiscount.setText(discountStr);
                // The background is replaced only when tvDiscountBgResId is positive; otherwise
                // whatever background the view already has is kept.
                if (tvDiscountBgResId > 0) {
                    tvDiscount.setBackgroundResource(tvDiscountBgResId);
                }
            } else {
                tvDiscount.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows the filled heart when saved and the outline heart otherwise. It is called only where
     * mLikeImg is known to be non-null.
     */
    private void setLikeStatus(CaltenoShopItem data) {
        if (data.saved) {
            mLikeImg.setImageResource(R.drawable.v3_ic_heart_fill);
        } else {
            mLikeImg.setImageResource(R.drawable.ic_big_shop_heart);
        }
    }
}
