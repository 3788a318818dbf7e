/*
 * Connects BaseLoginButtonFragment's view fields and click handlers to the layout, and removes
 * those links on unbind. The constructor looks up the required views, where a missing view or a
 * wrong type throws. It wraps each click in a DebouncingOnClickListener and wires the two sign-up
 * buttons only when they exist. Each clicked view is kept in a field so that unbind can later
 * remove its listener. unbind may run only once and clears this class's links before calling
 * super.
 */
package com.calteno.v3.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.common.SignInButton;
import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;

public class BaseLoginButtonFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseLoginButtonFragment target;

  private View view7f0a0366;

  private View view7f0a0108;

  private View view7f0a00ec;

  private View view7f0a00b6;

  private View view7f0a01a2;

  public BaseLoginButtonFragment_ViewBinding(final BaseLoginButtonFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTermsAndPrivacy = Utils.findRequiredViewAsType(source, R.id.intro_terms_and_privacy, "field 'mTermsAndPrivacy'", FWTextView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", FWTextView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", CaltenoImageView.class);
    // One lookup serves both the field and the click handler, and castView checks that the view is
    // a SignInButton.
    view = Utils.findRequiredView(source, R.id.google_login_button, "field 'google_login_button' and method 'onGoogleSignClick'");
    target.google_login_button = Utils.castView(view, R.id.google_login_button, "field 'google_login_button'", SignInButton.class);
    view7f0a0366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleSignClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCountry, "method 'onCountryClick'");
    view7f0a0108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login_button, "method 'onFacebookLogin'");
    view7f0a00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLogin();
      }
    });
    // A plain findViewById is used here because either sign-up button may be absent, which leaves
    // its field null.
    view = source.findViewById(R.id.intro_start_btn);
    if (view != null) {
      view7f0a00b6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignUp();
        }
      });
    }
    view = source.findViewById(R.id.signup_btn);
    if (view != null) {
      view7f0a01a2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignUp();
        }
      });
    }
  }

  @Override
  public void unbind() {
    BaseLoginButtonFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTermsAndPrivacy = null;
    target.language = null;
    target.flag = null;
    target.google_login_button = null;

    // The three required views always have listeners, so they are cleared without a check, while
    // the optional ones are checked for null first.
    view7f0a0366.setOnClickListener(null);
    view7f0a0366 = null;
    view7f0a0108.setOnClickListener(null);
    view7f0a0108 = null;
    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
    if (view7f0a00b6 != null) {
      view7f0a00b6.setOnClickListener(null);
      view7f0a00b6 = null;
    }
    if (view7f0a01a2 != null) {
      view7f0a01a2.setOnClickListener(null);
      view7f0a01a2 = null;
    }

    // The parent's bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
