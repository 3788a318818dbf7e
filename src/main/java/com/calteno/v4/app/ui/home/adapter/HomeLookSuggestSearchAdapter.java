/*
 * Recycler adapter for suggested users, with one suggest-people row per user. A tap on a row's
 * follow area flips that user's isFollowing flag, redraws the button and hands the user to the
 * OnFollowClick callback.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.SuggestFriendViewHolder;

import java.util.ArrayList;

public class HomeLookSuggestSearchAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Null until clear() is first called, so clear() must run before addAll.
     */
    ArrayList<APIModel.CaltenoUser> mItems;
    OnFollowClick followClick;

    public void setFollowClick(OnFollowClick followClick) {
        this.followClick = followClick;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.vh_suggest_people, parent, false);
        return new SuggestFriendViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(mItems.get(position), position);
        // The flag is flipped before updateFollow and follow run, so both see the new state;
        // followClick has to be set before the first tap.
        holder.itemView.findViewById(R.id.llFollow).setOnClickListener(v -> {
            mItems.get(position).isFollowing = !mItems.get(position).isFollowing;
            ((SuggestFriendViewHolder) holder).updateFollow(mItems.get(position));
            followClick.follow(mItems.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * The old list is emptied and then replaced with a new empty one, followed by a full refresh.
     */
    public void clear() {
        if (mItems != null) {
            mItems.clear();
        }
        mItems = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<APIModel.CaltenoUser> model) {
        mItems.addAll(model);
        notifyDataSetChanged();
    }

    public interface OnFollowClick {
        void follow(APIModel.CaltenoUser model);
    }
}
