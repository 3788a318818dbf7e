/*
 * Shows a feed of looks in one of two forms, chosen by the span count of the grid layout manager
 * passed in: compact image cards when the grid has two spans, full detail rows otherwise. Looks
 * are appended with addItemlist and cleared with removeAll, and each call is followed by a full
 * refresh. Binding wires the row's child views to the callbacks set through the listener setters.
 * Taps on like and follow first toggle the look's own flags for non-guest users, so the stored
 * list keeps the state that is shown. Sharing opens a text chooser holding the look's link.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.model.kylo.KyloLook;
import com.calteno.model.kylo.KyloProduct;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v4.app.ui.home.adapter.vh.LookSuggestDetailViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.LookSuggestListViewHolder;

import java.util.ArrayList;

public class LookFollowingInfluencerAdapter extends RecyclerView.Adapter<BaseViewHolder>{
    /**
     * Positions map straight to indexes in this list, and every click lambda reads it again at tap
     * time using the position captured when the row was bound.
     */
    public ArrayList<KyloLook> list = new ArrayList<>();
    /**
     * Kept only to read its span count, which decides the row type for every position at once.
     */
    private GridLayoutManager gridLayoutManager;
    private OnClickLikeListener likeListener;
    private OnCommentClickListener commentClickListener;
    private OnFollowingClickListener followListener;
    private OnInfluencerClickListener influencerClickListener;
    private OnReportClickListener reportClickListener;
    private OnBagClickListener bagClickListener;

    /**
     * Row types reach RecyclerView as the ordinals, IMAGE 0 and DETAIL 1, and are compared the
     * same way when creating and binding rows.
     */
    enum ViewType{IMAGE, DETAIL}

    public LookFollowingInfluencerAdapter(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }

    /**
     * Appends to the looks already held rather than replacing them, then redraws everything, so a
     * second batch of 10 after 10 gives 20 rows.
     */
    public void addItemlist(ArrayList<KyloLook> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setLikeListener(OnClickLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setFollowListener(OnFollowingClickListener followListener){
        this.followListener = followListener;
    }

    public void setInfluencerClickListener(OnInfluencerClickListener listener){
        influencerClickListener = listener;
    }

    public void setCommentClickListener(OnCommentClickListener commentClickListener){
        this.commentClickListener = commentClickListener;
    }

    public void setReportListener(OnReportClickListener reportClickListener){
        this.reportClickListener = reportClickListener;
    }

    public void setBagListener(OnBagClickListener bagClickListener){
        this.bagClickListener = bagClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the IMAGE ordinal inflates the detail layout, so DETAIL is the
        // fallback.
        if(viewType == ViewType.IMAGE.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_influencer_item_card,parent,false);
            return new LookSuggestListViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_look_detail_item,parent,false);
            return new LookSuggestDetailViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if(getItemViewType(position) == ViewType.IMAGE.ordinal()){
            holder.bind(list.get(position), position);
            // In card mode a tap on the image goes to the influencer callback, and the bag icon
            // hands over that look's product list together with the tapped view.
            holder.itemView.findViewById(R.id.ivInfluencer).setOnClickListener(view -> influencerClickListener.influencerClick(list.get(position), position));
            holder.itemView.findViewById(R.id.rlBag).setOnClickListener(view -> bagClickListener.itemClick(list.get(position).products,view));
            // Fresh wrap-content params replace the card's own params and add a 16 pixel side
            // margin by parity: position 3 gets a right margin of 16, and position 4 gets a left
            // margin of 16.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            if(position % 2 == 1) {
                layoutParams.setMargins(0,0,16,0);
            }else{
                layoutParams.setMargins(16,0,0,0);
            }
            holder.itemView.setLayoutParams(layoutParams);

        }else{
            holder.bind(list.get(position), position);
            holder.itemView.findViewById(R.id.llLike).setOnClickListener(view -> {
                // Guests do not flip the liked flag or the heart, but the like callback still
                // fires for them with the flag unchanged.
                if(!DataRepository.sUserData.isGuest){
                    list.get(position).liked = !list.get(position).liked;
                    ((LookSuggestDetailViewHolder) holder).updateLike(list.get(position));
                }
                likeListener.likeClick(list.get(position));
            });
            holder.itemView.findViewById(R.id.llComment).setOnClickListener(view -> commentClickListener.commentClick(list.get(position)));
            holder.itemView.findViewById(R.id.llShare).setOnClickListener(view -> {
                // Sends the look's link as plain text through a system chooser with a subject from
                // a string resource, and the new-document flag asks for the target to open as its
                // own document.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra(Intent.EXTRA_SUBJECT, holder.itemView.getContext().getString(R.string.calteno_share_title));
                intent.putExtra(Intent.EXTRA_TEXT, list.get(position).link);
                holder.itemView.getContext().startActivity(Intent.createChooser(intent, holder.itemView.getContext().getString(R.string.ALERT__SHARE_LINK)));
            });

            // The follow flag flips only for members when a listener is set, and it flips before
            // the callback, so the listener sees the new state.
            holder.itemView.findViewById(R.id.tvFollow).setOnClickListener(view -> {
                if(followListener!=null){
                    if(!DataRepository.sUserData.isGuest)
                        list.get(position).member.isFollowing = !list.get(position).member.isFollowing;
                    followListener.followClick(list.get(position),position);
                }
            });

            // Both the full image and the name go to the same influencer callback that the card
            // image uses in grid mode.
            holder.itemView.findViewById(R.id.ivFullItem).setOnClickListener(view -> influencerClickListener.influencerClick(list.get(position), position));
            holder.itemView.findViewById(R.id.tvInfluencersName).setOnClickListener(view -> influencerClickListener.influencerClick(list.get(position), position));
            holder.itemView.findViewById(R.id.ivMore).setOnClickListener(view -> reportClickListener.reportClick(list.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a span count of exactly 2 gives image cards, while 1, 3 or any other count gives
        // detail rows. The result ignores the position, so all rows share one type.
        if(gridLayoutManager.getSpanCount() == 2)
            return ViewType.IMAGE.ordinal();
        else
            return ViewType.DETAIL.ordinal();
    }

    public interface OnClickLikeListener{
        void likeClick(KyloLook itemData);
    }

    public interface OnFollowingClickListener{
        void followClick(KyloLook itemData, int position);
    }

    public interface OnInfluencerClickListener{
        void influencerClick(KyloLook items, int position);
    }

    public interface OnCommentClickListener{
        void commentClick(KyloLook items);
    }

    public interface OnReportClickListener{
        void reportClick(KyloLook items);
    }

    public interface OnBagClickListener{
        void itemClick(ArrayList<KyloProduct> items, View view);
    }


    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }
}
