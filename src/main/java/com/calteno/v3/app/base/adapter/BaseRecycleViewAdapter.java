/*
 * Maps a list of items onto RecyclerView rows, with an optional header row at position 0, an
 * optional footer row at the end, and a single empty row when the list is empty. A subclass turns
 * an extra row on by returning a positive layout id from its resource hook. Item rows use one of
 * the ViewHolderType entries passed to the constructor. When a header exists, getRealPosition
 * shifts adapter positions by one before the list is read. Each helper that changes the list calls
 * notifyDataSetChanged.
 */
package com.calteno.v3.app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public static final String TAG = "BaseRecycleViewAdapter";
    Consumer<T> onItemClick;
    Consumer<Integer> onItemWithPositionClick;
    public List<T> mItems;
    protected Context mmContext;
    protected List<ViewHolderType> types;
    /**
     * Starts false, so the empty row shows only after setShowEmptyView(true) and only if
     * getEmptyViewResId is positive.
     */
    boolean showEmptyView = false;

    /**
     * 构造函数
     *
     * @param context
     * @param items
     */
    public BaseRecycleViewAdapter(Context context, List<T> items, ViewHolderType... viewHolderTypes) {
        mmContext = context;
        // Kept by reference, so the add and remove helpers change the caller's list object until
        // clear swaps in a new ArrayList.
        mItems = items;
        // The array order fixes each item view type: the index here is what getItemType returns
        // and what onCreateViewHolder looks up.
        types = Collections.unmodifiableList(Arrays.asList(viewHolderTypes));
    }

    public BaseRecycleViewAdapter(Context context, ViewHolderType... viewHolderTypes) {
        // This list starts empty and can be changed by the add and remove helpers.
        this(context, new ArrayList<>(), viewHolderTypes);
    }

    /**
     * Negative codes keep these special rows apart from item view types, which are indexes from 0
     * up into types.
     */
    public interface TYPE {
        int EMPTY = -3;
        int HEADER = -1;
        int FOOTER = -2;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE.EMPTY) {
            return getBaseViewHolderByResId(parent, getEmptyViewResId());
        }
        if (viewType == TYPE.HEADER) {
            return getBaseViewHolderByResId(parent, getHeaderViewResId());
        }
        if (viewType == TYPE.FOOTER) {
            return getBaseViewHolderByResId(parent, getFooterViewResId());
        }
        return types.get(viewType).create(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check runs first, so with an empty list and the empty row enabled, position 0
        // is the empty row even when a header is set.
        if (mItems.size() == 0 && getEmptyViewResId() > 0 && isShowEmptyView()) {
            return TYPE.EMPTY;
        }
        if (position == 0 && getHeaderViewResId() > 0) {
            return TYPE.HEADER;
        }
        // Example: with a header, a footer and two items, getItemCount is 4, position 3 is the
        // footer, and positions 1 and 2 go to getItemType.
        if (position == getItemCount() - 1 && getFooterViewResId() > 0) {
            return TYPE.FOOTER;
        }
        return getItemType(position);
    }

    public int getItemType(int position) {
        T item = getItem(getRealPosition(position));
        // The first type whose isOfItem accepts the item wins, and 0 is the fallback, so the first
        // type acts as the default; isOfItem receives the adapter position, not the list index.
        for (int i = 0, size = types.size(); i < size; i++)
            if (types.get(i).isOfItem(item, position)) return i;
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE.EMPTY) {
            onBindEmptyView(holder);
            return;
        }
        if (viewType == TYPE.HEADER) {
            onBindHeaderView(holder);
            return;
        }

        if (viewType == TYPE.FOOTER) {
            onBindFooterView(holder);
            return;
        }
        // The listener is replaced on each bind, so a click reports the position from the latest
        // bind. Exceptions from either callback are printed and swallowed, and the position
        // callback still runs when the item callback throws.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                try {
                    onItemClick.accept(getItem(getRealPosition(position)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (onItemWithPositionClick != null) {
                try {
                    onItemWithPositionClick.accept(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.bind(getItem(getRealPosition(position)), position);

    }

    @Override
    public int getItemCount() {
        if ((mItems == null || mItems.size() == 0)
                && getEmptyViewResId() > 0 && isShowEmptyView()) {
            // With the empty row shown, the count is exactly 1 and ignores any header or footer.
            return 1;
        }
        int count = mItems.size();
        if (getHeaderViewResId() > 0) {
            count += 1;
        }
        if (getFooterViewResId() > 0) {
            count += 1;
        }
        return count;
    }

    public int getRealPosition(int position) {
        // Example: with a header, adapter position 1 maps to list index 0; without one, positions
        // pass through unchanged.
        return getHeaderViewResId() > 0 ? position - 1 : position;
    }

    public T getItem(int position) {

        // For a non-negative position, this yields null when the list is empty or the position is
        // at or past its end, instead of throwing.
        return mItems.size() > 0 && (mItems.size() > position || position < 0) ? mItems.get(position) : null;
    }

    /**
     * **************************
     * Helpers
     * **************************
     */

    public void add(T object) {
        mItems.add(object);
        notifyDataSetChanged();
    }

    public void add(int position, T object) {
        mItems.add(position, object);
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

    public void addAll(int position, Collection<? extends T> collection) {
        mItems.addAll(position, collection);
        notifyDataSetChanged();
    }

    public void addAll(int position, T... items) {
        // Inserts at consecutive indexes so the items keep their order; position 2 with [a, b]
        // puts a at 2 and b at 3.
        for (int i = position; i < items.length + position; i++) {
            mItems.add(i, items[i - position]);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the current list first, so a caller holding it sees it cleared; the next line
        // then detaches the adapter from that list.
        mItems.clear();
        mItems = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void set(int location, T object) {
        mItems.set(location, object);
        notifyDataSetChanged();
    }

    public void remove(T object) {
        mItems.remove(object);
        notifyDataSetChanged();
    }

    public void remove(int location) {
        mItems.remove(location);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    protected BaseViewHolder getBaseViewHolderByResId(ViewGroup parent, int resId) {
        // Gives null for a non-positive id; onCreateViewHolder reaches this only for special
        // types, and getItemViewType returns those only when their id is positive.
        if(resId > 0) {
            return new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
        } else return null;
    }

    /**
     * A negative id disables the row; a subclass enables the empty, header or footer row by
     * returning a layout id here.
     */
    protected int getEmptyViewResId() {
        return -1;
    }

    protected int getHeaderViewResId() {
        return -1;
    }

    protected int getFooterViewResId() {
        return -1;
    }

    protected void onBindEmptyView(BaseViewHolder holder) {
    }

    protected void onBindHeaderView(BaseViewHolder holder) {
    }

    protected void onBindFooterView(BaseViewHolder holder) {
    }

    public void setOnItemClick(Consumer<T> onItemClick) {
        this.onItemClick = onItemClick;
    }


    public boolean isShowEmptyView() {
        return showEmptyView;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

}
