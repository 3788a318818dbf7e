/*
 * Connects CaltenoOtherMemberFragment's click handlers to views in its layout, on top of the
 * bindings its parent class makes, and undoes them on unbind. Views that only some layouts contain
 * are looked up optionally and wired only when present. The rest are required and fail binding
 * when missing. Each wired view is kept in a field so unbind can clear its listener before the
 * parent's unbind runs.
 */
package com.calteno.v3.app.ui.goxipuser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.ui.me.HomeOtherMemberProfileFragment_ViewBinding;

public class CaltenoOtherMemberFragment_ViewBinding extends HomeOtherMemberProfileFragment_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; null marks the bindings as cleared.
   */
  private CaltenoOtherMemberFragment target;

  /**
   * Holds the followers view, or null when the layout lacks it; the other view fields follow the
   * same pattern, one per wired view.
   */
  private View view7f0900c6;

  private View view7f0900c7;

  private View view7f0901f5;

  private View view7f090125;

  private View view7f09011d;

  private View view7f090070;

  private View view7f090072;

  private View view7f0902b0;

  public CaltenoOtherMemberFragment_ViewBinding(final CaltenoOtherMemberFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = source.findViewById(R.id.followers_container);
    if (view != null) {
      view7f0900c6 = view;
      // Debouncing listeners drop a click that comes right after another, so a double tap runs the
      // handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFollowerContainerClick();
        }
      });
    }
    view = source.findViewById(R.id.following_container);
    if (view != null) {
      view7f0900c7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFollowingContainerClick();
        }
      });
    }
    // Required: a missing view throws IllegalStateException naming the method it was meant for.
    view = Utils.findRequiredView(source, R.id.search_input_container, "method 'onSearchFieldClick'");
    view7f0901f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchFieldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llChat, "method 'onChatClick'");
    view7f090125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkView, "method 'onLinkViewClick'");
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkViewClick();
      }
    });
    // Three follow controls, whichever the layout has, all lead to the same handler.
    view = source.findViewById(R.id.btnFollow);
    if (view != null) {
      view7f090070 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFollowButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.btnUserProfileFollow);
    if (view != null) {
      view7f090072 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFollowButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.tvFollow);
    if (view != null) {
      view7f0902b0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFollowButtonClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view7f0900c6 != null) {
      view7f0900c6.setOnClickListener(null);
      view7f0900c6 = null;
    }
    if (view7f0900c7 != null) {
      view7f0900c7.setOnClickListener(null);
      view7f0900c7 = null;
    }
    // No null check here, as these three views were required when binding.
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
    view7f090125.setOnClickListener(null);
    view7f090125 = null;
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    if (view7f090070 != null) {
      view7f090070.setOnClickListener(null);
      view7f090070 = null;
    }
    if (view7f090072 != null) {
      view7f090072.setOnClickListener(null);
      view7f090072 = null;
    }
    if (view7f0902b0 != null) {
      view7f0902b0.setOnClickListener(null);
      view7f0902b0 = null;
    }
    // The parent clears its own bindings last.
    super.unbind();
  }
}
