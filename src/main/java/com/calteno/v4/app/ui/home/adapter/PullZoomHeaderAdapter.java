/*
 * Shows a member profile with a header row at position 0 followed by that member's looks, so every
 * look sits one position after its index in listData. The constructor registers one row factory
 * for looks and one for the header type, and getItem reports the header marker or the shifted look
 * for each position. The header's follow button toggles the stored member's follow flag for
 * non-guests before calling the follow listener. Look taps go to the item listener, and
 * setListData appends more looks.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.widget.RelativeLayout;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.calteno.app.R;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.model.kylo.KyloLook;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v4.app.ui.home.adapter.vh.PullZoomHeaderViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.PullZoomItemViewHolder;

import java.util.ArrayList;

public class PullZoomHeaderAdapter extends RecyclerListAdapter{

    /**
     * The same list object given to the constructor, which setListData adds to. The item count is
     * its size plus one for the header.
     */
    protected ArrayList<KyloLook> listData;
    protected KyloFullMember memberInfo;
    private FollowClickListener followClickListener;
    private KyloClickListener itemClickListener;

    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    public PullZoomHeaderAdapter(KyloFullMember memberInfo, ArrayList<KyloLook> listData, PullZoomRecyclerView view) {
        this.memberInfo = memberInfo;
        this.listData = listData;
        this.addViewType(KyloLook.class, PullZoomItemViewHolder::new);
        // The header reads listData.get(0) when the look list has items, and gets no image when it
        // is empty at the time the header row is created.
        this.addViewType(TYPE_HEADER, parent -> new PullZoomHeaderViewHolder(parent, memberInfo, view, listData.isEmpty() ? null : listData.get(0).image));
    }

    public void setItemClickListener(KyloClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Any position other than 0 maps to listData index position minus one, so position 3 opens
        // the look at index 2.
        if(position != 0){
            holder.itemView.setOnClickListener(view -> itemClickListener.itemClick(listData.get(position - 1)));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Parity is taken on the adapter position, which counts the header, so data index 1
            // (position 2) gets a right margin of 16 pixels and data index 0 (position 1) gets a
            // left one.
            if(position % 2 == 0) {
                layoutParams.setMargins(0,0,16,0);
            }else{
                layoutParams.setMargins(16,0,0,0);
            }
            holder.itemView.setLayoutParams(layoutParams);
        }else{
            holder.itemView.findViewById(R.id.btnFollow).setOnClickListener(view -> {
                // Guests keep the old flag and button state, but the follow callback still
                // receives the member.
                if(!DataRepository.sUserData.isGuest) {
                    memberInfo.isFollowing = !memberInfo.isFollowing;
                    ((PullZoomHeaderViewHolder) holder).setFollowLayout(memberInfo.isFollowing);
                }
                followClickListener.followClick(memberInfo);
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.listData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return ITEM_HEADER;
        } else {
            return this.listData.get(position - 1);
        }
    }

    /**
     * Appends rather than replaces; the inserted range starts one after the old size because of
     * the header, for example a size of 4 puts new looks at data index 4, which is adapter
     * position 5.
     */
    public void setListData(ArrayList<KyloLook> listData) {
        int position = this.listData.size() + 1;
        this.listData.addAll(listData);
        notifyItemRangeInserted(position, listData.size());
    }

    public interface FollowClickListener{
        void followClick(KyloFullMember memberInfo);
    }

    public interface  KyloClickListener{
        void itemClick(KyloLook data);
    }
}
