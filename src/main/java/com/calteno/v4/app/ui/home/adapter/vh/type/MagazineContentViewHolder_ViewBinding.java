/*
 * Wires the magazine content holder to its item view: the image view is required and also sends
 * clicks to the holder's onClick, while the category, title and date fields are optional. Unbind
 * clears all four fields and removes the click listener it added.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;

public class MagazineContentViewHolder_ViewBinding implements Unbinder {
    private MagazineContentViewHolder target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View view1741;

    @UiThread
    public MagazineContentViewHolder_ViewBinding(final MagazineContentViewHolder target, View source) {
        this.target = target;

        View view;
        // A required lookup: a layout without this view fails here instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.banner_img, "method 'onClick'");
        target.banner_img = Utils.castView(view, R.id.banner_img, "field 'banner_img'", DynamicHeightImageView.class);
        view1741 = view;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before calling the
        // holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // Optional lookups, so a missing category, title or date view leaves that field null.
        target.category_name = Utils.findOptionalViewAsType(source, R.id.category_name, "field 'category_name'", FWTextView.class);
        target.title = Utils.findOptionalViewAsType(source, 2131297734, "field 'title'", FWTextView.class);
        target.tvDate = Utils.findOptionalViewAsType(source, R.id.tvDate, "field 'tvDate'", FWTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MagazineContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner_img = null;
        target.category_name = null;
        target.title = null;
        target.tvDate = null;

        // Removing the listener drops its reference to the holder, so the view stops calling into
        // it after unbind.
        view1741.setOnClickListener(null);
        view1741 = null;
    }
}
