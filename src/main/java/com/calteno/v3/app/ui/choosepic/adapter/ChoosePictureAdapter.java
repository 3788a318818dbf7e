/*
 * Supplies the tiles of the choose-picture grid. Each item inflates one layout and is styled by
 * its type. The album tile's image view is kept so a preview image can be loaded into it later.
 * The camera tile shows its background drawable. The Instagram tile is blank white with its
 * Instagram-only panel shown.
 */
package com.calteno.v3.app.ui.choosepic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.common.AppLog;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;
import com.calteno.v3.app.ui.choosepic.model.ChoosePictureModel;

public class ChoosePictureAdapter extends BaseRecycleViewAdapter<ChoosePictureModel> {

    @Override
    protected RecyclerView.ViewHolder getItemVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v3_choose_picture_item, parent, false);
        return new VHItem(view);
    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, int position) {
        ChoosePictureModel item = getItem(position);

        VHItem vh = (VHItem) holder;
        vh.mImageView.setImageResource(item.smallIconResId);
        vh.tvTitle.setText(item.title);
        vh.mainimg.setScaleType(ImageView.ScaleType.FIT_XY);
        vh.mainimg.setAdjustViewBounds(true);
        // Reset before the type checks because holders are recycled. Only the Instagram branch
        // makes the panel visible again.
        vh.llInstagramOnly.setVisibility(View.GONE);
        if (item.type == ChoosePictureModel.Type.ALBUM) {
            AppLog.d("## vh.mainimg");
            // Keeps only the most recently bound album view. doShowLastAlbumImage loads into it
            // later.
            mCaltenoImageView = vh.mainimg;
        } else if (item.type == ChoosePictureModel.Type.TAKE_PHOTO) {
            vh.mainimg.setImageResource(item.getBackgroundResId());
        } else {
            // Resource 0 clears any image left in a recycled holder before the white background is
            // set.
            vh.mainimg.setImageResource(0);
            vh.mainimg.setBackgroundColor(Color.WHITE);
            vh.llInstagramOnly.setVisibility(View.VISIBLE);
        }

        // For Instagram, rlContainar is hidden and ivInstagram shown; for album and camera, the
        // reverse.
        vh.rlContainar.setVisibility(item.type == ChoosePictureModel.Type.INSTAGRAM ? View.GONE : View.VISIBLE);
        vh.ivInstagram.setVisibility(item.type == ChoosePictureModel.Type.INSTAGRAM ? View.VISIBLE : View.GONE);
    }

    public ChoosePictureAdapter(Context context) {
        super(context);
    }

    class VHItem extends RecyclerView.ViewHolder {
        @BindView(R.id.mainimg)
        FWSquareImageView mainimg;
        @BindView(R.id.imageView)
        ImageView mImageView;
        @BindView(R.id.ivInstagram)
        ImageView ivInstagram;
        @BindView(R.id.rlContainar)
        RelativeLayout rlContainar;
        @BindView(R.id.tvTitle)
        FWTextView tvTitle;
        @BindView(R.id.llInstagramOnly)
        LinearLayout llInstagramOnly;

        public VHItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stays null until an album item has been bound.
     */
    public CaltenoImageView mCaltenoImageView;

    public void doShowLastAlbumImage(String VHMImagePath) {
        // Before the album tile binds, the call is a no-op.
        if (mCaltenoImageView != null) {
            mCaltenoImageView.setImageUrl(VHMImagePath);
        }
    }
}
