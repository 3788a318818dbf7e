/*
 * Binds a preview post row that shows the post image fitted to center above a three-column product
 * grid, reusing the like, comment and share handling of its superclass. The constructor hides the
 * header, count, triangle and shop-all views once for the holder's life. bind then attaches the
 * model's product adapter to the grid and chooses which action buttons show.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.decoration.GridDividerDecoration;
import com.calteno.v3.app.model.HomeLookPostModel;
import com.calteno.v3.app.repository.DataRepository;

import io.reactivex.functions.Consumer;

public class FeedKOLPreviewAllViewHolder extends LikeCommentShareViewHolder
{
  GridDividerDecoration mGridDividerDecoration;
  @BindView(R.id.ivTrangle)
  View ivTrangle;
  @BindView(R.id.llHeader)
  View llHeader;

  @BindView(R.id.banner_img)
  DynamicHeightImageView mBannerImg;
  @BindView(R.id.gridview)
  RecyclerView mRecyclerView;
  @BindView(R.id.tvCount)
  FWTextView   tvCount;
  @BindView(R.id.tvShopAll)
  FWTextView   tvShopAll;
  @BindView(R.id.rlProductGrid)
  RelativeLayout rlProductGrid;

  public FeedKOLPreviewAllViewHolder(View itemView,
                                     boolean postClickShouldOpenActionSheet,
                                     Consumer<HomeLookPostModel> onPostClick,
                                     Consumer<String> onUserClick,
                                     Consumer<HomeLookPostModel> onLikeClick,
                                     Consumer<HomeLookPostModel> onCommentClick, Consumer<String> onShareClick,
                                     Consumer<String> onUserReportClick, GridDividerDecoration gridDividerDecoration)
  {
    // The bound views are used right after this call, so the superclass constructor must already
    // have bound them.
    super(itemView, postClickShouldOpenActionSheet, onPostClick, onUserClick, onLikeClick, onCommentClick, onShareClick, onUserReportClick);
    mBannerImg.setHeightRatio(0.7f);
    mGridDividerDecoration = gridDividerDecoration;
    llHeader.setVisibility(View.GONE);
    tvCount.setVisibility(View.GONE);
    ivTrangle.setVisibility(View.GONE);
    tvShopAll.setVisibility(View.GONE);
  }

  @Override
  public void bind(HomeLookPostModel item, int position) {
    super.bind(item, position);
    mBannerImg.setImageUrlFitCenter(item.img);
    final GridLayoutManager lLayout = new GridLayoutManager(itemView.getContext(), 3);
    mRecyclerView.setLayoutManager(lLayout);
    // Removing before adding keeps exactly one copy of the shared decoration when a recycled
    // holder is bound again. Adding alone would stack one more copy on each bind.
    mRecyclerView.removeItemDecoration(mGridDividerDecoration);
    mRecyclerView.addItemDecoration(mGridDividerDecoration);
    // The adapter is read from mItem after super.bind, so the grid shows the product adapter held
    // on the model.
    mRecyclerView.setAdapter(mItem.mProductAdapter);
    // The delete button is hidden for every post. The report button is hidden only when the post's
    // member id equals the current member's id.
    mUserPostDel.setVisibility(View.GONE);
    if(mItem.member.id == (DataRepository.getMemberMid()))
    {
      mUserReport.setVisibility(View.GONE);
    }
    else
    {
      mUserReport.setVisibility(View.VISIBLE);
    }
  }
}
