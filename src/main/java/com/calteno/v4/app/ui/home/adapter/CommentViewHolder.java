/*
 * Fills one look-comment row with the author's avatar image, the author's username and the comment
 * text.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.view.View;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.kylo.KyloLookComment;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class CommentViewHolder extends BaseViewHolder<KyloLookComment> {

    @BindView(R.id.ivUser)
    FWCircleImageView image;
    @BindView(R.id.tvUserName)
    FWTextView tvUserName;
    @BindView(R.id.tvMsg)
    FWTextView tvMsg;

    public CommentViewHolder(View itemView){
        super(itemView);
    }

    @Override
    public void bind(KyloLookComment model, int position) {
        super.bind(model, position);
        // Both the avatar and the username come from model.member, so every comment bound here
        // needs a member attached.
        image.setImageUrl(model.member.profileImageURL);
        tvUserName.setText(model.member.username);
        tvMsg.setText(model.text);
    }
}
