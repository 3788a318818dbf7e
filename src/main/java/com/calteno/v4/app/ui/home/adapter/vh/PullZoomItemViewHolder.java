/*
 * Cell showing one look image on a PullZoomRecyclerView screen: the public constructor inflates
 * item_pull_zoom_item, the private one finds the image view, and bind loads the look's image and
 * sets its height from the screen width.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.ScreenUtils;
import com.calteno.model.kylo.KyloLook;
import com.calteno.v4.app.ui.home.adapter.RecyclerListAdapter;

public class PullZoomItemViewHolder extends RecyclerListAdapter.ViewHolder<KyloLook> {

    private CaltenoImageView imageView;

    public PullZoomItemViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate( R.layout.item_pull_zoom_item, parent, false ));
    }

    private PullZoomItemViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
    }

    @Override
    public void bind(KyloLook item, int position) {
        imageView.setImageUrl( item.image );

        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        // Screen width times 0.6 truncated to int, so a 720-pixel screen gives 432; the params
        // object is edited in place.
        imageParams.height = (int) (ScreenUtils.getScreenWidth( itemView.getContext() ) * 0.6);
    }
}
