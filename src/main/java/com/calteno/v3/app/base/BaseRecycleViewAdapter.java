/*
 * Base RecyclerView adapter that keeps a list of items and maps adapter positions to four view
 * types: an optional empty placeholder, an optional header, an optional footer and ordinary items.
 * Subclasses choose which of these exist by overriding haveEmptyView, getHeaderPosition and
 * getFooterPosition, and they supply holders and binding through the get...VH and onBind... hooks.
 * getItemViewType and getItemCount read those hooks, onCreateViewHolder picks the holder factory
 * from the type, and onBindViewHolder routes to the matching bind hook. Every mutator changes
 * mItems and then calls notifyDataSetChanged, so the whole list is redrawn.
 */
package com.calteno.v3.app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private OnItemClickListener mOnItemClickListener;

    protected Context mmContext;

    /**
     * The backing list. The two-argument constructor stores the caller's list object itself, so
     * changes made through this adapter show in that list.
     */
    protected ArrayList<T> mItems;

    /**
     * True only while a Collection addAll is running. A nested Collection addAll made during that
     * call, for example from a notifyDataSetChanged observer, is dropped without effect.
     */
    boolean isAdded = false;

    public BaseRecycleViewAdapter(Context ctx) {
        mmContext = ctx;
        mItems = new ArrayList<T>();
    }

    public BaseRecycleViewAdapter(Context ctx, ArrayList<T> items) {
        mmContext = ctx;
        mItems = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public T getItem(int position) {
        // Returns null for any position outside mItems. The position is used as a raw index into
        // mItems, with no shift for a header.
        if (mItems.size() > 0 && (mItems.size() > position && position >= 0)) return mItems.get(position);
        else return null;
    }

    public void add(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void add(int index, T item) {
        mItems.add(index, item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        if (!isAdded) {
            isAdded = true;
            mItems.addAll(collection);
            notifyDataSetChanged();
            isAdded = false;
        }
    }

    public void addAll(T... items) {
        Collections.addAll(mItems, items);
        notifyDataSetChanged();
    }

    public void addAll(int index, Collection<? extends T> collection) {
        if (!isAdded) {
            isAdded = true;
            mItems.addAll(index, collection);
            notifyDataSetChanged();
            isAdded = false;
        }
    }

    /**
     * Inserts the items one by one starting at index, so with index 2 and three items they land at
     * 2, 3 and 4. An index past the list size throws on the first add.
     */
    public void addAll(int index, T... items) {
        for (int i = index; i < (items.length + index); i++) {
            mItems.add(i, items[i - index]);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // After clearing, a new empty list replaces mItems. A list passed to the constructor is
        // therefore emptied and then no longer tied to the adapter.
        mItems.clear();
        mItems = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void set(int index, T item) {
        mItems.set(index, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mItems.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        mItems.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE.EMPTY) {
            vh = getEmptyVH(parent);
        } else if (viewType == TYPE.HEADER) {
            vh = getHeaderVH(parent);
        } else if (viewType == TYPE.FOOTER) {
            vh = getFooterVH(parent);
        } else {
            vh = getItemVH(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current position. When the list is empty and an empty
        // view is enabled, EMPTY wins over the header and footer positions.
        int viewType = getItemViewType(position);
        if (viewType == TYPE.EMPTY) {
            onBindEmptyView(holder);
        } else {
            if (position == getHeaderPosition()) {
                onBindHeaderView(holder);
            } else if (position == getFooterPosition()) {
                onBindFooterView(holder);
            } else {
                onBindItemView(holder, position);
            }
        }
        // handle listener
        if (mOnItemClickListener != null) {

            holder.itemView.setOnClickListener(view -> {
                mOnItemClickListener.onItemClick(holder.itemView, position);
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // When the list is empty and haveEmptyView is false, getItemCount returns 0. In that case
        // this method is not reached for any row.
        if (mItems.size() == 0 && haveEmptyView()) {
            return TYPE.EMPTY;
        } else {
            if (position == getHeaderPosition()) {
                return TYPE.HEADER;
            } else if (position == getFooterPosition()) {
                return TYPE.FOOTER;
            } else {
                return TYPE.ITEM;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: with three items, header position 0 and footer position 4, the count is 3 + 1 +
        // 1 = 5. With the default -1 positions it stays 3. An empty or null list gives 1 only when
        // an empty view is enabled, and 0 otherwise.
        if ((mItems == null || mItems.size() == 0) && haveEmptyView()) {
            return 1;
        } else if (mItems == null || mItems.size() == 0) {
            return 0;
        } else {
            int itemCount = mItems.size();
            if (getHeaderPosition() >= 0) {
                itemCount++;
            }
            if (getFooterPosition() >= 0) {
                itemCount++;
            }
            return itemCount;
        }

    }

    public String getString(int key) {
        return mmContext.getString(key);
    }

    public boolean isHeader(int position) {
        return position == getHeaderPosition();
    }
/* Abstract and Override method */

    public boolean haveEmptyView() {
        return false;
    }

    /**
     * A negative value means no header. A value of 0 or more adds one row to getItemCount, and
     * that position is bound as the header.
     */
    protected int getHeaderPosition() {
        return -1;
    }

    /**
     * Follows the same rule as getHeaderPosition. For example, with a header at 0 and three items
     * in rows 1 to 3, the footer sits at 4.
     */
    protected int getFooterPosition() {
        return -1;
    }

    /**
     * Must return a holder whenever haveEmptyView returns true, because onCreateViewHolder hands
     * this result back unchanged.
     */
    protected RecyclerView.ViewHolder getEmptyVH(ViewGroup parent) {
        return null;
    }

    /**
     * The header and footer factories follow the same rule once their positions are 0 or more.
     */
    protected RecyclerView.ViewHolder getHeaderVH(ViewGroup parent) {
        return null;
    }

    protected RecyclerView.ViewHolder getFooterVH(ViewGroup parent) {
        return null;
    }

    protected abstract RecyclerView.ViewHolder getItemVH(ViewGroup parent, int viewType);

    protected void onBindEmptyView(RecyclerView.ViewHolder holder) {

    }

    protected void onBindHeaderView(RecyclerView.ViewHolder holder) {

    }

    protected void onBindFooterView(RecyclerView.ViewHolder holder) {

    }

    protected abstract void onBindItemView(RecyclerView.ViewHolder holder, int position);

    /**
     * The view-type codes returned by getItemViewType. getItemVH receives ITEM for every ordinary
     * row.
     */
    public interface TYPE {
        int EMPTY = 666;
        int HEADER = 0;
        int ITEM = 1;
        int FOOTER = 2;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }


}
