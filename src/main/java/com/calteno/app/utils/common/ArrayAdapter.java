/*
 * Backs a list-style adapter with an ArrayList of items that subclasses render. Each mutating
 * method changes mItems and then calls notifyDataSetChanged so attached views redraw, while
 * getCount, getItem and getItemId answer queries by position.
 */
package com.calteno.app.utils.common;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class ArrayAdapter<T> extends BaseAdapter {
    protected Context mmContext;

    protected ArrayList<T> mItems;

    public ArrayAdapter(Context context) {
        this.mmContext = context;
        this.mItems = new ArrayList<>();
    }

    public ArrayAdapter(Context context, ArrayList<T> items) {
        this.mmContext = context;
        this.mItems = new ArrayList<>();
        if (items != null) {
            // Items are copied into a new list, so later changes to the caller's list do not reach
            // the adapter.
            this.mItems.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end give null instead of throwing; with 3 items, getItem(3) is
        // null and getItem(2) is the last item.
        return (mItems.size() <= position && position >= 0) ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    public void add(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void add(int location, T item) {
        mItems.add(location, item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        mItems.addAll(collection);
        notifyDataSetChanged();
    }

    public void addAll(T... items) {
        Collections.addAll(mItems, items);
        notifyDataSetChanged();
    }

    public void addAll(int location, Collection<? extends T> collection) {
        mItems.addAll(location, collection);
        notifyDataSetChanged();
    }

    public void addAll(int location, T... items) {
        // Inserts one by one at consecutive indices so the order is kept; with location 2 and
        // items a, b, a lands at index 2 and b at index 3.
        for (int i = location; i < items.length + location; i++) {
            mItems.add(i, items[i - location]);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        // A new list replaces mItems, so a list obtained earlier from getItemArrayList no longer
        // follows the adapter.
        mItems = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void set(int location, T item) {
        mItems.set(location, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mItems.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mItems.remove(position);
        notifyDataSetChanged();
    }

    public int indexOf(T item) {
        return mItems.indexOf(item);
    }

    public String getString(int strId) {
        return mmContext.getString(strId);
    }

    // getter
    public Collection<T> getItems() {
        // Returns the backing list itself, so changes made through it do not trigger
        // notifyDataSetChanged until a mutator is called.
        return mItems;
    }

    public ArrayList<T> getItemArrayList() {
        return mItems;
    }
}
