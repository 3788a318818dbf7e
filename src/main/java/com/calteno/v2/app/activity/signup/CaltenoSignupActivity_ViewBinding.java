/*
 * Fills the signup activity's view fields from a view tree and clears them again on unbind. Each
 * lookup uses a layout id, and the quoted field name goes into the error if that view is missing
 * or of the wrong type, so the constructor fails at the first bad id. The one-argument constructor
 * searches the activity's decor view, so its layout must already be set. After unbind the fields
 * are null and this binding cannot be unbound again.
 */
package com.calteno.v2.app.activity.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class CaltenoSignupActivity_ViewBinding implements Unbinder {
  private CaltenoSignupActivity target;

  /**
   * Uses the whole window as the root, so views anywhere in the activity's layout can be found.
   */
  public CaltenoSignupActivity_ViewBinding(CaltenoSignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched, and all thirty fields are assigned here in one pass. An exception
   * partway through leaves the earlier fields set and the later ones untouched.
   */
  public CaltenoSignupActivity_ViewBinding(CaltenoSignupActivity target, View source) {
    this.target = target;

    // The background image, profile picture and upload label come first.
    target.mSignupBackground = Utils.findRequiredViewAsType(source, R.id.signup_background, "field 'mSignupBackground'", CaltenoImageView.class);
    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.img_profile_pic, "field 'mProfilePic'", FWCircleImageView.class);
    target.mSignup_upload = Utils.findRequiredViewAsType(source, R.id.signup_upload, "field 'mSignup_upload'", FWTextView.class);
    // There are four field rows, each with an outer container and, below it, a background
    // container, covering username, name, email and password.
    target.mSignup_username_container = Utils.findRequiredViewAsType(source, R.id.signup_username_container, "field 'mSignup_username_container'", LinearLayout.class);
    target.mSignup_name_container = Utils.findRequiredViewAsType(source, R.id.signup_name_container, "field 'mSignup_name_container'", LinearLayout.class);
    target.mSignup_email_container = Utils.findRequiredViewAsType(source, R.id.signup_email_container, "field 'mSignup_email_container'", LinearLayout.class);
    target.mSignup_password_container = Utils.findRequiredViewAsType(source, R.id.signup_password_container, "field 'mSignup_password_container'", LinearLayout.class);
    target.mSignup_username_bg_container = Utils.findRequiredViewAsType(source, R.id.signup_username_bg_container, "field 'mSignup_username_bg_container'", LinearLayout.class);
    target.mSignup_email_bg_container = Utils.findRequiredViewAsType(source, R.id.signup_email_bg_container, "field 'mSignup_email_bg_container'", LinearLayout.class);
    target.mSignup_password_bg_container = Utils.findRequiredViewAsType(source, R.id.signup_password_bg_container, "field 'mSignup_password_bg_container'", LinearLayout.class);
    target.mSignup_name_bg_container = Utils.findRequiredViewAsType(source, R.id.signup_name_bg_container, "field 'mSignup_name_bg_container'", LinearLayout.class);
    // Labels for each input and for the profile picture.
    target.signup_username_abstext = Utils.findRequiredViewAsType(source, R.id.signup_username_abstext, "field 'signup_username_abstext'", FWTextView.class);
    target.signup_name_abstext = Utils.findRequiredViewAsType(source, R.id.signup_name_abstext, "field 'signup_name_abstext'", FWTextView.class);
    target.signup_email_abstext = Utils.findRequiredViewAsType(source, R.id.signup_email_abstext, "field 'signup_email_abstext'", FWTextView.class);
    target.signup_password_abstext = Utils.findRequiredViewAsType(source, R.id.signup_password_abstext, "field 'signup_password_abstext'", FWTextView.class);
    target.signup_profile_pic_abstext = Utils.findRequiredViewAsType(source, R.id.signup_profile_pic_abstext, "field 'signup_profile_pic_abstext'", FWTextView.class);
    // Per-field error texts; each input also has an error icon further down.
    target.signup_username_error_msg = Utils.findRequiredViewAsType(source, R.id.signup_username_error_msg, "field 'signup_username_error_msg'", FWTextView.class);
    target.signup_name_error_msg = Utils.findRequiredViewAsType(source, R.id.signup_name_error_msg, "field 'signup_name_error_msg'", FWTextView.class);
    target.signup_email_error_msg = Utils.findRequiredViewAsType(source, R.id.signup_email_error_msg, "field 'signup_email_error_msg'", FWTextView.class);
    target.signup_password_error_msg = Utils.findRequiredViewAsType(source, R.id.signup_password_error_msg, "field 'signup_password_error_msg'", FWTextView.class);
    // The four editable inputs, one for each field row.
    target.signup_username = Utils.findRequiredViewAsType(source, R.id.signup_username, "field 'signup_username'", FWEditText.class);
    target.signup_name = Utils.findRequiredViewAsType(source, R.id.signup_name, "field 'signup_name'", FWEditText.class);
    target.signup_email = Utils.findRequiredViewAsType(source, R.id.signup_email, "field 'signup_email'", FWEditText.class);
    target.signup_password = Utils.findRequiredViewAsType(source, R.id.signup_password, "field 'signup_password'", FWEditText.class);
    target.signup_username_error_icon = Utils.findRequiredViewAsType(source, R.id.signup_username_error_icon, "field 'signup_username_error_icon'", ImageView.class);
    target.signup_name_error_icon = Utils.findRequiredViewAsType(source, R.id.signup_name_error_icon, "field 'signup_name_error_icon'", ImageView.class);
    target.signup_email_error_icon = Utils.findRequiredViewAsType(source, R.id.signup_email_error_icon, "field 'signup_email_error_icon'", ImageView.class);
    target.signup_password_error_icon = Utils.findRequiredViewAsType(source, R.id.signup_password_error_icon, "field 'signup_password_error_icon'", ImageView.class);
    // The next-or-done text and the progress bar are bound last.
    target.signup_next_or_done = Utils.findRequiredViewAsType(source, R.id.signup_next_or_done, "field 'signup_next_or_done'", FWTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local so this.target can be nulled before the fields are cleared.
    CaltenoSignupActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, in the same order it was bound, so the activity holds
    // no view references after unbind.
    target.mSignupBackground = null;
    target.mProfilePic = null;
    target.mSignup_upload = null;
    target.mSignup_username_container = null;
    target.mSignup_name_container = null;
    target.mSignup_email_container = null;
    target.mSignup_password_container = null;
    target.mSignup_username_bg_container = null;
    target.mSignup_email_bg_container = null;
    target.mSignup_password_bg_container = null;
    target.mSignup_name_bg_container = null;
    target.signup_username_abstext = null;
    target.signup_name_abstext = null;
    target.signup_email_abstext = null;
    target.signup_password_abstext = null;
    target.signup_profile_pic_abstext = null;
    target.signup_username_error_msg = null;
    target.signup_name_error_msg = null;
    target.signup_email_error_msg = null;
    target.signup_password_error_msg = null;
    target.signup_username = null;
    target.signup_name = null;
    target.signup_email = null;
    target.signup_password = null;
    target.signup_username_error_icon = null;
    target.signup_name_error_icon = null;
    target.signup_email_error_icon = null;
    target.signup_password_error_icon = null;
    target.signup_next_or_done = null;
    target.progressBar = null;
  }
}
