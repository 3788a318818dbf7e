/*
 * Lists featured members, each in a cell sized to a third of the screen width, and passes a tapped
 * member to the listener set through setFeaturedInfluencerListener. Members are appended with
 * addList and cleared with removeAll, and each call is followed by a full refresh.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.model.kylo.KyloMember;
import com.calteno.v4.app.ui.home.adapter.vh.InfluencerViewHolder;

import java.util.ArrayList;

public class LookInfluencerAdapter  extends RecyclerView.Adapter<InfluencerViewHolder>{
    /**
     * Must be an Activity, because onCreateViewHolder casts it to read the display metrics.
     */
    private Context mContext;
    private ArrayList<KyloMember> mItemList = new ArrayList<>();
    private OnFeaturedInfluencersClickListener listener;

    public LookInfluencerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addList(ArrayList<KyloMember> featuredInfluencers) {
        mItemList.addAll(featuredInfluencers);
        notifyDataSetChanged();
    }

    public void setFeaturedInfluencerListener(OnFeaturedInfluencersClickListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    public InfluencerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division of the display width gives the cell width: for example, 1080 pixels
        // gives 360 per cell, so three cells span the screen.
        int width = displayMetrics.widthPixels;
        InfluencerViewHolder mViewHolder = new InfluencerViewHolder(parent);
        mViewHolder.itemView.getLayoutParams().width = width/3;
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull InfluencerViewHolder holder, int position) {
        holder.bind(mItemList.get(position));
        // The tapped member is read from the list at tap time using the position from bind.
        holder.itemView.setOnClickListener(view -> listener.featuredInfluencersClick(mItemList.get(position)));
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public interface OnFeaturedInfluencersClickListener{
        void featuredInfluencersClick(KyloMember featuredInfluencers);
    }

    public void removeAll() {
        mItemList.clear();
        notifyDataSetChanged();
    }
}
