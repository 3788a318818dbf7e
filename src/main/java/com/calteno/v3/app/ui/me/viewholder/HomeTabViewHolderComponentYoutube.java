/*
 * Shows a YouTube video thumbnail for a home component. Each bind initializes the thumbnail view,
 * and once the player library hands back a loader, that loader is pointed at the video id taken
 * from the first image's action_value. The view is made visible from the loaded callback, while
 * load errors and initialization failures are ignored.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.BindView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.v3.MemberHomeComponent;

public class HomeTabViewHolderComponentYoutube extends BaseViewHolder<MemberHomeComponent> {
    @BindView(R.id.youtube_thumbnail)
    YouTubeThumbnailView youTubeThumbnailView;

    public HomeTabViewHolderComponentYoutube(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(MemberHomeComponent mItem, int mPosition) {
        super.bind(mItem, mPosition);

        // Built before initialize so the success callback can attach it to the loader; on error
        // the view's visibility is left unchanged.
        YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener(){
            @Override
            public void onThumbnailError(YouTubeThumbnailView arg0, YouTubeThumbnailLoader.ErrorReason arg1){}
            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView arg0, String arg1){
                // This is the only place in this class that shows the thumbnail view.
                arg0.setVisibility(View.VISIBLE);
            }
        };

        youTubeThumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView arg0, YouTubeThumbnailLoader arg1) {
                // Precondition: mItem.images needs at least one entry by the time initialization
                // succeeds; mItem here is the bind parameter captured by this callback.
                arg1.setVideo(mItem.images.get(0).action_value);
                arg1.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
            }
            @Override
            public void onInitializationFailure(YouTubeThumbnailView arg0, YouTubeInitializationResult arg1) {
            }
        });
    }
}
