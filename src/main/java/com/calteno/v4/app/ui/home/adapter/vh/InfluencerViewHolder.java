/*
 * Holder for one featured-influencer row: the ViewGroup constructor inflates the item layout, and
 * bind(KyloMember) fills the name text and the circular profile image from that member's fields.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.kylo.KyloMember;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class InfluencerViewHolder extends BaseViewHolder<String> {

    @BindView(R.id.influencerName)
    FWTextView influencerName;

    @BindView(R.id.mCircleImageView)
    FWCircleImageView ivMemberIcon;

    public InfluencerViewHolder(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        super(LayoutInflater.from( parent.getContext() ).inflate( R.layout.v4_featured_influencers_item, parent, false ));
    }

    public void bind(KyloMember member){
        influencerName.setText( member.name );
        ivMemberIcon.setImageUrl(member.profileImageURL);
    }
}
