/*
 * Extends the member profile binding with more views: vSpace, mSearchBar, memuSetting,
 * mSearchView, link, mTitleAndSubTitle, mDesc, the product and store labels, and a click handler
 * on the avatar. The parent constructor runs first, so every base field and follower/following
 * listener exists before these are added. Every lookup here except the avatar is required and
 * throws when its id is missing. unbind clears this class's fields and listeners, then calls the
 * parent's unbind, so the two bindings are released in reverse order of creation.
 */
package com.calteno.v3.app.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class HomeOtherMemberProfileFragment_ViewBinding extends HomeNormalMemberProfileFragment_ViewBinding {
  /**
   * Typed reference to the same fragment the parent holds. It is kept here so these fields can be
   * set without a cast and cleared by this class's unbind.
   */
  private HomeOtherMemberProfileFragment target;

  /**
   * Listener-bearing views owned by this class. view7f0a0113 here is a separate private field from
   * the parent's field of the same name.
   */
  private View view7f0a00b0;

  private View view7f0a0249;

  private View view7f0a01bb;

  private View view7f0a0245;

  private View view7f0a024b;

  private View view7f0a0113;

  public HomeOtherMemberProfileFragment_ViewBinding(final HomeOtherMemberProfileFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.vSpace = Utils.findRequiredViewAsType(source, R.id.vSpace, "field 'vSpace'", Space.class);
    target.test_fake_over = Utils.findRequiredView(source, R.id.test_fake_over, "field 'test_fake_over'");
    target.mSearchBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.search_bar, "field 'mSearchBar'", LinearLayout.class);
    target.top_overview_container_fakeView = Utils.findRequiredView(source, R.id.top_overview_container_fakeView, "field 'top_overview_container_fakeView'");
    target.mSearchBar_fakeView = Utils.findRequiredView(source, R.id.mSearchBar_fakeView, "field 'mSearchBar_fakeView'");
    // The description names both the field and the handler, so a missing id reports which click
    // method could not be bound.
    view = Utils.findRequiredView(source, R.id.memuSetting, "field 'memuSetting' and method 'onMenuSettingClick'");
    target.memuSetting = view;
    view7f0a00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_field, "field 'mSearchView' and method 'onSearchFieldClick'");
    target.mSearchView = Utils.castView(view, R.id.search_field, "field 'mSearchView'", FWTextView.class);
    view7f0a0249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchFieldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link, "field 'link' and method 'onLinkViewClick'");
    target.link = Utils.castView(view, R.id.link, "field 'link'", FWTextView.class);
    view7f0a01bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkViewClick();
      }
    });
    // mTitleAndSubTitle, mDesc and the avatar all call showMemberInfo, so the header has three tap
    // targets for one handler.
    view = Utils.findRequiredView(source, R.id.titleAndSubTitle, "field 'mTitleAndSubTitle'");
    target.mTitleAndSubTitle = Utils.castView(view, R.id.titleAndSubTitle, "field 'mTitleAndSubTitle'", FWTextView.class);
    view7f0a0245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMemberInfo();
      }
    });
    target.tvProductValue = Utils.findRequiredViewAsType(source, R.id.tvProductValue, "field 'tvProductValue'", FWTextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tvProduct, "field 'tvProduct'", FWTextView.class);
    view = Utils.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.mDesc = Utils.castView(view, R.id.desc, "field 'mDesc'", FWTextView.class);
    view7f0a024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMemberInfo();
      }
    });
    target.vStone = Utils.findRequiredView(source, R.id.vStone, "field 'vStone'");
    target.tvOfficalStore = Utils.findRequiredViewAsType(source, R.id.tvOfficalStore, "field 'tvOfficalStore'", FWTextView.class);
    target.ivOfficalStore = Utils.findRequiredViewAsType(source, R.id.ivOfficalStore, "field 'ivOfficalStore'", ImageView.class);
    // The parent already bound this view as mProfileImage without a listener. Here only a click
    // handler is added, guarded because findViewById can return null.
    view = source.findViewById(R.id.avatar);
    if (view != null) {
      view7f0a0113 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showMemberInfo();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Same single-use rule as the parent: a second call throws.
    HomeOtherMemberProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vSpace = null;
    target.test_fake_over = null;
    target.mSearchBar = null;
    target.top_overview_container_fakeView = null;
    target.mSearchBar_fakeView = null;
    target.memuSetting = null;
    target.mSearchView = null;
    target.link = null;
    target.mTitleAndSubTitle = null;
    target.tvProductValue = null;
    target.tvProduct = null;
    target.mDesc = null;
    target.vStone = null;
    target.tvOfficalStore = null;
    target.ivOfficalStore = null;

    // These five views come from required lookups, so they are cleared without null checks.
    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
    view7f0a0249.setOnClickListener(null);
    view7f0a0249 = null;
    view7f0a01bb.setOnClickListener(null);
    view7f0a01bb = null;
    view7f0a0245.setOnClickListener(null);
    view7f0a0245 = null;
    view7f0a024b.setOnClickListener(null);
    view7f0a024b = null;
    if (view7f0a0113 != null) {
      view7f0a0113.setOnClickListener(null);
      view7f0a0113 = null;
    }

    // The parent's unbind checks its own target field, so it still runs after this class has
    // cleared its reference.
    super.unbind();
  }
}
