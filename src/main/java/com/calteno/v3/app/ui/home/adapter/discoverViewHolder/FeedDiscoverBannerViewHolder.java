/*
 * Holds the banner image, text and title views of a discover-feed banner row, binding them with
 * ButterKnife and setting the image's height ratio to 0.6.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;

public class FeedDiscoverBannerViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.banner_img)  DynamicHeightImageView mBannerImage;
  @BindView(R.id.banner_text)  FWTextView mBannerText;
  @BindView(R.id.banner_title)  FWTextView mBannerTitle;
  public FeedDiscoverBannerViewHolder(View v) {
    super(v);
    ButterKnife.bind(this, v);

    // This must come after ButterKnife.bind, because the field is null until binding runs.
    mBannerImage.setHeightRatio(0.6);
  }
}
