/*
 * Extends the three-image feed row with a "+N" badge for products beyond the first three. Taps on
 * the row container, the three images or the badge are routed to the onKOLClick consumer with the
 * bound item.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.calteno.app.R;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.model.HomeLookPostModel;

import io.reactivex.functions.Consumer;

public class FeedKOLViewHolder extends FeedThreeViewHolder {
  @BindView(R.id.tvPlusNumber) TextView tvPlusNumber;


  Consumer<HomeLookPostModel> onKOLClick;
  public FeedKOLViewHolder(View v, boolean postClickShouldOpenActionSheet, Consumer<HomeLookPostModel> onPostClick, Consumer<String> onUserClick, Consumer<HomeLookPostModel> onLikeClick, Consumer<HomeLookPostModel> onCommentClick, Consumer<String> onShareClick, Consumer<String> onUserReportClick, Consumer<HomeLookPostModel> onMoreClick, Consumer<CaltenoShopItem> onProductClick,
  Consumer<HomeLookPostModel> onKOLClick) {
    super(v, postClickShouldOpenActionSheet, onPostClick, onUserClick, onLikeClick, onCommentClick, onShareClick, onUserReportClick, onMoreClick, onProductClick);
    this.onKOLClick = onKOLClick;
  }

  @Override public void bind(HomeLookPostModel item, int position) {
    super.bind(item, position);
    // Shows how many products there are beyond three, so 5 products give " + 2". Three or fewer
    // products, or a null list, hide the badge.
    if(item.products != null && item.products.size() - 3 > 0){
      tvPlusNumber.setText(" + " + (item.products.size() - 3));
      tvPlusNumber.setVisibility(View.VISIBLE);
    }else{
      tvPlusNumber.setVisibility(View.GONE);
    }
  }


  @OnClick({R.id.postdataconainter_kol, R.id.img_1, R.id.img_2, R.id.img_3, R.id.tvPlusNumber})
  @Optional
  public void onImageClick()
  {
    try
    {
      if(onKOLClick != null)
      {
        onKOLClick.accept(mItem);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
