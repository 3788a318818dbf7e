/*
 * Butter Knife binding that finds the required YouTubeThumbnailView in the item view for
 * HomeTabViewHolderComponentYoutube and clears it again on unbind.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.calteno.app.R;

public class HomeTabViewHolderComponentYoutube_ViewBinding implements Unbinder {
    private HomeTabViewHolderComponentYoutube target;

    public HomeTabViewHolderComponentYoutube_ViewBinding(HomeTabViewHolderComponentYoutube target, View source) {
        this.target = target;

        target.youTubeThumbnailView = Utils.findRequiredViewAsType(source, R.id.youtube_thumbnail, "field 'youTubeThumbnailView'", YouTubeThumbnailView.class);
    }

    @Override
    public void unbind() {
        HomeTabViewHolderComponentYoutube target = this.target;
        // target doubles as the cleared flag: it is nulled first, so a second unbind throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.youTubeThumbnailView = null;
    }
}
