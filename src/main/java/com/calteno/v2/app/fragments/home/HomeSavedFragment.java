/*
 * Shows the user's saved shop items in a grid, reloading them on every resume and on
 * pull-to-refresh. getData requests the whole saved list from EShopDM and replaces the adapter's
 * contents with the result. MySavedAdapter draws each item with its image, title, store, price and
 * a heart. Tapping the heart flips the item's saved flag, sends the new state through
 * VaderAPIService and logs a MixPanel page event. Tapping a cell opens the product detail for that
 * item's shopid.
 */
package com.calteno.v2.app.fragments.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.EShopDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.RoundedRelativeLayout;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.CaltenoMixPanel;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v2.app.fragments.base.BaseHomeFragment;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;

import java.util.ArrayList;

public class HomeSavedFragment extends BaseHomeFragment {
    private MySavedAdapter mMySavedAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected GridView mListView;
    protected FWTextView mMsg;
    protected ProgressBar mProgressBar;

    @Override
    protected boolean withToolBar() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up by hand, and the filter sections of the shared listing layout
        // are hidden because this screen has no filters.
        View v = inflater.inflate(R.layout.saved_shopping_listing, null, false);
        mSwipeRefreshLayout = v.findViewById(R.id.swipe_container);
        mListView = v.findViewById(R.id.grid_view);
        mMsg = v.findViewById(R.id.msg);
        mProgressBar = v.findViewById(R.id.progressbar);
        v.findViewById(R.id.top_filters).setVisibility(View.GONE);
        v.findViewById(R.id.filters_content).setVisibility(View.GONE);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners and the adapter are set up here, after onCreateView has found the views they
        // use.
        mSwipeRefreshLayout.setOnRefreshListener(() -> getData());
        mMySavedAdapter = new MySavedAdapter(getActivity());
        mListView.setAdapter(mMySavedAdapter);
        mMySavedAdapter.setListView(mListView);
        mListView.setOnItemClickListener((parent, view, position, id) -> ProductDetailActivity.start(
                getActivity(),
                String.valueOf(mMySavedAdapter.getItem(position).shopid),
                null
        ));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up items that were saved or unsaved on other screens.
        getData();
    }

    private void getData() {
        // guests fall back to a fixed member id
        String memberId = !isGuest() ? "" + AppManager.sUserData.mid : "10";
        mProgressBar.setVisibility(View.VISIBLE);
        EShopDM.getMySavedList(memberId, "0", new BaseDataManager.ApiCallback<ArrayList<APIModel.CaltenoShopItem>>() {
            @Override
            public void onSuccess(ArrayList<APIModel.CaltenoShopItem> model) {

                // The screen may be gone by the time the response arrives. Otherwise the whole
                // list is replaced, since every load fetches everything.
                if (isDestroy()) return;
                mMySavedAdapter.clear();
                mMySavedAdapter.addAll(model);
                // An empty result shows "No Records", and any result with items hides that
                // message.
                if (model.size() == 0) {
                    mMsg.setText("No Records");
                    mMsg.setTextColor(getResources().getColor(R.color.color3));
                    mMsg.setVisibility(View.VISIBLE);
                } else {
                    mMsg.setVisibility(View.GONE);
                }
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(String error) {
                // On failure only the indicators are hidden, and the items already shown stay in
                // the grid.
                mSwipeRefreshLayout.setRefreshing(false);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    public class MySavedAdapter extends ArrayAdapter<APIModel.CaltenoShopItem> {

        protected GridView mListView;

        public MySavedAdapter(Activity context) {
            super(context);
        }

        public void setListView(GridView listView) {
            this.mListView = listView;
        }

        public class ViewHolder {
            ImageView mLikeImg;
            DynamicHeightImageView mImg;
            FWTextView title;
            FWTextView abs;
            FWTextView price;
            public RoundedRelativeLayout mPostContainer;
            public FWTextView mPostNumberText;
        }


        /**
         * Views are looked up once per inflated cell and cached in the tag. Every bound field is
         * set again each time because cells are recycled.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mmContext).inflate(R.layout.view_shopping_feed_item, parent, false);
                holder = new ViewHolder();
                holder.mLikeImg = convertView.findViewById(R.id.shop_like);
                holder.mImg = convertView.findViewById(R.id.shop_dimg);
                holder.title = convertView.findViewById(R.id.shop_title);
                holder.abs = convertView.findViewById(R.id.shop_abs);
                holder.price = convertView.findViewById(R.id.shop_price);
                holder.mPostContainer = convertView.findViewById(R.id.post_select_container);
                holder.mPostNumberText = convertView.findViewById(R.id.post_select_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The selection overlay is hidden first and shown again only for selected items, so a
            // recycled cell never keeps another item's selection number.
            holder.mPostContainer.setVisibility(View.GONE);
            final APIModel.CaltenoShopItem item = getItem(position);
            if (item != null) {
                holder.title.setText(Html.fromHtml(item.title));
                holder.abs.setText(Html.fromHtml(item.store));
                holder.price.setText(Html.fromHtml(item.currency + " " + item.amount));
                // The cell's height follows the item's scale, so the grid can lay out the cell
                // before the image loads.
                holder.mImg.setHeightRatio(item.scale);
                Glide
                        .with(mmContext)
                        .load(item.img)
                        .placeholder(R.drawable.img_loading)
                        .into(holder.mImg);
                // A new listener is attached on each bind so that it carries this cell's current
                // position.
                holder.mLikeImg.setOnClickListener(new LikeClick(position));
                if (item.saved) {
                    holder.mLikeImg.setImageResource(R.drawable.v3_ic_heart_fill);
                } else {
                    holder.mLikeImg.setImageResource(R.drawable.ic_big_shop_heart);
                }

                if (item.isSelected) {
                    holder.mPostContainer.setBackgroundResource(R.color.listview_color);
                    holder.mPostNumberText.setText(item.mSelectionNumber + "");
                    holder.mPostContainer.setVisibility(View.VISIBLE);
                    holder.mPostContainer.invalidate();
                }
            }
            return convertView;
        }

        /**
         * Flips the saved flag of the item at the position bound in getView. It then sends the new
         * state for that shopid, and both callbacks return null without using the response. The
         * MySavedAdapter refresh redraws the heart.
         */
        private class LikeClick implements View.OnClickListener {
            private int _pos;

            public LikeClick(int pos) {
                _pos = pos;
            }

            @Override
            public void onClick(View view) {
                getItem(_pos).saved = !getItem(_pos).saved;
                final boolean sav = getItem(_pos).saved;
                final int id = getItem(_pos).shopid;
                VaderAPIService.Companion.getInstance().updateLikeProductStatus(sav, id, () -> null, s -> null);
                // The event name follows the new state, SAVED after saving and UNSAVE after
                // removing.
                CaltenoMixPanel.get().page("SHOP_ITEM", getItem(_pos).saved ? "SAVED" : "UNSAVE");
                notifyDataSetChanged();
            }
        }
    }
}
