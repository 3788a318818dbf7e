/*
 * A generic RecyclerView adapter base that keeps a list of items plus an optional header holder
 * and footer holder, and maps adapter positions onto them. Items change only through the add, set,
 * remove and clear helpers, and each one calls notifyDataSetChanged so the whole list is rebound.
 * RecyclerView asks getItemCount and getItemViewType first. onCreateViewHolder then picks a holder
 * by type from the header, footer or item getter, and onBindViewHolder routes by holder class and
 * attaches the click listener. Subclasses supply holders by overriding the getters or by assigning
 * mHeaderViews and mFooterViews.
 */
package com.calteno.app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only by getString to resolve resource IDs.
     */
    protected Context mmContext;
    /**
     * getItemCount adds one to this list's size for a header and one for a footer.
     */
    protected ArrayList<T> mItems;

    public BaseRecycleViewAdapter(Context context) {
        mmContext = context;
        mItems = new ArrayList<>();
    }

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder to choose which holder getter
     * runs.
     */
    public interface TYPE {
        int HEADER = 0;
        int ITEM = 1;
        int FOOTER = 2;
    }

    /**
     * When non-null, onBindViewHolder replaces each bound view's click listener with one that
     * forwards here.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A non-null value makes adapter position 0 the header and raises getItemCount by one.
     */
    protected BaseRecycleViewHeader mHeaderViews = null;

    /**
     * The holder registers itself as its view's click listener, but onClick does nothing, so
     * clicks only act when onBindViewHolder installs a listener.
     */
    static private class BaseReycleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseReycleViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }

    }

    public abstract static class BaseRecycleViewHeader extends BaseReycleViewHolder {

        public BaseRecycleViewHeader(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the single mHeaderViews instance instead of inflating a new one; parent is not used.
     */
    public BaseRecycleViewHeader getHeaderViewHolder(ViewGroup parent) {
        return mHeaderViews;
    }

    protected BaseRecycleViewFooter mFooterViews = null;

    public abstract static class BaseRecycleViewFooter extends BaseReycleViewHolder {

        public BaseRecycleViewFooter(@NonNull View itemView) {
            super(itemView);
        }
    }

    public BaseRecycleViewFooter getFooterViewHolder(ViewGroup parent) {
        return mFooterViews;
    }

    @SuppressLint("ResourceType")
    public String getString(int resourceID) {
        return mmContext.getString(resourceID);
    }

    /**
     * With 3 items, getItem(3) returns null instead of throwing, but a negative index still
     * reaches ArrayList.get and throws.
     */
    public T getItem(int index) {
        if (mItems.size() > index) return mItems.get(index);
        return null;
    }

    public void add(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void add(int index, T item) {
        mItems.add(index, item);
        notifyDataSetChanged();
    }

    public void addAll(@NonNull Collection<? extends T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addAll(@SuppressLint("UnknownNullness") T... items) {
        Collections.addAll(mItems, items);
        notifyDataSetChanged();
    }

    public void addAll(int index, @NonNull Collection<? extends T> items) {
        mItems.addAll(index, items);
        notifyDataSetChanged();
    }

    /**
     * Inserting at consecutive positions keeps the array's order: index 2 with {a, b} puts a at 2
     * and b at 3.
     */
    public void addAll(int index, @SuppressLint("UnknownNullness") T... items) {
        for (int i = index; i < items.length + index; i++) {
            mItems.add(i, items[i - index]);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        mItems = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void set(int index, T object) {
        mItems.set(index, object);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal by equals; if none matches, the list is unchanged but a
     * rebind still happens.
     */
    public void remove(T object) {
        mItems.remove(object);
        notifyDataSetChanged();
    }

    /**
     * An int argument resolves to this overload, so with Integer items remove(5) removes by
     * position, not by value.
     */
    public void remove(int index) {
        mItems.remove(index);
        notifyDataSetChanged();
    }

    public int indexOf(T item) {
        return mItems.indexOf(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder comes from whichever getter matches viewType; an unknown type leaves it null.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE.HEADER) viewHolder = getHeaderViewHolder(parent);
        else if (viewType == TYPE.FOOTER) viewHolder = getFooterViewHolder(parent);
        else if (viewType == TYPE.ITEM) viewHolder = getNormalItemViewHolder(parent);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Holder class decides which bind hook runs, and the position passed on is the raw adapter
        // position, header slot included.
        if (viewHolder instanceof BaseRecycleViewHeader) onBindHeaderView(viewHolder, position);
        else if (viewHolder instanceof BaseRecycleViewFooter)
            onBindFooterView(viewHolder, position);
        else if (viewHolder instanceof BaseRecycleViewItem)
            onBindNormalItemView(viewHolder, position);
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this view was bound.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 3 items, count is 5: position 0 is header, 4 is footer, 1 to
        // 3 are items; with only a footer, position 3 is the footer.
        if (mHeaderViews != null && position == 0) return TYPE.HEADER;
        else if (mHeaderViews != null && mFooterViews != null && position == mItems.size() + 1) {
            return TYPE.FOOTER;
        } else if (mHeaderViews == null && mFooterViews != null && position == mItems.size()) {
            return TYPE.FOOTER;
        } else if (mHeaderViews == null && mFooterViews == null) return TYPE.ITEM;
        else return TYPE.ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, even if a header or footer is set.
        if (mItems == null) {
            return 0;
        }
        int count = mItems.size();
        if (mHeaderViews != null) {
            count = count + 1;
        }
        if (mFooterViews != null) {
            count = count + 1;
        }
        return count;
    }

    private void onBindHeaderView(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    }

    /**
     * Item holders must extend this class so onBindViewHolder routes them to onBindNormalItemView.
     */
    public abstract static class BaseRecycleViewItem extends BaseReycleViewHolder {

        public BaseRecycleViewItem(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns null unless overridden.
     */
    public BaseRecycleViewItem getNormalItemViewHolder(ViewGroup parent) {
        return null;
    }

    private void onBindFooterView(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    }

    /**
     * Hook for subclasses to fill item views.
     */
    public void onBindNormalItemView(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    }
}
