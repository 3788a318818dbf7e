/*
 * Butter Knife view binding for HomeTabViewHolderComponentTwoProduct: the constructor looks up the
 * required RecyclerView in the item view and stores it on the holder, and unbind drops that
 * reference again.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class HomeTabViewHolderComponentTwoProduct_ViewBinding implements Unbinder {
    private HomeTabViewHolderComponentTwoProduct target;

    public HomeTabViewHolderComponentTwoProduct_ViewBinding(HomeTabViewHolderComponentTwoProduct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // RecyclerView, so a layout mismatch fails when the holder is created.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeTabViewHolderComponentTwoProduct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
