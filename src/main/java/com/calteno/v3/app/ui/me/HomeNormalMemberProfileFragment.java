/*
 * Shows a member profile: a header with cover, avatar, name, handle and post, follower and
 * following counts, above a ViewPager of wishlist, looks and, when allowed, points tabs, with a
 * MagicIndicator tab strip. updateUI reads the target id, builds the toolbar settings button, the
 * pager adapter and the indicator, then renders a cached member or fetches the own or a public
 * profile through MemberNewDM, and each successful response feeds handleGetUserProfileResponse.
 * Global layout listeners record the header views' resting positions once. The MyScrollListener
 * handed to the tabs turns their scroll deltas into one shared translation, which scrollAnimation
 * uses to collapse, fade and shrink the header. Settings, follow lists and post detail are opened
 * by posting EventBus events, and the public boolean hooks fix which buttons and tabs appear.
 */
package com.calteno.v3.app.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.calteno.app.R;
import com.calteno.app.activities.PostLookRevampActivity;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.fragments.dialog.PostLookSelectPhotoDialogFragment;
import com.calteno.app.models.ImageSelectModel;
import com.calteno.app.ui.CustomFontHelper;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.ui.SquareToolbarMenuButton;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.TempInformation;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.app.MemberProfileUpdate;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.home.HomeFollowListFragment;
import com.calteno.v2.app.fragments.home.HomeSettingFragment;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.bus.MeViewPageContentFragmentScrollTopTo0;
import com.calteno.v3.app.model.CaltenoUser;
import com.calteno.v3.app.model.HomeLookPostModel;
import com.calteno.v3.app.model.lang.ViewStringKey;
import com.calteno.v3.app.ui.HomeLooksPreviewFragment;
import com.calteno.v3.app.ui.me.adapter.MePageAdapter;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all collapsing-header state in plain fields shared by the layout listeners, the scroll
 * listener and the profile callbacks, so they must all run on the main thread.
 */
public class HomeNormalMemberProfileFragment extends BaseFragment {

    @BindView(R.id.vChat)
    public FWTextView vChat;

    @BindView(R.id.llTab)
    public LinearLayout llTab;

    @BindView(R.id.mMagicIndicator)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.background)
    CaltenoImageView mBackground;

    @BindView(R.id.avatar)
    public FWCircleImageView mProfileImage;

    @BindView(butterknife.R.id.title)
    public FWTextView mName;

    @BindView(R.id.subtitle)
    public FWTextView mUserLoginName;

    @BindView(R.id.total_post)
    FWTextView mPosts;

    @BindView(R.id.total_post_text)
    FWTextView mTotalPostsText;

    @BindView(R.id.total_followers)
    FWTextView mFollowers;

    @BindView(R.id.total_followers_text)
    FWTextView mTotalFollowersText;

    @BindView(R.id.total_following_text)
    FWTextView mTotalFollowingText;

    @BindView(R.id.total_following)
    FWTextView mFollowing;

    /**
     * Header block that scrollAnimation fades out as the page scrolls.
     */
    @BindView(R.id.top_overview_container_profile_container)
    View mTop_overview_container_profile_container;

    /**
     * Placeholder whose laid-out position is where the handle ends up when the header is fully
     * collapsed.
     */
    @BindView(R.id.subTitle_fakeView)
    View subTitle_fakeView;

    /**
     * Placeholder whose laid-out Y is the highest point the avatar may rise to while collapsing.
     */
    @BindView(R.id.top_overview_container_fakeView)
    View top_overview_container_fakeView;

    /**
     * Moved by the same translation as the header container so it stays aligned with it.
     */
    @BindView(R.id.test_fake_over)
    View test_fake_over;

    @BindView(R.id.followers_container)
    LinearLayout followers_container;

    @BindView(R.id.following_container)
    LinearLayout following_container;

    @BindView(R.id.btnUserProfileFollow)
    public FWTextView btnUserProfileFollow;

    /**
     * Moved with the header container during scrolling.
     */
    @BindView(R.id.vChatFollowStone)
    public View vChatFollowStone;

    MePageAdapter mMePageAdapter;

    /**
     * Hidden copy of the name whose laid-out Y is the resting position for mName;
     * handleGetUserProfileResponse writes the same text into it.
     */
    @BindView(R.id.title_temp)
    public FWTextView mNameTemp;

    /**
     * Hidden copy of the handle whose laid-out X and Y are the resting position for
     * mUserLoginName.
     */
    @BindView(R.id.subtitle_temp)
    public FWTextView mUserLoginNameTemp;


    @BindView(R.id.progressbar)
    CircleProgressBar mProgressBar;

    /**
     * Argument key written by newInstance and read back by updateUI with getString, which works
     * because the stored value is a String.
     */
    public static String TARGET_ID = "TARGET_ID";

    /**
     * An empty value makes updateUI load the signed-in user's own profile; otherwise it is the id
     * sent to getPublicProfile, and it is also handed to the tabs.
     */
    public String mid;

    /**
     * Collapsed handle position, captured once from subTitle_fakeView and used as the lower bound
     * for the handle in scrollAnimation.
     */
    protected float subTitle_fakeViewX;

    protected float subTitle_fakeViewY;

    /**
     * Stays 0 until the placeholder is laid out, and scrollAnimation skips all repositioning while
     * it is not positive.
     */
    float top_overview_container_fakeViewY;

    /**
     * Resting handle and title positions, captured after layout and captured again after profile
     * text is set, because new text can shift them.
     */
    float orgSubtitleTempX;
    float orgSubtitleTempY;
    float orgTitleTempY;

    /**
     * mUser is the view model converted from mMember; a non-null mMember at updateUI time is
     * rendered without a network call.
     */
    public CaltenoUser mUser;
    public KyloFullMember mMember;

    /**
     * Drives the tab indicator from page selections; it is created in initMagicIndicator and used
     * by the pager listener.
     */
    FragmentContainerHelper fragmentContainerHelper;
    /**
     * Kept so a language change can rebuild the tab titles.
     */
    CommonNavigatorAdapter commonNavigatorAdapter;

    /**
     * Toolbar heights read from dimension resources in bindViews.
     */
    int collapsedToolBarHeight;
    int expandedToolBarHeight;

    @BindView(R.id.relativeLayoutContainer)
    RelativeLayout relativeLayoutContainer;

    @BindView(R.id.llExtraContent)
    LinearLayout llExtraContent;

    @BindView(R.id.extraContentContainer)
    RelativeLayout extraContentContainer;

    /**
     * Height of the fragment root after its first layout pass; scrollAnimation uses it as the base
     * for the stretched container height.
     */
    int currentViewHeight;

    /**
     * Settings button added to the right side of the toolbar in updateUI.
     */
    SquareToolbarMenuButton memuSetting;

    /**
     * Stores the member id as a fragment argument so it survives re-creation; pass an empty string
     * to show the signed-in user.
     */
    public static HomeNormalMemberProfileFragment newInstance(String mid) {
        HomeNormalMemberProfileFragment fragment = new HomeNormalMemberProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TARGET_ID, mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The base class inflates the layout. The posted runnable runs after the first layout pass, so
     * getMeasuredHeight returns the real height instead of 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.post(new Runnable() {
            @Override
            public void run() {
                currentViewHeight = view.getMeasuredHeight();
            }
        });
        return view;
    }

    /**
     * Converts the profile dimension resources to whole pixels by truncating them.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        expandedToolBarHeight = (int) getResources().getDimension(R.dimen.v3_profile_expand_height);
        collapsedToolBarHeight = (int) getResources().getDimension(R.dimen.v3_profile_collapsed_height);
    }

    /**
     * Each listener removes itself in its first callback, so every saved position is the one from
     * the first completed layout. The null checks cover views that are unbound before the callback
     * arrives.
     */
    @Override
    protected void bindEvents() {
        super.bindEvents();
        mTop_overview_container_profile_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mTop_overview_container_profile_container != null) {
                    mTop_overview_container_profile_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Records the resting Y of the header container.
                    mOrginalY = mTop_overview_container_profile_container.getY();
                }
            }
        });
        top_overview_container_fakeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (top_overview_container_fakeView != null) {
                    top_overview_container_fakeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    top_overview_container_fakeViewY = top_overview_container_fakeView.getY();
                }
            }
        });
        mProfileImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mProfileImage != null) {
                    mProfileImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Resting avatar Y; scrollAnimation offsets it by the current translation.
                    orgProfileImageY = mProfileImage.getY();
                }
            }
        });
        if (subTitle_fakeView != null) {
            subTitle_fakeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (subTitle_fakeView != null) {
                        subTitle_fakeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        subTitle_fakeViewX = subTitle_fakeView.getX();
                        subTitle_fakeViewY = subTitle_fakeView.getY();
                    }
                }
            });
        }
        if (mNameTemp != null) {
            mNameTemp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mNameTemp != null) {
                        mNameTemp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        orgTitleTempY = mNameTemp.getY();
                    }
                }
            });
        }
        if (mUserLoginNameTemp != null) {
            mUserLoginNameTemp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mUserLoginNameTemp != null) {
                        mUserLoginNameTemp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        orgSubtitleTempX = mUserLoginNameTemp.getX();
                        orgSubtitleTempY = mUserLoginNameTemp.getY();
                    }
                }
            });
        }
    }

    /**
     * Order matters here: mid must be read before getFragments, which passes it to the tabs, and
     * the adapter must be set before the indicator is built, because the indicator counts the same
     * titles.
     */
    @Override
    protected void updateUI() {
        super.updateUI();

        if (getArguments() != null) {
            mid = getArguments().getString(TARGET_ID);
        }

        // showChat returns false in this class, so the chat view is hidden whenever it is bound.
        if (vChat != null && !showChat()) {
            vChat.setVisibility(View.GONE);
        }

        // Menu
        toolbar.setBackgroundResource(R.color.color_transparent);
        // The toolbar is made transparent and loses its back arrow, and the settings button is its
        // only action added here.
        toolbar.setNavigationIcon(null);
        memuSetting = new SquareToolbarMenuButton(getContext());
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.v3_ic_settings);
        memuSetting.setImageDrawable(drawable);
        memuSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens settings by posting an event naming the child fragment manager and
                // container, instead of running the transaction here.
                EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(new HomeSettingFragment(), getChildFragmentManager(), R.id.child_fragment_container));
            }
        });
        addCustomMenuRight(memuSetting);

        // getTitles() and getFragments() must return the same number of entries in the same order.
        // Both decide the Points tab through isShowCaltenoCircleTab().
        mMePageAdapter = new MePageAdapter(getChildFragmentManager(), getActivity(), getTitles(), getFragments());
        mViewPager.setAdapter(mMePageAdapter);
        mViewPager.addOnPageChangeListener(getViewPagerListener());

        // Creates fragmentContainerHelper, which the page listener registered just above calls on
        // every page selection.
        initMagicIndicator();
        mViewPager.setCurrentItem(0);

        // A cached member skips the request; otherwise an empty id fetches the own profile and any
        // other id fetches that public profile.
        if (mMember != null) {
            handleGetUserProfileResponse(mMember);
        } else {
            if (mid.isEmpty()) {
                getSelfProfile();
            } else {
                getUserProfile(mid);
            }
        }
    }

    /**
     * Re-renders the count labels with the new language strings and rebuilds the tab titles,
     * because getTitleView reads getTitles again each time it builds a title.
     */
    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        updatePostFollowerFollowing();
        if (commonNavigatorAdapter != null) {
            commonNavigatorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the chat view's text to a string key so the base class can re-translate it.
     */
    @Override
    public ArrayList<ViewStringKey> getViewStringKeys() {
        ArrayList<ViewStringKey> viewStringKeys = new ArrayList<>();
        viewStringKeys.add(new ViewStringKey(vChat, R.string.BUTTON__MY_INBOX));
        return viewStringKeys;
    }

    public boolean showChat() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.v3_me_fragment_profile;
    }

    @Override
    protected boolean haveLogo() {
        return false;
    }

    /**
     * One instance is shared by every tab, so scrolling any tab's list moves the same header.
     */
    public class MyScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            calScrollAnimation(dy);
        }
    }

    /**
     * Moves the header by half the scroll delta, kept between -max and 0 pixels. With max 200 and
     * a current translation of -50: dy 40 gives -50-20 = -70; then dy -30 gives -70+15 = -55. dy/2
     * is integer division, so dy 1 moves nothing, and dy 0 takes the second branch and leaves the
     * value unchanged.
     */
    public void calScrollAnimation(int dy){
        int max = (int) getResources().getDimension(R.dimen.v3_profile_max_distinct);
        // Scroll Down
        float translationY;
        if (dy > 0) {
            translationY = Math.max(extraContentContainer.getTranslationY() - (dy / 2), -max);
        } else {
            translationY = Math.min(extraContentContainer.getTranslationY() - (dy / 2), 0);
        }
        scrollAnimation(translationY);
    }

    /**
     * translationY is 0 when the header is fully expanded and negative as it collapses. The four
     * views are translated together so the header, its overlays and the pager container stay
     * aligned.
     */
    public void scrollAnimation(float translationY) {
        extraContentContainer.setTranslationY(translationY);
        relativeLayoutContainer.setTranslationY(translationY);
        vChatFollowStone.setTranslationY(translationY);
        test_fake_over.setTranslationY(translationY);

        // alpha is the fraction of the extra content still on screen: with a height of 400 and a
        // translation of -100, (400-100)/400 = 0.75.
        float d = extraContentContainer.getHeight();
        float remain = d - (-1 * translationY);
        float alpha = (1.0f * remain) / extraContentContainer.getHeight();
        // Skips the fade when the height is 0 and the translation is 0, where the division is 0/0.
        if (!Double.isNaN(alpha)) {
            // Below 0.65 the header and name vanish at once instead of fading. With a height of
            // 400 that happens past a translation of -140.
            float visibleAlpha = alpha < 0.65f ? 0 : alpha;
            mTop_overview_container_profile_container.setAlpha(visibleAlpha);
            mName.setAlpha(visibleAlpha);
            mName.setTranslationY(visibleAlpha);
        }

        // Waits until the collapse target has been laid out, since a 0 floor would let the avatar
        // rise to the top.
        if (top_overview_container_fakeViewY > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeLayoutContainer.getLayoutParams();
            // Makes the container taller by the distance it was moved up, so its bottom stays at
            // the screen bottom. With a root of 1800, a top margin of 300 and a translation of
            // -100, the height becomes 1800-300+100 = 1600.
            layoutParams.height =  currentViewHeight - layoutParams.topMargin + (int) (-1 * translationY);
            relativeLayoutContainer.requestLayout();

            // The avatar follows the header up but stops at the placeholder's Y.
            mProfileImage.setY(Math.max(orgProfileImageY + translationY, top_overview_container_fakeViewY));
            mName.setY(orgTitleTempY + translationY);

            // The avatar never shrinks below 45 percent. The pivot at 0,0 makes it shrink toward
            // its top-left corner, so it stays anchored to its Y.
            alpha = alpha < 0.45f ? 0.45f : alpha;
            mProfileImage.setScaleY(alpha);
            mProfileImage.setScaleX(alpha);
            mProfileImage.setPivotX(0f);
            mProfileImage.setPivotY(0f);
            // The handle rises twice as fast as the header and stops at the placeholder's Y.
            mUserLoginName.setY(Math.max(orgSubtitleTempY + 2 * translationY, subTitle_fakeViewY));
            // The horizontal slide starts only once the avatar scale is at or below 0.9; above
            // that, the handle is held at its resting X.
            if (alpha <= 0.9) {
                mUserLoginName.setX(Math.max(orgSubtitleTempX + translationY, subTitle_fakeViewX));
            } else {
                mUserLoginName.setX(orgSubtitleTempX);
            }
        }
    }

    // ================================================ //
    // ================================================ //
    //                                                  //
    //                  Magic Indicator                 //
    //                                                  //
    // ================================================ //
    // ================================================ //

    private void initMagicIndicator() {
        // Builds the tab strip. It must run after the pager adapter is set and before any page
        // change reaches fragmentContainerHelper.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Rebuilds the title list on each call, so this count always matches the pager's
                // fragment list as long as the two builders agree.
                return getTitles().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_8B8B8B));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.v3_color_mainColor));
                simplePagerTitleView.setText(String.valueOf(getTitles().get(index)).toUpperCase());
                CustomFontHelper.setCustomFonts(simplePagerTitleView, "Roboto-Medium.ttf");
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                // A tab click selects the page, asks the tab to scroll to its top, and 500 ms
                // later forces the header fully expanded with a translation of 0.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        EventBus.getDefault().post(new MeViewPageContentFragmentScrollTopTo0(index));
                        // The handler is created in a click callback on the main thread, so the
                        // delayed reset runs there too.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollAnimation(0f);
                            }
                        }, 500);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_NORMAL);
                linePagerIndicator.setColors(getResources().getColor(R.color.v3_color_mainColor));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // make divider view
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // The ColorDrawable has no color set, so it draws nothing. Only its 15 dp intrinsic width
        // matters, and it leaves a gap between titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getActivity(), 15);
            }
        });

        fragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);
        fragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);
        // The indicator moves between tabs over 300 ms with an overshoot.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
    }

    /**
     * Tab order is wishlist, looks, then points when isShowCaltenoCircleTab allows it. This order
     * must match getFragments and the indices used in onPageSelected and onResume.
     */
    public ArrayList<String> getTitles() {
        ArrayList<String> tabsName = new ArrayList<>();
        tabsName.add(getActivity().getString(R.string.TAB__WISHLIST));
        tabsName.add(getActivity().getString(R.string.TAB__LOOKS));

        if (isShowCaltenoCircleTab()) {
            tabsName.add(getActivity().getString(R.string.TAB__POINTS));
        }

        return tabsName;
    }

    /**
     * Every tab gets the same scroll listener. The looks tab also gets the post, delete and detail
     * callbacks as method references on this fragment.
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        MyScrollListener myScrollListener = new MyScrollListener();
        Fragment wishListFragment = HomeMeWishlistFragment.newInstance(mid, myScrollListener);
        fragments.add(wishListFragment);
        fragments.add(
                HomeMeLooksFragment.newInstance(1,
                        mid,
                        isShowPostALookButton(),
                        isLookShowDeletePostButton(),
                        myScrollListener,
                        this::onPostALookClick,
                        this::onUserDeletePostClicked,
                        this::onGoToPostDetail));

        if (isShowCaltenoCircleTab()) {
            fragments.add(HomeMePointsFragment.newInstance(2, myScrollListener));
        }

        return fragments;
    }

    /**
     * The string argument is not read. It opens the photo picker dialog, and when a photo is
     * chosen it starts PostLookRevampActivity with the selected model in the extras.
     */
    public void onPostALookClick(String str) {
        PostLookSelectPhotoDialogFragment fragment = PostLookSelectPhotoDialogFragment.Companion.newInstance(new PostLookSelectPhotoDialogFragment.OnNextActionListener() {
            @Override
            public void onNextAction(ImageSelectModel model) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PostLookRevampActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(PostLookRevampActivity.Companion.getSELECTED_IMAGE_MODEL_KEY(), model);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        fragment.show(getActivity().getSupportFragmentManager(), fragment.getClass().getName());
    }

    /**
     * Re-fetches the profile for mid so the counts reflect the deleted post.
     */
    public void onUserDeletePostClicked (int postId) {
        getUserProfile(mid);
    }

    /**
     * Opens the look preview in the child container through an event and records a screen view.
     */
    public void onGoToPostDetail(HomeLookPostModel homeLookPostModel) {
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(HomeLooksPreviewFragment.getInstance(homeLookPostModel), getChildFragmentManager(), R.id.child_fragment_container));
        AnalyticsHelper.screenTrack("Look Detail");
    }

    /**
     * Fixed hooks that decide the post button, the delete button, the wishlist bin and the points
     * feature; isShowPersonalPoint is part of the points-tab check.
     */
    public boolean isShowPostALookButton() {
        return true;
    }

    public boolean isLookShowDeletePostButton() { return true; }

    public boolean isWishListShowBin() {
        return true;
    }

    public boolean isShowPersonalPoint() { return true; }

    public int getDefaultTabPosition() { return 1; }

    /**
     * Forwards each selection to fragmentContainerHelper to animate the indicator. Analytics logs
     * index 0 as wishlist and every other index, the points tab included, as looks.
     */
    public ViewPager.OnPageChangeListener getViewPagerListener() {
        return new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int i) {
                fragmentContainerHelper.handlePageSelected(i);

                switch (i) {
                    case 0:
                        AnalyticsHelper.trackEvent("User Feed", new AnalyticsHelper.EventMapBuilder().add("type", "wishlist"));
                        AnalyticsHelper.screenTrack("My Profile WishList");
                        break;
                    default:
                        AnalyticsHelper.trackEvent("User Feed", new AnalyticsHelper.EventMapBuilder().add("type", "looks"));
                        AnalyticsHelper.screenTrack("My Profile Looks");
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
    }

    @Override
    protected void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    float mOrginalY;
    float orgProfileImageY = 0;

    /**
     * Fires for any of the three follower views. Optional lets binding succeed when a layout lacks
     * some of them, and the early return ignores taps before a profile has loaded.
     */
    @OnClick({R.id.followers_container, R.id.total_followers_text, R.id.total_followers})
    @Optional
    public void onFollowerContainerClick() {
        if (mUser == null) {
            return;
        }
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(HomeFollowListFragment.getFollowers(Integer.toString(mUser.mid)), getChildFragmentManager(), R.id.child_fragment_container));
    }

    /**
     * Same as the follower handler, but opens the following list for the loaded member's id.
     */
    @OnClick({R.id.following_container, R.id.total_following_text, R.id.total_following})
    @Optional
    public void onFollowingContainerClick() {
        if (mUser == null) {
            return;
        }
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(HomeFollowListFragment.getFollowing(Integer.toString(mUser.mid)), getChildFragmentManager(), R.id.child_fragment_container));
    }

    /**
     * Requests the own profile with the stored token. A late response after the fragment has lost
     * its activity returns before touching any view. Only a successful body with data is cached
     * and rendered; a failure just hides the spinner.
     */
    protected void getSelfProfile() {
        showLoading();
        MemberNewDM.Companion.getInstance().getSelfProfile(AppPref.getToken(), new Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                if (getActivity() == null) {
                    return;
                }
                hideLoading();
                if (response != null && response.body() != null && response.body().success && response.body().data != null) {
                    mMember = response.body().data;
                    handleGetUserProfileResponse(response.body().data);
                }
            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable e) {
                hideLoading();
            }
        });
    }

    /**
     * Same flow as getSelfProfile, but for the public profile of the given id.
     */
    protected void getUserProfile(String id) {
        showLoading();
        MemberNewDM.Companion.getInstance().getPublicProfile(id, new Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                if (getActivity() == null) {
                    return;
                }
                hideLoading();
                if (response != null && response.body() != null && response.body().success && response.body().data != null) {
                    mMember = response.body().data;
                    handleGetUserProfileResponse(response.body().data);
                }
            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable e) {
                hideLoading();
            }
        });
    }

    /**
     * Does nothing to the views while the fragment has no activity. The cover falls back to the
     * avatar image when no cover is set, and an empty name leaves the previous name shown.
     */
    public void handleGetUserProfileResponse(KyloFullMember member) {
        if (getMyActivity() != null) {
            mUser = member.convertToCaltenoUser();
            if (mProfileImage != null) {
                mProfileImage.setImageUrl(mUser.profile_img);
            }
            if (!TextUtils.isEmpty(mUser.cover_img)) {
                mBackground.setImageUrl(mUser.cover_img);
            } else if (!TextUtils.isEmpty(mUser.profile_img)) {
                mBackground.setImageUrl(mUser.profile_img);
            }
            if (!StringUtils.isNullOrEmpty(mUser.name)) {
                if (mName != null) {
                    mName.setText(mUser.name);
                    if (mNameTemp != null) {
                        mNameTemp.setText(mUser.name);
                    }
                }
            }

            if (mUserLoginName != null) {
                // The handle gets a leading " @", and the hidden copy gets the same text so its
                // measured position matches.
                mUserLoginName.setText(" @" + mUser.username);
                if (mUserLoginNameTemp != null) {
                    mUserLoginNameTemp.setText(" @" + mUser.username);
                }
            }

            updatePostFollowerFollowing();
            // The text just set can change the layout, so the resting positions used by
            // scrollAnimation are captured again on the next layout pass.
            if (mNameTemp != null) {
                mNameTemp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mNameTemp != null) {
                            mNameTemp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            orgTitleTempY = mNameTemp.getY();
                        }
                    }
                });
            }
            if (mUserLoginNameTemp != null) {
                mUserLoginNameTemp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mUserLoginNameTemp != null) {
                            mUserLoginNameTemp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            orgSubtitleTempX = mUserLoginNameTemp.getX();
                            orgSubtitleTempY = mUserLoginNameTemp.getY();
                        }
                    }
                });
            }

            // validate show Calteno Circle PopUp or not
            if (AppManager.sIsDeferCaltenoCirclePopUp) {
                AppManager.setIsDeferCaltenoCirclePopUp(false);
                if (!AppManager.sUserData.hasCaltenoCircle() && !AppManager.sIsJustJoinedCaltenoCircle) {
                    EventBus.getDefault().post(new MessageEvent("OPEN_CALTENO_CIRCLE_POP_UP", null));
                }
            }
        }
        // Runs even when no activity is attached, so the spinner is also hidden on the
        // cached-member path.
        hideLoading();
    }

    /**
     * Does nothing before a profile loads. Counts of 2 or more use the plural label, and 0 or 1
     * use the singular, so 0 shows the singular label.
     */
    public void updatePostFollowerFollowing() {
        if (mUser != null) {
            if (mPosts != null) {
                mPosts.setText("" + mUser.total_post);
            }
            if (mTotalPostsText != null) {
                if (mUser.total_post >= 2) {
                    mTotalPostsText.setText(" " + getString(R.string.LOOKS));
                } else {
                    mTotalPostsText.setText(" " + getString(R.string.LOOK));
                }
            }
            if (mFollowers != null) {
                mFollowers.setText("" + mUser.total_followers);
            }
            if (mTotalFollowersText != null) {
                if (mUser.total_followers >= 2) {
                    mTotalFollowersText.setText(" " + getString(R.string.FOLLOWERS));
                } else {
                    mTotalFollowersText.setText(" " + getString(R.string.FOLLOWER));
                }
            }
            if (mFollowing != null) {
                mFollowing.setText("" + mUser.total_following);
            }
            if (mTotalFollowingText != null) {
                if (mUser.total_following >= 2) {
                    mTotalFollowingText.setText(" " + getString(R.string.FOLLOWINGS));
                } else {
                    mTotalFollowingText.setText(" " + getString(R.string.FOLLOWING));
                }
            }
        }
    }

    // ================================================= //
    // ================================================= //
    //                                                   //
    //                    Event Bus                      //
    //                                                   //
    // ================================================= //
    // ================================================= //

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent (MemberProfileUpdate update) {
        if (update != null && update.getMember() != null) {
            mMember = update.getMember();
            if (isVisible()) {
                handleGetUserProfileResponse(mMember);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a post has been created, the child back stack is cleared and the looks tab is
        // shown. The flag is not reset here.
        if (TempInformation.isCreatePostFinish) {
            if (getChildFragmentManager() != null) {
                getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            mViewPager.setCurrentItem(1);
        }
    }

    // Calteno Circle

    private boolean isShowCaltenoCircleTab() {
        // The Points tab needs the personal-point toggle, plus either Calteno Circle membership or a
        // country that supports Calteno Circle.
        return isShowPersonalPoint() && (AppManager.sUserData.hasCaltenoCircle() || AppManager.isCurrentCountrySupportCaltenoCircle());
    }

}
