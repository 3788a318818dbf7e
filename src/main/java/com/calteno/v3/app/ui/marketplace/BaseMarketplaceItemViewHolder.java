/*
 * Fills one marketplace section row from a MarketplaceComponent: an underlined upper-case header,
 * a description and action label chosen by the component's partner type, and a two-column grid
 * showing whichever adapter the component carries. The header, description, title and action views
 * are optional, so each step runs only when its view exists in the inflated layout, while the grid
 * is always set up. Every step reads mItem after super.bind rather than the item parameter, and
 * the action row's listener reads it again at click time. "instant" partners open
 * MarketplaceHomeActivity and "gift" partners open CircleRedeemGiftCardActivity.
 */
package com.calteno.v3.app.ui.marketplace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.decoration.GridSpaceItemDecoration;
import com.calteno.v3.app.model.v3.marketplace.MarketplaceComponent;
import com.calteno.v3.app.ui.circle.CircleRedeemGiftCardActivity;

import javax.annotation.Nullable;

public class BaseMarketplaceItemViewHolder extends BaseViewHolder<MarketplaceComponent> {

    /**
     * Optional view: null when the inflated layout has no such id, which bind checks before each
     * use.
     */
    @BindView(R.id.tvHeaderTitle)
    @Nullable
    FWTextView tvHeaderTitle;

    /**
     * Required grid view for the component's entries; buildRecycleView uses it with no null check.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Optional description view whose text is chosen by caltenoCircleClubPartnerType.
     */
    @BindView(R.id.headerDescriptionTextView)
    @Nullable
    FWTextView mHaderDescriptionTextView;

    @BindView(R.id.headerTitleTextView)
    @Nullable
    FWTextView mHeaderTitleTextView;

    /**
     * Optional clickable row; bind attaches the partner-type navigation listener to it.
     */
    @BindView(R.id.actionView)
    @Nullable
    RelativeLayout mActionView;

    @BindView(R.id.actionTextView)
    @Nullable
    FWTextView mActionTextView;

    public BaseMarketplaceItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(MarketplaceComponent item, int position) {
        super.bind(item, position);

        // A null title clears the text so a recycled row does not keep the previous header, but
        // the underline flag is ORed in and is never removed once set.
        if (tvHeaderTitle != null) {
            if (mItem.title != null) {
                tvHeaderTitle.setText(mItem.title.toUpperCase());
                tvHeaderTitle.setPaintFlags(tvHeaderTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                tvHeaderTitle.setText("");
            }
        }

        if (mHaderDescriptionTextView != null) {
            // caltenoCircleClubPartnerType must be non-null here, or equalsIgnoreCase throws; any
            // value other than "instant" or "gift" leaves the old text in place.
            if (mItem.caltenoCircleClubPartnerType.equalsIgnoreCase("instant")) {
                mHaderDescriptionTextView.setText(itemView.getContext().getString(R.string.CIRCLE__INSTANT_REBATE_DESC));
            } else if (mItem.caltenoCircleClubPartnerType.equalsIgnoreCase("gift")) {
                mHaderDescriptionTextView.setText(itemView.getContext().getString(R.string.CIRCLE__GIFT_CARD_DESC));
            }
        }

        // This title is a fixed string and does not depend on the bound item.
        if (mHeaderTitleTextView != null) {
            mHeaderTitleTextView.setText(itemView.getContext().getString(R.string.CIRCLE__TOP_REDEEMED_MERCHANTS));
        }

        // The action label follows the same "instant"/"gift" choice as the description above.
        if (mActionTextView != null) {
            if (mItem.caltenoCircleClubPartnerType.equalsIgnoreCase("instant")) {
                mActionTextView.setText(itemView.getContext().getString(R.string.CIRCLE__SEE_THE_FULL_LIST_OF_MERCHANTS));
            } else if (mItem.caltenoCircleClubPartnerType.equalsIgnoreCase("gift")) {
                mActionTextView.setText(itemView.getContext().getString(R.string.CIRCLE__SEE_THE_FULL_LIST_OF_PARTNERS));
            }
        }

        // A new listener replaces the old one on each bind; it reads mItem when clicked, and any
        // partner type other than "instant" or "gift" makes the click do nothing.
        if (mActionView != null) {
            mActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = itemView.getContext();

                    if (mItem.caltenoCircleClubPartnerType.equalsIgnoreCase("instant")) {
                        Intent intent = new Intent(context, MarketplaceHomeActivity.class);
                        context.startActivity(intent);
                    } else if (mItem.caltenoCircleClubPartnerType.equalsIgnoreCase("gift")) {
                        Intent intent = new Intent(context, CircleRedeemGiftCardActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        // Called on every bind; the item decoration is added to the RecyclerView only once.
        buildRecycleView();
    }

    /**
     * Sets a fresh two-column GridLayoutManager on each call and attaches the first non-null
     * adapter in the order store, brand, affiliate store; if all three are null, whatever adapter
     * was attached before stays in place.
     */
    protected void buildRecycleView() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Any decoration already present counts, not only the spacing one, so a grid that already
        // has one gets no spacing added.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.default_4)));
        }
        if (mItem.mStoreAdapter != null) {
            mRecyclerView.setAdapter(mItem.mStoreAdapter);
        } else if (mItem.mBrandAdapter != null) {
            mRecyclerView.setAdapter(mItem.mBrandAdapter);
        } else if (mItem.mAffiliateStoreAdapter != null) {
            mRecyclerView.setAdapter(mItem.mAffiliateStoreAdapter);
        }
    }
}
