/*
 * Binds the profile fragment's view fields to views in the source layout and sets up click
 * handling on the follower and following counters, labels and containers. The constructor runs
 * once per view tree. Required lookups through Utils throw when the id is absent. Optional lookups
 * and plain findViewById calls leave the field null. Each view that gets a listener is also kept
 * in a private field so unbind can detach it, and unbind then lets BaseFragment_ViewBinding
 * release its own bindings.
 */
package com.calteno.v3.app.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeNormalMemberProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, which also marks the binding
   * as already released.
   */
  private HomeNormalMemberProfileFragment target;

  /**
   * Views that carry click listeners, kept so unbind can remove them. Those tied to optional
   * lookups stay null when the layout lacks that id.
   */
  private View view7f0a0113;

  private View view7f0a0121;

  private View view7f0a0112;

  private View view7f0a0068;

  private View view7f0a0111;

  private View view7f0a0099;

  public HomeNormalMemberProfileFragment_ViewBinding(final HomeNormalMemberProfileFragment target,
      View source) {
    // Java runs the base constructor first, so the base class's bindings are complete before any
    // field here is set.
    super(target, source);

    this.target = target;

    // Scratch reference reused for each lookup that also needs a listener.
    View view;
    // A missing required id makes Utils throw IllegalStateException quoting the field description,
    // so the layout must contain avatar, background, llTab and every other required id below.
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mProfileImage'", FWCircleImageView.class);
    // Optional lookups return null when the id is absent, so the fragment has to null-check mName
    // and the other optional fields before using them.
    target.mName = Utils.findOptionalViewAsType(source, butterknife.R.id.title, "field 'mName'", FWTextView.class);
    target.mNameTemp = Utils.findOptionalViewAsType(source, R.id.title_temp, "field 'mNameTemp'", FWTextView.class);
    target.mUserLoginName = Utils.findOptionalViewAsType(source, R.id.subtitle, "field 'mUserLoginName'", FWTextView.class);
    target.mUserLoginNameTemp = Utils.findOptionalViewAsType(source, R.id.subtitle_temp, "field 'mUserLoginNameTemp'", FWTextView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", CaltenoImageView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
    target.mPosts = Utils.findOptionalViewAsType(source, R.id.total_post, "field 'mPosts'", FWTextView.class);
    target.mTotalPostsText = Utils.findOptionalViewAsType(source, R.id.total_post_text, "field 'mTotalPostsText'", FWTextView.class);
    // total_following is optional. findViewById may return null, castView passes that null
    // through, and the listener is attached only when the view exists.
    view = source.findViewById(R.id.total_following);
    target.mFollowing = Utils.castView(view, R.id.total_following, "field 'mFollowing'", FWTextView.class);
    if (view != null) {
      this.view7f0a0113 = view;
      // DebouncingOnClickListener ignores a tap that arrives before the re-enable it posted after
      // the previous tap has run, so a rapid double tap triggers the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFollowingContainerClick();
        }
      });
    }
    // total_followers is required, so view cannot be null here and the listener is attached
    // without a check. unbind relies on this when it clears view7f0a0121 directly.
    view = Utils.findRequiredView(source, R.id.total_followers, "field 'mFollowers'");
    target.mFollowers = Utils.castView(view, R.id.total_followers, "field 'mFollowers'", FWTextView.class);
    this.view7f0a0121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowerContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.total_followers_text, "field 'mTotalFollowersText'");
    target.mTotalFollowersText = Utils.castView(view, R.id.total_followers_text, "field 'mTotalFollowersText'", FWTextView.class);
    this.view7f0a0112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowerContainerClick();
      }
    });
    view = source.findViewById(R.id.total_following_text);
    target.mTotalFollowingText = Utils.castView(view, R.id.total_following_text, "field 'mTotalFollowingText'", FWTextView.class);
    if (view != null) {
      this.view7f0a0068 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFollowingContainerClick();
        }
      });
    }
    // Three views route to each handler. total_followers, total_followers_text and
    // followers_container call onFollowerContainerClick. total_following, total_following_text and
    // following_container call onFollowingContainerClick.
    view = source.findViewById(R.id.followers_container);
    target.followers_container = Utils.castView(view, R.id.followers_container, "field 'followers_container'", LinearLayout.class);
    if (view != null) {
      this.view7f0a0111 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFollowerContainerClick();
        }
      });
    }
    view = source.findViewById(R.id.following_container);
    target.following_container = Utils.castView(view, R.id.following_container, "field 'following_container'", LinearLayout.class);
    if (view != null) {
      this.view7f0a0099 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFollowingContainerClick();
        }
      });
    }
    target.mTop_overview_container_profile_container = Utils.findRequiredView(source, R.id.top_overview_container_profile_container, "field 'mTop_overview_container_profile_container'");
    target.top_overview_container_fakeView = Utils.findRequiredView(source, R.id.top_overview_container_fakeView, "field 'top_overview_container_fakeView'");
    target.extraContentContainer = Utils.findRequiredViewAsType(source, R.id.extraContentContainer, "field 'extraContentContainer'", RelativeLayout.class);
    target.relativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.relativeLayoutContainer, "field 'relativeLayoutContainer'", RelativeLayout.class);
    target.llExtraContent = Utils.findOptionalViewAsType(source, R.id.llExtraContent, "field 'llExtraContent'", LinearLayout.class);
    target.vChat = Utils.findOptionalViewAsType(source, R.id.vChat, "field 'vChat'", FWTextView.class);
    target.test_fake_over = Utils.findRequiredView(source, R.id.test_fake_over, "field 'test_fake_over'");
    // These two use plain findViewById with no cast or description, so they are typed as View and
    // are silently null if absent.
    target.subTitle_fakeView = source.findViewById(R.id.subTitle_fakeView);
    target.vChatFollowStone = source.findViewById(R.id.vChatFollowStone);
    target.btnUserProfileFollow = Utils.findOptionalViewAsType(source, R.id.btnUserProfileFollow, "field 'btnUserProfileFollow'", FWTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mMagicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeNormalMemberProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second call fail with the exception above
    // instead of reaching the code below.
    this.target = null;

    // Dropping the view references stops the fragment from keeping old views alive after its view
    // hierarchy is gone.
    target.mProfileImage = null;
    target.mName = null;
    target.mNameTemp = null;
    target.mUserLoginName = null;
    target.mUserLoginNameTemp = null;
    target.mBackground = null;
    target.llTab = null;
    target.mPosts = null;
    target.mTotalPostsText = null;
    target.mFollowing = null;
    target.mFollowers = null;
    target.mTotalFollowersText = null;
    target.mTotalFollowingText = null;
    target.followers_container = null;
    target.following_container = null;
    target.mTop_overview_container_profile_container = null;
    target.top_overview_container_fakeView = null;
    target.extraContentContainer = null;
    target.relativeLayoutContainer = null;
    target.llExtraContent = null;
    target.vChat = null;
    target.test_fake_over = null;
    target.subTitle_fakeView = null;
    target.vChatFollowStone = null;
    target.btnUserProfileFollow = null;
    target.mViewPager = null;
    target.mMagicIndicator = null;
    target.mProgressBar = null;

    // Optional views are null-checked because the constructor may never have stored them. The
    // required pair view7f0a0121 and view7f0a0112 are always set, so they are cleared directly.
    if (view7f0a0113 != null) {
      view7f0a0113.setOnClickListener(null);
      view7f0a0113 = null;
    }
    view7f0a0121.setOnClickListener(null);
    view7f0a0121 = null;
    view7f0a0112.setOnClickListener(null);
    view7f0a0112 = null;
    if (view7f0a0068 != null) {
      view7f0a0068.setOnClickListener(null);
      view7f0a0068 = null;
    }
    if (view7f0a0111 != null) {
      view7f0a0111.setOnClickListener(null);
      view7f0a0111 = null;
    }
    if (view7f0a0099 != null) {
      view7f0a0099.setOnClickListener(null);
      view7f0a0099 = null;
    }

    // The base binding is released last, after everything bound on top of it here has been
    // cleared.
    super.unbind();
  }
}
