/*
 * Header row for a profile screen on a PullZoomRecyclerView: the constructors inflate or accept
 * the header view, keep the member, the recycler view and an optional cover image URL, and find
 * the header's views by id. bind ignores its item and position and draws everything from the
 * stored member. It then registers the zoom image and header container with the recycler view and
 * styles the follow button. The header shows only the member given at construction, which must be
 * non-null.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.v4.app.ui.home.adapter.RecyclerListAdapter;

public class PullZoomHeaderViewHolder extends RecyclerListAdapter.ViewHolder<Object> {

    private DynamicHeightImageView zoomView;
    private ViewGroup zoomHeaderContainer;

    private FWCircleImageView userIcon;
    private FWTextView displayName;
    private FWTextView userName;

    private FWTextView tvFollower;
    private FWTextView tvLooks;
    private FWTextView tvFollowing;
    private FWTextView btnFollow;

    KyloFullMember memberInfo;
    PullZoomRecyclerView rvPullZoom;
    String image;

    /**
     * Inflates item_pull_zoom_header without attaching it and passes the result to the View
     * constructor.
     */
    public PullZoomHeaderViewHolder(ViewGroup parent, KyloFullMember infoMember, PullZoomRecyclerView recyclerView, String image) {
        this(LayoutInflater.from(parent.getContext()).inflate( R.layout.item_pull_zoom_header, parent, false ),
                infoMember,
                recyclerView,
                image);

    }

    /**
     * Views are looked up once here with findViewById and held in private fields for bind.
     */
    public PullZoomHeaderViewHolder(View itemView, KyloFullMember infoMember, PullZoomRecyclerView recyclerView, String image) {
        super(itemView);

        this.rvPullZoom = recyclerView;
        this.memberInfo = infoMember;
        this.image = image;

        zoomView = itemView.findViewById(R.id.zoom_image_view);
        zoomHeaderContainer = itemView.findViewById(R.id.zoom_header_container);

        userIcon = itemView.findViewById(R.id.ivUserIcon);
        displayName = itemView.findViewById(R.id.tvDisplayName);
        userName = itemView.findViewById(R.id.tvUserName);
        tvFollower = itemView.findViewById(R.id.tvFollower);
        tvLooks = itemView.findViewById(R.id.tvLooks);
        tvFollowing = itemView.findViewById(R.id.tvFollowing);
        btnFollow = itemView.findViewById(R.id.btnFollow);
    }

    @Override
    public void bind(Object item, int position) {
        // A null or empty image leaves the zoom view unchanged, so it keeps any image it already
        // had.
        if(image!=null && !image.isEmpty()) {
            zoomView.setImageUrl(image);
        }
        userIcon.setImageUrl(memberInfo.profileImageURL);
        displayName.setText(memberInfo.username);
        // Each stat is the member's count, a space, then the localized label read from resources.
        tvLooks.setText(memberInfo.totalPost + " " + itemView.getContext().getString(R.string.LOOKS));
        tvFollower.setText(memberInfo.totalFollower + " " + itemView.getContext().getString(R.string.FOLLOWER));
        tvFollowing.setText(memberInfo.totalFollowing + " " + itemView.getContext().getString(R.string.FOLLOWING));
        userName.setText(memberInfo.name);

        // Done on each bind after the views are filled, so the recycler view points at this
        // holder's zoom image and container.
        rvPullZoom.setZoomView(zoomView);
        rvPullZoom.setHeaderContainer(zoomHeaderContainer);
        setFollowLayout(memberInfo.isFollowing);

    }

    /**
     * isFollowing is a boxed Boolean unboxed by the if, so passing null throws
     * NullPointerException.
     */
    public void setFollowLayout(Boolean isFollowing) {
        // Following shows the grey border with the followed text, and not following shows black
        // with the follow text, as the other holders do.
        if (isFollowing) {
            btnFollow.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.border_grey));
            btnFollow.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
            btnFollow.setText(R.string.followed);
        } else {
            btnFollow.setBackground(null);
            btnFollow.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
            btnFollow.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            btnFollow.setText(R.string.follow);
        }

        // Applied last on both branches and in raw pixels, not dp: 12 left, 8 top, 8 right, 12
        // bottom. A background drawable with its own padding can replace the view's padding, so
        // this runs after the background is set.
        btnFollow.setPadding(12, 8, 8, 12);
    }
}
