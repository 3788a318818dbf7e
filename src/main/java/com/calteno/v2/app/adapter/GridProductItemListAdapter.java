/*
 * Shows shop items in a grid, each row inflated once and reused through a holder stored in its
 * tag. setSelectable picks one of two modes: in selectable mode the icon is a checkbox shown only
 * for items marked isSelected, which reSelected recomputes from a list of shop ids. Otherwise the
 * icon is a save heart that flips the item's saved flag, sends the new state and redraws the list.
 * Items that report being deleted are drawn at 0.6 opacity.
 */
package com.calteno.v2.app.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoLinearLayout;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.utils.CurrencyUtils;

import java.util.ArrayList;

public class GridProductItemListAdapter extends ArrayAdapter<APIModel.CaltenoShopItem> {

    protected AbsListView mListView;

    public void setListView(AbsListView list) {
        mListView = list;
    }

    private boolean isSelectable = true;

    public void setSelectable(boolean sel) {
        isSelectable = sel;
    }

    public GridProductItemListAdapter(Activity context) {
        super(context);
    }

    /**
     * Clears every selection, then marks each item whose shopid matches any given id, and redraws.
     * Example: ids 3 and 9 over items with shop ids 3, 5 and 9 select the first and third; an
     * empty list clears all.
     */
    public void reSelected(ArrayList<Integer> sids) {

        //setIsSelected All
        for (int i = 0; i < getCount(); i++) {
            getItem(i).isSelected = false;
        }

        for (int i = 0; i < getCount(); i++) {
            for (Integer j : sids) {
                if (getItem(i).shopid == j) {
                    getItem(i).isSelected = true;
                }
            }
        }

        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Looks up the row's views only when inflating; a recycled view reuses the holder from its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mmContext)
                    .inflate(R.layout.view_product_item, parent, false);
            holder = new ViewHolder();

            holder.rootview = (CaltenoLinearLayout) convertView.findViewById(R.id.row_rootview);
            holder.mLikeImg = (ImageView) convertView.findViewById(R.id.shop_like);
            holder.mImg = (FWSquareImageView) convertView.findViewById(R.id.shop_dimg);
            holder.title = (FWTextView) convertView.findViewById(R.id.shop_title);
            holder.abs = (FWTextView) convertView.findViewById(R.id.shop_abs);
            holder.price = (FWTextView) convertView.findViewById(R.id.shop_price);

            holder.mPostContainer = (RelativeLayout) convertView.findViewById(R.id.post_select_container);
            holder.mPostNumberText = (FWTextView) convertView.findViewById(R.id.post_select_number);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Opacity and the post container are reset on each bind because a recycled view may still
        // hold the previous item's values.
        convertView.setAlpha(1f);
        holder.mPostContainer.setVisibility(View.GONE);

        final APIModel.CaltenoShopItem item = getItem(position);

        if (item != null) {

            if (item.isDelItem()) {
                convertView.setAlpha(0.6f);
            }

            // Title and brand are rendered from HTML and set only when not null or empty.
            if (!StringUtils.isNullOrEmpty(item.title)) {
                holder.title.setText(Html.fromHtml(item.title));
            }
            if (!StringUtils.isNullOrEmpty(item.brand)) {
                holder.abs.setText(Html.fromHtml(item.brand));
            }

            CurrencyUtils.showNormalPrice(holder.price, item, convertView.getContext());

            holder.mImg.setImageUrlFitCenter(item.img);
            // Selectable mode marks selection through the root's selected state and the checkbox
            // icon.
            if (isSelectable) {
                if (item.isSelected) {
                    holder.rootview.setSelected(true);
                    holder.mLikeImg.setImageResource(R.drawable.v4_checkbox_active);
                    holder.mLikeImg.setVisibility(View.VISIBLE);
                } else {
                    holder.mLikeImg.setVisibility(View.GONE);
                    holder.rootview.setSelected(false);
                }
            } else {
                // The listener is recreated on each bind so it carries this row's current
                // position.
                holder.mLikeImg.setOnClickListener(new LikeClick(position));
                holder.mLikeImg.setImageResource(item.saved ? R.drawable.v3_ic_heart_fill : R.drawable.ic_big_shop_heart);
            }

        }
        return convertView;
    }

    private class LikeClick implements View.OnClickListener {

        private int _pos = -1;

        public LikeClick(int pos) {
            _pos = pos;
        }

        @Override
        public void onClick(View v) {
            // Guests are sent to the sign-up or login screen instead of changing the flag.
            if (!AppManager.sUserData.isGuest) {
                getItem(_pos).saved = !getItem(_pos).saved;

                final boolean saved = getItem(_pos).saved;
                final int shopid = getItem(_pos).shopid;

                // Both callbacks return null and do nothing, so the local flag stays flipped
                // whatever the request's result.
                VaderAPIService.Companion.getInstance().updateLikeProductStatus(
                        saved, shopid, () -> null, s -> null);

                // Redraws the list so the heart icon matches the new saved flag.
                GridProductItemListAdapter.this.notifyDataSetChanged();

            } else {
                SignupOrLoginActivity.start((Activity) mmContext);
            }
        }
    }

    /**
     * Views looked up once per inflated row; the post container fields are public, while the rest
     * are package-private.
     */
    public class ViewHolder {
        CaltenoLinearLayout rootview;
        FWSquareImageView mImg;
        ImageView mLikeImg;
        FWTextView title;
        FWTextView abs;
        FWTextView price;

        public RelativeLayout mPostContainer;
        public FWTextView mPostNumberText;

    }
}
