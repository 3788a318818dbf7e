/*
 * Card for a suggested user: bind fills the avatar, username and display name, styles the follow
 * control, hides it for the signed-in user and lists the user's related posts in a nested
 * horizontal RecyclerView. updateFollow draws the follow state from user.isFollowing alone, so it
 * can be run again after that flag changes.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v4.app.ui.home.adapter.SearchSingleItemAdapter;

public class SuggestFriendViewHolder extends BaseViewHolder<APIModel.CaltenoUser> {

    @BindView(R.id.ivUserProfile)
    FWCircleImageView mUserImg;
    @BindView(R.id.tvDisplayName)
    FWTextView mDisplayName;
    @BindView(R.id.tvUserName)
    FWTextView mUserName;

    @BindView(R.id.llFollow)
    LinearLayout llFollow;
    @BindView(R.id.tvFollow)
    FWTextView tvFollow;

    RecyclerView rvItem; //Not use ButterKnife, set items list

    public SuggestFriendViewHolder(View itemView) {
        super(itemView);
        // Found here in the constructor, apart from the annotated fields, so it is set before any
        // bind.
        rvItem = itemView.findViewById(R.id.rvItemList);
    }

    @Override
    public void bind(APIModel.CaltenoUser user, int position) {
        mUserImg.setImageUrl(user.profile_img);
        mUserName.setText(user.username);
        mDisplayName.setText(user.name);
        updateFollow(user);
        // Hides the follow control when the card is the signed-in user and shows it for
        // everyone else.
        if (AppManager.sUserData != null && AppManager.sUserData.mid == user.mid) {
            llFollow.setVisibility(View.GONE);
        } else {
            llFollow.setVisibility(View.VISIBLE);
        }
        // A fresh layout manager and SearchSingleItemAdapter over user.related_post are set on
        // each bind, so a recycled card shows only the current user's posts; no item decoration is
        // added here.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvItem.setLayoutManager(linearLayoutManager);
        SearchSingleItemAdapter itemAdapter = new SearchSingleItemAdapter(user.related_post);
        rvItem.setAdapter(itemAdapter);
    }

    /**
     * The background goes on the llFollow container and the text styling on tvFollow. Following
     * gets a grey border and black text, otherwise a black bubble and white text, and the label is
     * upper-cased in the default locale.
     */
    public void updateFollow(APIModel.CaltenoUser user) {
        if (user.isFollowing) {
            llFollow.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.border_grey));
            tvFollow.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
            String following = itemView.getContext().getString(R.string.BUTTON__FOLLOWING);
            tvFollow.setText(following.toUpperCase());
        } else {
            llFollow.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.black_bubble));
            tvFollow.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            String following = itemView.getContext().getString(R.string.BUTTON__FOLLOW);
            tvFollow.setText(following.toUpperCase());
        }
    }
}
