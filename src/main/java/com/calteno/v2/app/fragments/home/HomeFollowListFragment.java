/*
 * Lists either the users a member follows or that member's followers, fetched page by page, with
 * pull-to-refresh and load-more on scroll. The two factory methods store the member id and a type
 * flag in the arguments; onCreate reads them back. init builds the adapter, the listeners, the
 * toolbar title and the cart button. getData requests the next page; mCurrentPage and isRunning
 * are shared by the refresh listener, the scroll listener and the request callbacks. Tapping a row
 * opens that user's detail screen unless the row is the listed member or the signed-in user.
 */
package com.calteno.v2.app.fragments.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.MemberDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.ui.SquareToolbarMenuButton;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.app.utils.common.EndlessScrollListener;
import com.calteno.v2.app.bus.UpdateShoppingCartBadger;
import com.calteno.v2.app.fragments.base.BaseHomeFragmentWithButterKnifeWithBadger;
import com.calteno.v3.app.ui.checkout.BasketActivity;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeFollowListFragment extends BaseHomeFragmentWithButterKnifeWithBadger {
  private static final String EXTRA_MEMBER_ID = "EXTRA_MEMBER_ID";
  private static final String EXTRA_FOLLOW = "EXTRA_FOLLOW";

  @BindView(R.id.swipe_container2) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.list) ListView mListView;
  @BindView(R.id.progressbar) CircleProgressBar progressbar;
 @BindView(R.id.msg) FWTextView mMessage;

  SquareToolbarMenuButton menuShoppingCart;

  /**
   * Type 0 selects the following list and its title.
   */
  public static HomeFollowListFragment getFollowing(String memberId) {
    HomeFollowListFragment fragment = new HomeFollowListFragment();
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_MEMBER_ID, memberId);
    bundle.putInt(EXTRA_FOLLOW, 0);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Type 1 selects the followers list and its title.
   */
  public static HomeFollowListFragment getFollowers(String memberId) {
    HomeFollowListFragment fragment = new HomeFollowListFragment();
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_MEMBER_ID, memberId);
    bundle.putInt(EXTRA_FOLLOW, 1);
    fragment.setArguments(bundle);
    return fragment;
  }

  private String mMemberId;
  /**
   * 0 means following and 1 means followers; init and getData both branch on it.
   */
  private int mType;
  /**
   * The number of the last page requested. It is 0 before any load, so the first request asks for
   * page 1.
   */
  private int mCurrentPage;
  FollowListAdapter mCircleImgWithTxtAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mMemberId = getArguments().getString(EXTRA_MEMBER_ID);
    mType = getArguments().getInt(EXTRA_FOLLOW, 0);
    mCurrentPage = 0;
  }

  @Override
  protected boolean withToolBar() {
    return true;
  }

  @Override
  public void initView() {
    super.initView();
  }

  @Override
  protected void init() {
    super.init();
    updateBackButton();
    getData();
    mCircleImgWithTxtAdapter = new FollowListAdapter(getActivity());
    mListView.setAdapter(mCircleImgWithTxtAdapter);
    mListView.setOnItemClickListener((adapterView, view, i, l) -> {
      // The row's mid is an int and mMemberId is a string, so they are compared as text.
      String mid = Integer.toString(mCircleImgWithTxtAdapter.getItem(i).mid);
      if (!mMemberId.equalsIgnoreCase(mid)) {
        // A guest can open any row except the listed member; a signed-in user is also never sent
        // to their own profile.
        if (isGuest()) {
          CaltenoUserDetailActivity.start(getActivity(), mid);
        }
        else if (AppManager.sUserData.mid != mCircleImgWithTxtAdapter.getItem(i).mid) {
          CaltenoUserDetailActivity.start(getActivity(), mid);
        }
      }
    });
    // Refresh resets the page to 0, so getData asks for page 1 and the success callback replaces
    // the old rows. If a request is already pending, getData returns at once and that request's
    // callback stops the spinner.
    mSwipeRefreshLayout.setOnRefreshListener(() -> {
      mCurrentPage = 0;
      getData();
    });
    // The page number the listener passes in is ignored; getData counts pages itself.
    mListView.setOnScrollListener(new EndlessScrollListener() {
      @Override public void onLoadMore(int page, int totalItemsCount) {
        getData();
      }
    });

    updateBackButton();

    if (mType == 0) {
      setActionBarTitle(getString(R.string.FOLLOWINGS));
    } else if (mType == 1) {
      setActionBarTitle(getString(R.string.FOLLOWERS));
    }

    // The cart button is added to the toolbar's right side and opens the basket screen.
    menuShoppingCart = new SquareToolbarMenuButton(getContext());
    menuShoppingCart.setImageResource(R.drawable.ic_shopping_cart_empty);
    menuShoppingCart.setOnClickListener(v -> BasketActivity.start(getActivity()));
    addCustomMenuRight(menuShoppingCart);
  }

  @Override public void onResume() {
    super.onResume();
    if (AppManager.sUserData != null) {
      // Each time the screen resumes, posts an UpdateShoppingCartBadger event on the default
      // EventBus with the cart item count from AppManager.sUserData.
      EventBus.getDefault().post(new UpdateShoppingCartBadger(AppManager.sUserData.total_cart_items));
    }
  }

  /**
   * Ensures only one request is outstanding at a time; both callbacks of both list types clear it.
   */
  private boolean isRunning;

  private void getData() {
    // A load-more or refresh that arrives while a request is pending is dropped, not queued.
    if (isRunning) {
      return;
    }

    isRunning = true;
    // The page advances before the request; a failure steps it back so the next load retries that
    // page.
    mCurrentPage++;
    progressbar.setVisibility(View.VISIBLE);
    if (mType == 0) {
      MemberDM.getMemberFollowingList(mMemberId, mCurrentPage, new BaseDataManager.ApiCallback<ArrayList<APIModel.CaltenoUser>>() {
        @Override
        public void onSuccess(ArrayList<APIModel.CaltenoUser> model) {
          // Page 1 means a first load or a refresh, so old rows are cleared; later pages append.
          // Example: a refresh sets 0, getData raises it to 1, and success clears the list and
          // then adds the rows.
          if (mCurrentPage == 1) {
            mCircleImgWithTxtAdapter.clear();
          }
          mCircleImgWithTxtAdapter.addAll(model);
          // A back before the answer unbinds the views, progressbar and mSwipeRefreshLayout alike.
          if (progressbar != null) {
            progressbar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
          }
          isRunning = false;
        }

        @Override
        public void onFail(String error) {
          // On failure the page is stepped back and the progress bar and refresh spinner are stopped.
          mCurrentPage--;
          if (progressbar != null) {
            progressbar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
          }
          isRunning = false;
        }
      });
    } else if (mType == 1) {
      // This does the same as the following branch, against the followers request.
      MemberDM.getMemberFollowersList(mMemberId, mCurrentPage, new BaseDataManager.ApiCallback<ArrayList<APIModel.CaltenoUser>>() {
        @Override public void onSuccess(ArrayList<APIModel.CaltenoUser> model) {
          if (mCurrentPage == 1) {
            mCircleImgWithTxtAdapter.clear();
          }
          mCircleImgWithTxtAdapter.addAll(model);
          if (progressbar != null) {
            progressbar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
          }
          isRunning = false;
        }

        @Override public void onFail(String error) {
          mCurrentPage--;
          if (progressbar != null) {
            progressbar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
          }
          isRunning = false;
        }
      });
    }
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_list_with_toolbar_and_circleprogressbar;
  }

  /**
   * Renders each CaltenoUser as a row with an "@"-prefixed name, a profile image and, for
   * top-ranked users, a rank badge. Rows are recycled through a ViewHolder stored in the row's
   * tag.
   */
  public class FollowListAdapter extends com.calteno.app.utils.common.ArrayAdapter<APIModel.CaltenoUser> {

    public FollowListAdapter(Context context) {
      super(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // A row is inflated only when no recycled view is passed in; the holder keeps the child
      // lookups so recycled rows skip findViewById.
      if (convertView == null) {
        convertView = LayoutInflater.from(mmContext).inflate(R.layout.view_instagram_list_item, parent, false);
        holder = new ViewHolder();
        holder.mName = (FWTextView) convertView.findViewById(R.id.view_search_list_item_txt);
        holder.mImg = (FWCircleImageView) convertView.findViewById(R.id.view_search_list_item_icon);
        holder.mImgContainer = (RelativeLayout) convertView.findViewById(R.id.igm_container);
        holder.mSubImg = (ImageView) convertView.findViewById(R.id.subimg);
          holder.mUserRank = (CaltenoImageView) convertView.findViewById(R.id.user_ranking);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      if (getItem(position) != null) {
        APIModel.CaltenoUser caltenoUser = getItem(position);
        // The "@" gets its colour from Html font markup, and the username is appended after it.
        holder.mName.setText(Html.fromHtml("<font color=#00B2B7>@</font>" + caltenoUser.username));
        Glide.with((Context) mmContext).load(caltenoUser.profile_img).into(holder.mImg);
          // The badge visibility is set in every branch because a recycled row may still show the
          // badge of a previous user.
          if( caltenoUser.ranking != null) {
              if (caltenoUser.ranking.isTopRank) {
                  holder.mUserRank.setImageUrl(caltenoUser.ranking.largeImg);
                  holder.mUserRank.setVisibility(View.VISIBLE);
              } else {
                  holder.mUserRank.setVisibility(View.GONE);
              }
          }
          else {
              holder.mUserRank.setVisibility(View.GONE);
          }
      }
      return convertView;
    }

    private class ViewHolder {
      FWTextView mName;
      FWCircleImageView mImg;
      RelativeLayout mImgContainer;
      ImageView mSubImg;
      CaltenoImageView mUserRank;
    }
  }

}
