/*
 * Describes one row kind for an adapter. isOfItem decides by the item's class alone, without using
 * the position. create inflates the layout into the parent without attaching it and passes the
 * view to a factory that returns the holder.
 */
package com.calteno.v3.app.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * A row type of BaseRecycleViewAdapter: it takes the items of one class and makes their holder
 * from one layout. Subclasses narrow isOfItem when several types share an item class.
 */
public class ClassViewHolderType<T> implements ViewHolderType<T> {
    private final Class<T> itemClass;
    @LayoutRes
    private final int layout;
    private final ViewHolderFactory<T> viewHolderFactory;

    public ClassViewHolderType(Class<T> itemClass, @LayoutRes int layout, ViewHolderFactory<T> viewHolderFactory) {
        this.itemClass = itemClass;
        this.layout = layout;
        this.viewHolderFactory = viewHolderFactory;
    }

    @Override
    public boolean isOfItem(Object item, int position) {
        // isInstance is false for null and true for subclasses of itemClass, so a null item
        // matches no type of this class.
        return itemClass.isInstance(item);
    }

    @Override
    public BaseViewHolder<T> create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return viewHolderFactory.create(view);
    }

    /**
     * Lets the caller say how to wrap the inflated view, usually a holder's constructor reference.
     */
    public interface ViewHolderFactory<T> {
        BaseViewHolder<T> create(View view);
    }
}
