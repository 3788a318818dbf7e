/*
 * Maps each item's runtime class to a view type by registration order: getItemViewType looks up
 * the class's index, onCreateViewHolder uses that index to pick the factory, and onBindViewHolder
 * hands the item to the holder's bind.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter whose rows are chosen by the class of their item: each class registered with
 * addViewType gets its own view type and holder factory. TYPE_HEADER / ITEM_HEADER stand for a
 * header row that has no item of its own.
 */
public abstract class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ViewHolder> {

    private static class Header {
    }

    public static final Class<?> TYPE_HEADER = Header.class;
    public static final Object ITEM_HEADER = new Header();

    private final ArrayList<Class<?>> types = new ArrayList<>();
    private final ArrayList<ViewHolderFactory> factories = new ArrayList<>();

    public void addViewType(Class<?> type, ViewHolderFactory factory) {
        types.add(type);
        factories.add(factory);
    }

    public abstract Object getItem(int position);

    @Override
    public int getItemViewType(int position) {
        // The match is on the exact class: a subclass of a registered class gets -1, which has no
        // factory, and a class registered twice always resolves to its first entry.
        return types.indexOf(getItem(position).getClass());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return factories.get(viewType).create(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // bind receives the item without a check, so each factory must make holders for the class
        // it was registered with.
        holder.bind(getItem(position), position);
    }

    public interface ViewHolderFactory {
        ViewHolder create(ViewGroup parent);
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item, int position);
    }
}
