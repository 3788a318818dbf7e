/*
 * Pairs a test for which items a row kind handles with a factory for that kind's holder.
 */
package com.calteno.v3.app.base.adapter;

import android.view.ViewGroup;

public interface ViewHolderType<T> {
    boolean isOfItem(Object item,int position);

    BaseViewHolder<T> create(ViewGroup parent);
}
