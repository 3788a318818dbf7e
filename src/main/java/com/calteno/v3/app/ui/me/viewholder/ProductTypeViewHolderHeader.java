/*
 * Reuses the parent header holder but sizes the container to its content and always hides the
 * empty-state view.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;
import android.view.ViewGroup;

import io.reactivex.functions.Consumer;

public class ProductTypeViewHolderHeader extends ProductTypeViewHolderHeaderWithEmptyView {

    public ProductTypeViewHolderHeader(View itemView, Consumer<String> onProductTypeClick) {
        super(itemView, onProductTypeClick);
        // Edits the existing params object in place, so the change applies at the next layout
        // pass.
        llContainar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        incEmptyView.setVisibility(View.GONE);


    }
}
