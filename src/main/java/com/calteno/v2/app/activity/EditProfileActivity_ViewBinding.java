/*
 * Binds EditProfileActivity's views and click handlers, then releases them again. The constructor
 * looks each id up under the given root and writes the view into the activity's field. For
 * clickable views it also keeps the view in one of the view7f fields and sets a listener that
 * calls the activity's method. unbind clears both sets in the same groups. A binding is single
 * use: after unbind has run, a second call throws.
 */
package com.calteno.v2.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View view7f090221;

  private View view7f090237;

  private View view7f09023a;

  private View view7f090222;

  private View view7f090223;

  /**
   * Binds against the window's decor view, so it must run after the activity's content view is
   * set; before that, the required lookups find nothing and throw.
   */
  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which must be both cast into a field and kept for unbind.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type, so a layout change surfaces here rather than as a null
    // later.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.signup_scrollview, "field 'mScrollView'", ObservableScrollView.class);
    target.signup_img = Utils.findRequiredViewAsType(source, R.id.signup_img, "field 'signup_img'", ImageView.class);
    target.signup_username = Utils.findRequiredViewAsType(source, R.id.signup_username, "field 'signup_username'", FWTextView.class);
    target.signup_email = Utils.findRequiredViewAsType(source, R.id.signup_email, "field 'signup_email'", FWEditText.class);
    target.signup_newpwd = Utils.findRequiredViewAsType(source, R.id.signup_newpwd, "field 'signup_newpwd'", FWEditText.class);
    target.signup_newpwd2 = Utils.findRequiredViewAsType(source, R.id.signup_newpwd2, "field 'signup_newpwd2'", FWEditText.class);
    target.signup_name = Utils.findRequiredViewAsType(source, R.id.signup_name, "field 'signup_name'", FWEditText.class);
    target.signup_oldpwd = Utils.findRequiredViewAsType(source, R.id.signup_oldpwd, "field 'signup_oldpwd'", FWEditText.class);
    target.signup_name_error_icon = Utils.findRequiredViewAsType(source, R.id.signup_name_error_icon, "field 'signup_name_error_icon'", ImageView.class);
    target.signup_email_error_icon = Utils.findRequiredViewAsType(source, R.id.signup_email_error_icon, "field 'signup_email_error_icon'", ImageView.class);
    target.signup_newpwd_error_icon = Utils.findRequiredViewAsType(source, R.id.signup_newpwd_error_icon, "field 'signup_newpwd_error_icon'", ImageView.class);
    target.signup_confirmpwd_error_icon = Utils.findRequiredViewAsType(source, R.id.signup_confirmpwd_error_icon, "field 'signup_confirmpwd_error_icon'", ImageView.class);
    target.signup_oldpwd_error_icon = Utils.findRequiredViewAsType(source, R.id.signup_oldpwd_error_icon, "field 'signup_oldpwd_error_icon'", ImageView.class);
    target.signup_terms_and_privacy = Utils.findRequiredViewAsType(source, R.id.signup_terms_and_privacy, "field 'signup_terms_and_privacy'", FWTextView.class);
    view = Utils.findRequiredView(source, R.id.signup_submit, "field 'signup_submit' and method 'signupNow'");
    target.signup_submit = Utils.castView(view, R.id.signup_submit, "field 'signup_submit'", FWTextView.class);
    // Kept so unbind can take the listener off this view again.
    view7f09023a = view;
    // DebouncingOnClickListener drops a second click that comes before the main thread has run the
    // first, so a rapid double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_gender, "field 'signup_gender' and method 'onGender'");
    target.signup_gender = Utils.castView(view, R.id.signup_gender, "field 'signup_gender'", FWTextView.class);
    view7f090221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_privacy, "field 'signup_privacy' and method 'onSignupPrivacy'");
    target.signup_privacy = Utils.castView(view, R.id.signup_privacy, "field 'signup_privacy'", FWTextView.class);
    view7f090237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignupPrivacy();
      }
    });
    // progressBar is a plain field with no listener, so nothing about it is kept for unbind.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.common__progressbar, "field 'progressBar'", ProgressBar.class);
    // signup_image has no field in the activity, only the click; it and signup_image_select both
    // lead to selectImage.
    view = Utils.findRequiredView(source, R.id.signup_image, "method 'selectImage'");
    view7f090222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_image_select, "method 'selectImage'");
    view7f090223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so target can be nulled first; a second unbind finds null and throws.
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer refers to its views after unbind.
    target.mScrollView = null;
    target.signup_img = null;
    target.signup_username = null;
    target.signup_email = null;
    target.signup_newpwd = null;
    target.signup_newpwd2 = null;
    target.signup_name = null;
    target.signup_oldpwd = null;
    target.signup_name_error_icon = null;
    target.signup_email_error_icon = null;
    target.signup_newpwd_error_icon = null;
    target.signup_confirmpwd_error_icon = null;
    target.signup_oldpwd_error_icon = null;
    target.signup_terms_and_privacy = null;
    target.signup_submit = null;
    target.signup_gender = null;
    target.signup_privacy = null;
    target.progressBar = null;

    // Each anonymous listener refers to target; setting it to null stops these views from keeping
    // the activity reachable.
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;
    view7f090221.setOnClickListener(null);
    view7f090221 = null;
    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f090222.setOnClickListener(null);
    view7f090222 = null;
    view7f090223.setOnClickListener(null);
    view7f090223 = null;
  }
}
