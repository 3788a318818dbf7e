/*
 * Inflates one square image view per look and sets its picture from the look's img url; a tap
 * passes the bound look to the consumer given by the owner.
 */
package com.calteno.v3.app.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;
import com.calteno.v3.app.model.HomeLookPostModel;

import io.reactivex.functions.Consumer;

/**
 * Grid mode of the looks feed: one square picture per look; a tap opens the look.
 */
public class DiscoverGridAdapter extends BaseRecycleViewAdapter<HomeLookPostModel> {
    /**
     * Called with the tapped look; it is the only way this adapter reports taps.
     */
    private Consumer<HomeLookPostModel> onPostClick;

    public DiscoverGridAdapter(Context context, Consumer<HomeLookPostModel> onPostClick) {
        super(context);
        this.onPostClick = onPostClick;
    }

    @Override
    protected RecyclerView.ViewHolder getItemVH(ViewGroup parent, int viewType) {
        // Not attached here; the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v3_item_discover_grid, parent, false);
        return new VHItem(itemView);
    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, int position) {
        final HomeLookPostModel item = getItem(position);
        VHItem vh = (VHItem) holder;
        vh.imageView.setImageUrl(item.img);
        // The listener is set on every bind, so a recycled row reports the look it now shows.
        vh.itemView.setOnClickListener(v -> {
            // Consumer.accept declares Exception, so an error from the callback is printed and the
            // tap otherwise ignored.
            try {
                onPostClick.accept(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    class VHItem extends RecyclerView.ViewHolder {
        FWSquareImageView imageView;

        public VHItem(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
