/*
 * Fills one list row from a VaderProduct: image, brand, name, price, an optional like icon, a
 * sold-out label, the first promotion tag and a discount badge. Views marked @Nullable may be
 * absent from a given layout, and bind checks each before use. With no like callback the like icon
 * is read-only and shows the liked state as a selected checkbox; with one, tapping toggles
 * product.liked for a logged-in user and then calls the callback either way. Tapping the terms
 * text passes the tag's terms to didTapTerms.
 */
package com.calteno.v3.app.ui.shared;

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
import com.calteno.app.utils.AppPref;
import com.calteno.model.vader.VaderProduct;
import com.calteno.model.vader.VaderPromotionTag;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

import io.reactivex.functions.Consumer;

import javax.annotation.Nullable;

public class VaderProductListItemViewHolder extends BaseViewHolder<VaderProduct> {
    /**
     * The item view, used to read resources for the terms label.
     */
    private View mView;

    @Nullable
    @BindView(R.id.container)
    CaltenoLinearLayout container;
    @Nullable
    @BindView(R.id.selectedRelativeLayout)
    RoundedRelativeLayout selectedRelativeLayout;
    @BindView(R.id.imageView)
    FWSquareImageView imageView;
    @Nullable
    @BindView(R.id.likeImageView)
    ImageView likeImageView;
    @Nullable
    @BindView(R.id.soldOutTextView)
    FWTextView soldOutTextView;
    @BindView(R.id.brandTextView)
    FWTextView brandTextView;
    @BindView(R.id.nameTextView)
    FWTextView nameTextView;
    @BindView(R.id.priceTextView)
    FWTextView priceTextView;
    @BindView(R.id.discountTextView)
    FWTextView discountTextView;

    @Nullable
    @BindView(R.id.promotionTagView)
    RelativeLayout promotionTagView;
    @Nullable
    @BindView(R.id.promotionTagTitleTextView)
    FWTextView promotionTagTitleTextView;
    @Nullable
    @BindView(R.id.promotionTagUseCodeTextView)
    FWTextView promotionTagUseCodeTextView;
    @Nullable
    @BindView(R.id.promotionTagCodeTextView)
    FWTextView promotionTagCodeTextView;
    @Nullable
    @BindView(R.id.promotionTagTermsTextView)
    FWTextView promotionTagTermsTextView;



    /**
     * Applied to the discount badge only when above zero; 0 keeps the layout's background.
     */
    private int discountBackgroundResId = 0;
    /**
     * Null puts the like icon in read-only mode; non-null makes it a tappable heart.
     */
    Consumer<VaderProduct> didLikeProduct;
    Consumer<String>      didTapTerms;

    public VaderProductListItemViewHolder(View itemView, Consumer<VaderProduct> didLikeProduct, Consumer<String> didTapTerms) {
        super(itemView);
        this.mView = itemView;
        this.didLikeProduct = didLikeProduct;
        this.didTapTerms = didTapTerms;
    }

    /**
     * Logged in means a non-empty token that is not "guest".
     */
    private boolean isLogin() {
        return !TextUtils.isEmpty(AppPref.getToken()) && !AppPref.getToken().equals("guest");
    }

    @Override
    public void bind(VaderProduct product, int position) {
        super.bind(product, position);
        // The selected overlay is hidden before the null check, so even a null product resets it
        // on a reused row.
        if ( selectedRelativeLayout != null ) {
            selectedRelativeLayout.setVisibility(View.GONE);
        }

        // For a null product the other views keep whatever the row showed before.
        if ( product == null )
            return;

        imageView.setImageUrlFitCenter(product.mainImage);
        brandTextView.setText(product.brandName);
        nameTextView.setText(product.name);
        CurrencyUtils.showProductPrice(priceTextView, product, itemView.getContext());

        if ( likeImageView != null ) {
            // Read-only mode: the liked state shows as a checkbox icon and a selected container,
            // with no click handling.
            if (didLikeProduct == null){
                // Only show liked status in the non-clickable view
                if ( product.liked ) {
                    if ( container != null ){
                        container.setSelected(true);
                    }
                    likeImageView.setImageResource(R.drawable.v4_checkbox_active);
                    likeImageView.setVisibility(View.VISIBLE);
                } else {
                    likeImageView.setVisibility(View.GONE);
                    if ( container != null ){
                        container.setSelected(false);
                    }
                }
            } else {
                // The listener is set again on every bind, so it always acts on the product bound
                // last. The state toggles only for a logged-in user, but the callback runs either
                // way, and its exceptions are printed, not thrown.
                setLikeStatus(product.liked);
                likeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        if( isLogin() ) {
                            product.liked = !product.liked;
                            setLikeStatus(product.liked);
                        }
                        if (didLikeProduct != null) {
                            try {
                                didLikeProduct.accept(product);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }

        // True only for a non-null, non-empty tag list.
        boolean hasPromotionTag = product.promotionTags != null && product.promotionTags.size() > 0;

        if (soldOutTextView != null){
            // A promotion tag wins over the sold-out label: a product out of stock with one tag
            // shows no label.
            if ( !product.inStock && !hasPromotionTag ) {
                soldOutTextView.setVisibility(View.VISIBLE);
            } else {
                soldOutTextView.setVisibility(View.GONE);
            }
        }

        // The promotion section is left alone unless every one of its views exists.
        if ( mView != null && promotionTagTitleTextView != null && promotionTagView != null
                && promotionTagUseCodeTextView != null && promotionTagCodeTextView != null && promotionTagTermsTextView != null) {
            if (hasPromotionTag) {
                // Only the first tag is shown.
                VaderPromotionTag tag = product.promotionTags.get(0);
                promotionTagView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(tag.title)) {
                    // A missing title goes INVISIBLE, so it keeps its space.
                    promotionTagTitleTextView.setText("■" + tag.title);
                    promotionTagTitleTextView.setVisibility(View.VISIBLE);
                }else{
                    promotionTagTitleTextView.setVisibility(View.INVISIBLE);
                }

                // A missing code sets empty text, so a reused row shows no earlier code.
                promotionTagCodeTextView.setText(!TextUtils.isEmpty(tag.code) ? tag.code : "");
                // The terms label is the underlined PRODUCT__T_AND_C string.
                promotionTagTermsTextView.setText(Html.fromHtml("<u>" + mView.getResources().getText(R.string.PRODUCT__T_AND_C) + "</u>"));
                promotionTagTermsTextView.setOnClickListener(new View.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(View v) {
                                                                     if (didTapTerms != null) {
                                                                         try {
                                                                             // Passes the terms of the tag bound here, not of a
                                                                             // later one.
                                                                             didTapTerms.accept(tag.terms);
                                                                         } catch (Exception e) {
                                                                             e.printStackTrace();
                                                                         }
                                                                     }
                                                                 }
                                                             });

            } else {
                // INVISIBLE keeps the tag's space in the layout, so rows with and without tags
                // take the same room.
                promotionTagTitleTextView.setVisibility(View.INVISIBLE);
                promotionTagView.setVisibility(View.INVISIBLE);
            }
        }


        // An empty discount text hides the badge; otherwise the text is shown, with the custom
        // background only if one is set.
        String discountText = mUtils.getDiscountText(product.discountRate);

        if ( TextUtils.isEmpty(discountText) ) {
            discountTextView.setVisibility(View.GONE);
        } else {
            discountTextView.setVisibility(View.VISIBLE);
            discountTextView.setText(discountText);
            if ( discountBackgroundResId > 0 ) {
                discountTextView.setBackgroundResource(discountBackgroundResId);
            }
        }
    }

    private void setLikeStatus(boolean liked) {
        // Filled heart when liked, the other heart drawable otherwise.
        likeImageView.setImageResource(liked ?
                R.drawable.v4_ic_heart_fill : R.drawable.v4_ic_big_shop_heart );
    }
}
