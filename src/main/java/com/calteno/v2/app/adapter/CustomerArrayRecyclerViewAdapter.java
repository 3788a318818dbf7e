/*
 * Generic RecyclerView adapter base over an ArrayList, where subclasses supply one layout through
 * getLayoutId and fill rows in onBindViewHolder. The list is held by reference, so getItem,
 * getItems and getItemCount all work on the same object the caller passed in. ViewHolder caches
 * view lookups by id, and when the static click listener is set at holder creation it forwards row
 * clicks and long clicks with the holder's adapter position.
 */
package com.calteno.v2.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class CustomerArrayRecyclerViewAdapter<T> extends RecyclerView.Adapter<CustomerArrayRecyclerViewAdapter.ViewHolder> {

    protected abstract int getLayoutId();
    Context context;
    ArrayList<T> list;
    /**
     * Static, so one listener is shared by all adapters of this kind, and only holders created
     * while it is set get click handlers.
     */
    static RecyclerItemClickListener recyclerItemClickListener;


    public CustomerArrayRecyclerViewAdapter(Context context, ArrayList<T> objects) {
        this.context = context;
        this.list = objects;
    }

    public T getItem(int position) {
        return list.get(position);
    }
    public ArrayList<T> getItems() {
        return list;
    }


        public static class ViewHolder extends RecyclerView.ViewHolder {

        public View baseView;
            private Map<Integer, View> viewMap;


        public ViewHolder(View itemView) {
            super(itemView);
            this.baseView = itemView;
            ButterKnife.bind(this, itemView);

            // Checked once per holder, so holders built before the listener is set never get click
            // handlers.
            if (recyclerItemClickListener != null) {

                itemView.setOnClickListener(view -> recyclerItemClickListener.onItemClick(itemView, getAdapterPosition()));
                itemView.setOnLongClickListener(view -> {
                    recyclerItemClickListener.onItemLongClick(itemView, getAdapterPosition());
                    // Returning true consumes the long press.
                    return true;
                });
            }

            viewMap = new HashMap<>();
        }

            /**
             * Found views are cached by id; a missing view is not cached, so it is searched for
             * again on each call and null is returned. The cast is unchecked, so asking for the
             * wrong class fails where the result is used.
             */
            public <T extends View> T getView(Class<T> cls, Integer id) {
                T view = (T) viewMap.get(id);
                if (view == null) {
                    view = baseView.findViewById(id);
                    if (view != null) {
                        viewMap.put(id, view);
                    }
                }
                return view;
            }

            public ImageView getImageView(Integer id) {
                return getView(ImageView.class, id);
            }
        }



    @Override
    public CustomerArrayRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(getLayoutId(), parent, false);
        CustomerArrayRecyclerViewAdapter.ViewHolder vh = new CustomerArrayRecyclerViewAdapter.ViewHolder(v);
        // The holder is stored as the view's tag so code holding only the row view can recover it.
        v.setTag(vh);
        return vh;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
