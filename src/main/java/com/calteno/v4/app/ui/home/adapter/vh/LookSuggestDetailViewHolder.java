/*
 * Holder for a suggested-look card: bind fills the poster's avatar and username, the main look
 * image, the like icon, the follow button and the description, then lists the look's products in a
 * nested horizontal RecyclerView. updateLike and updateFollow are public and read only look.liked
 * and look.member.isFollowing, so they can also be called on their own to redraw those two
 * controls.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.kylo.KyloLook;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v4.app.ui.ItemOffsetDecoration;
import com.calteno.v4.app.ui.home.adapter.SingleItemAdapter;

public class LookSuggestDetailViewHolder extends BaseViewHolder<KyloLook> {

    @BindView(R.id.user_img)
    FWCircleImageView mUserImg;
    @BindView(R.id.tvInfluencersName)
    FWTextView mUserName;
    @BindView(R.id.ivFullItem)
    DynamicHeightImageView mMainItemImg;
    @BindView(R.id.ivLike)
    ImageView mLike;
    @BindView(R.id.tvUserMsg)
    FWTextView mPostMsg;
    @BindView(R.id.tvFollow)
    FWTextView tvFollow;
    @BindView(R.id.rvItemList)
    RecyclerView rvItem;

    public LookSuggestDetailViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(KyloLook look, int position) {
        // look.member must be non-null here; it feeds the avatar, the username and updateFollow.
        mUserImg.setImageUrl(look.member.profileImageURL);
        mUserName.setText(look.member.username);
        mMainItemImg.setImageUrl(look.image);
        updateLike(look);
        updateFollow(look);
        mPostMsg.setText(look.description);
        // A new horizontal layout manager, and below a new SingleItemAdapter over look.products,
        // are set on every bind, so a recycled holder shows only the current look's products.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvItem.setLayoutManager(linearLayoutManager);
        // R.dimen.default_8 converted to whole pixels for the current display density is the gap
        // handed to ItemOffsetDecoration.
        int space = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.default_8);
        // The spacing decoration is added on the holder's first bind only.
        if (rvItem.getItemDecorationCount() == 0)
            rvItem.addItemDecoration(new ItemOffsetDecoration(space));
        SingleItemAdapter itemAdapter = new SingleItemAdapter(look.products);
        rvItem.setAdapter(itemAdapter);
    }

    /**
     * Chooses the orange like icon when look.liked is true and the grey one otherwise; the
     * drawable is replaced on each call, so repeated calls give the same result.
     */
    public void updateLike(KyloLook look) {
        if (look.liked) {
            mLike.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_action_like_orange));
        } else {
            mLike.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_action_like_grey));
        }
    }

    /**
     * Following gets a grey-bordered background, black text and the following label; otherwise a
     * black bubble, white text and the follow label. Labels are upper-cased at runtime in the
     * default locale.
     */
    public void updateFollow(KyloLook look) {
        if (look.member.isFollowing) {
            tvFollow.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.border_grey));
            tvFollow.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
            String following = itemView.getContext().getString(R.string.BUTTON__FOLLOWING);
            tvFollow.setText(following.toUpperCase());
        } else {
            tvFollow.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.black_bubble));
            tvFollow.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            String following = itemView.getContext().getString(R.string.BUTTON__FOLLOW);
            tvFollow.setText(following.toUpperCase());
        }
    }

}
