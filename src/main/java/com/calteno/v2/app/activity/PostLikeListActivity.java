/*
 * Shows a paged list of the members who liked a post. init reads the post id from the launch
 * extras, builds the adapter and requests page 1. The scroll listener set in onResume and the
 * swipe-to-refresh listener both go through getDataByPage, which asks PostDM for 12 members per
 * page. Its Retrofit callback converts each KyloMember into an APIModel.CaltenoUser for
 * FollowListAdapter. mCurrentPage records the last requested page, and canLoadMore stops requests
 * once the server reports no next page. Tapping a row opens that member's profile.
 */
package com.calteno.v2.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calteno.app.R;
import com.calteno.app.datamanager.PostDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.app.utils.common.EndlessScrollListener;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloMember;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostLikeListActivity extends BaseActivity {
    /**
     * start and init both use this constant rather than the literal, so they always agree on the
     * key.
     */
    private static final String EXTRA_POST_ID = "EXTRA_MEMBER_ID";
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.msg)
    FWTextView mMessage;
    FollowListAdapter mCircleImgWithTxtAdapter;

    private String mPostId;
    /**
     * Starts at 0 and becomes 1 in init. A response clears the list only while this value is 1.
     */
    private int mCurrentPage = 0;
    private boolean canLoadMore = true;


    public static void start(Activity activity, String postId) {
        Intent intent = new Intent(activity, PostLikeListActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list_with_toolbar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected boolean withToolBar() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.screenTrack("Post Like List");
        if (mListView != null) {
            // A fresh listener is set on every resume. A reported page is fetched only when it is
            // above mCurrentPage: with mCurrentPage at 2, a report of page 2 is ignored and a
            // report of page 3 fetches page 3.
            mListView.setOnScrollListener(new EndlessScrollListener(4, 1) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    if (canLoadMore && mCurrentPage < page) {
                        mCurrentPage = page;
                        getDataByPage(mCurrentPage);
                    }
                }
            });
        }
    }

    @Override
    protected void init() {
        mPostId = getIntent().getExtras().getString(EXTRA_POST_ID);
        // The adapter and the first request are created only on the first init of this instance.
        if (mCircleImgWithTxtAdapter == null) {
            mCircleImgWithTxtAdapter = new FollowListAdapter(getActivity());
            mCurrentPage = 1;
            getDataByPage(mCurrentPage);
        }

        mListView.setAdapter(mCircleImgWithTxtAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Reads mid from the adapter item, copied from the liker's id in getDataByPage.
            final String memberId = Integer.toString(mCircleImgWithTxtAdapter.getItem(position).mid);
            // Guests always open the profile. Signed-in users open it for anyone but themselves,
            // compared by mid.
            if (isGuest() || !(AppManager.sUserData.mid == mCircleImgWithTxtAdapter.getItem(position).mid)) {
                CaltenoUserDetailActivity.start(getActivity(), memberId);
            }

        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // canLoadMore is reset first because getDataByPage returns early while it is false.
            // Without the reset, a refresh after the last page would send nothing.
            canLoadMore = true;
            mCurrentPage = 1;
            getDataByPage(mCurrentPage);

        });
        setActionBarTitle(getString(R.string.TITLE__PEOPLE_LIKE));
    }

    /**
     * Sends no request while canLoadMore is false.
     */
    private void getDataByPage(int page) {
        if (!canLoadMore) {
            return;
        }
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // The third argument, 12, is the page size requested from the server.
        PostDM.Companion.getInstance().getPostLikeList(mPostId, page, 12,
                new Callback<V4BaseResponse<ArrayList<KyloMember>>>() {
                    @Override
                    public void onResponse(Call<V4BaseResponse<ArrayList<KyloMember>>> call, Response<V4BaseResponse<ArrayList<KyloMember>>> response) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A missing response or body ends here, leaving canLoadMore and the list
                        // unchanged.
                        if (response == null || response.body() == null) {
                            return;
                        }

                        if (response.body().data != null) {
                            // Tests mCurrentPage, not page. A page-1 result replaces the list, and
                            // later pages append to it.
                            if (mCurrentPage == 1) {
                                mCircleImgWithTxtAdapter.clear();
                            }
                            ArrayList<APIModel.CaltenoUser> caltenoUserArrayList = new ArrayList<>();
                            for (KyloMember kyloMember : response.body().data) {
                                APIModel.CaltenoUser caltenoUser = new APIModel.CaltenoUser();
                                caltenoUser.mid = kyloMember.id;
                                caltenoUser.name = kyloMember.name;
                                caltenoUser.imgUrl = kyloMember.profileImageURL;
                                caltenoUserArrayList.add(caltenoUser);
                            }
                            mCircleImgWithTxtAdapter.addAll(caltenoUserArrayList);
                        }
                        // Loading continues only when the response carries pagination with
                        // hasNextPage true. A missing pagination block ends paging until the next
                        // refresh.
                        canLoadMore = (response.body().pagination != null && response.body().pagination.hasNextPage);
                    }

                    // Only stops the spinner. mCurrentPage keeps the page number already
                    // requested, so scrolling does not ask for that page again until a refresh
                    // resets it to 1.
                    @Override
                    public void onFailure(Call<V4BaseResponse<ArrayList<KyloMember>>> call, Throwable t) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public boolean isCheckStartFromSplashingScreen() {
        return false;
    }

    /**
     * Renders each member as a row with an "@"-prefixed name and a Glide-loaded avatar. Rows are
     * reused through a ViewHolder stored as the view's tag.
     */
    public class FollowListAdapter extends ArrayAdapter<APIModel.CaltenoUser> {

        public FollowListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its child views are looked up once. Recycled rows reuse
            // the holder from their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mmContext).inflate(R.layout.view_instagram_list_item, parent, false);
                holder = new ViewHolder();
                holder.mName = (FWTextView) convertView.findViewById(R.id.view_search_list_item_txt);
                holder.mImg = (FWCircleImageView) convertView.findViewById(R.id.view_search_list_item_icon);
                holder.mImgContainer = (RelativeLayout) convertView.findViewById(R.id.igm_container);
                holder.mSubImg = (ImageView) convertView.findViewById(R.id.subimg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // For a null item, a recycled row keeps whatever it showed before.
            if (getItem(position) != null) {
                APIModel.CaltenoUser item = getItem(position);
                // The "@" is coloured through Html.fromHtml font markup, followed by the member's
                // name.
                holder.mName.setText(Html.fromHtml("<font color=#00B2B7>@</font>" + item.name));
                Glide.with(mmContext)
                        .load(item.imgUrl)
                        .into(holder.mImg);
            }
            return convertView;
        }

        private class ViewHolder {
            FWTextView mName;
            FWCircleImageView mImg;
            RelativeLayout mImgContainer;
            ImageView mSubImg;
        }
    }
}
