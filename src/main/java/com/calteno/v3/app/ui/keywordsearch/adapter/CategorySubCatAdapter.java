/*
 * Renders each category as a tile holding its name and its image, which Glide loads with a loading
 * placeholder shown meanwhile. Items come from the base adapter's list through getItem.
 */
package com.calteno.v3.app.ui.keywordsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.vader.VaderCategory;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;

public class CategorySubCatAdapter extends BaseRecycleViewAdapter<VaderCategory> {
  public CategorySubCatAdapter(Context context) {
    super(context);
  }

  @Override
  protected RecyclerView.ViewHolder getItemVH(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.v3_home_item_type_14_or_15_item, parent, false);
    return new VHItem(view);
  }

  @Override
  protected void onBindItemView(RecyclerView.ViewHolder holder, final int position) {
    VaderCategory mmItem = getItem(position);
    VHItem vhItem = (VHItem) holder;

    // Glide is tied to the adapter's context, and loading into a recycled view replaces any
    // earlier request on it, so a reused tile does not show a previous category's image.
    Glide.with(mmContext)
      .load(mmItem.image)
      .placeholder(R.drawable.img_loading)
      .into(vhItem.image);

    vhItem.txt.setText(mmItem.name);
  }

  class VHItem extends RecyclerView.ViewHolder {

    @BindView(R.id.img)
    FWSquareImageView image;
    @BindView(R.id.txt)
    FWTextView txt;

    public VHItem(View itemView) {
      super(itemView);
      // The generated binding class fills the image and txt fields when the holder is built.
      ButterKnife.bind(this, itemView);
    }
  }
}
