/*
 * Step one collects e-mail and password, step two the picture, username and name. showStep swaps
 * the two sets of containers, and mIsSecondStep records which set is showing for onNextOrDone and
 * onBackPressed. The picture path runs from selectImage through the ImageHelper request and
 * EasyPermissions' callbacks to onActivityResult and setProfileImage, which leaves the file in
 * mProfileImage. register sends everything in one request, with mGoogleAccount choosing the Google
 * or e-mail type.
 */
package com.calteno.v2.app.activity.signup;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.ErrorUtils;
import com.calteno.app.utils.common.FileHelper;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.hepler.ImageHelper;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.v2.app.activity.BaseActivity;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * E-mail sign-up in two steps: e-mail and password, then profile picture, username and name. A
 * Google account passed as EXTRA_GOOGLE_SIGNIN_ACC fills the form and is linked to the new member.
 * Closes with RESULT_OK once the member is registered.
 */
public class CaltenoSignupActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.signup_background)
    CaltenoImageView mSignupBackground;
    @BindView(R.id.img_profile_pic)
    FWCircleImageView mProfilePic;
    @BindView(R.id.signup_upload)
    FWTextView mSignup_upload;
    @BindView(R.id.signup_username_container)
    LinearLayout mSignup_username_container;
    @BindView(R.id.signup_name_container)
    LinearLayout mSignup_name_container;
    @BindView(R.id.signup_email_container)
    LinearLayout mSignup_email_container;
    @BindView(R.id.signup_password_container)
    LinearLayout mSignup_password_container;
    @BindView(R.id.signup_username_bg_container)
    LinearLayout mSignup_username_bg_container;
    @BindView(R.id.signup_email_bg_container)
    LinearLayout mSignup_email_bg_container;
    @BindView(R.id.signup_password_bg_container)
    LinearLayout mSignup_password_bg_container;
    @BindView(R.id.signup_name_bg_container)
    LinearLayout mSignup_name_bg_container;
    @BindView(R.id.signup_username_abstext)
    FWTextView signup_username_abstext;
    @BindView(R.id.signup_name_abstext)
    FWTextView signup_name_abstext;
    @BindView(R.id.signup_email_abstext)
    FWTextView signup_email_abstext;
    @BindView(R.id.signup_password_abstext)
    FWTextView signup_password_abstext;
    @BindView(R.id.signup_profile_pic_abstext)
    FWTextView signup_profile_pic_abstext;
    @BindView(R.id.signup_username_error_msg)
    FWTextView signup_username_error_msg;
    @BindView(R.id.signup_name_error_msg)
    FWTextView signup_name_error_msg;
    @BindView(R.id.signup_email_error_msg)
    FWTextView signup_email_error_msg;
    @BindView(R.id.signup_password_error_msg)
    FWTextView signup_password_error_msg;
    @BindView(R.id.signup_username)
    FWEditText signup_username;
    @BindView(R.id.signup_name)
    FWEditText signup_name;
    @BindView(R.id.signup_email)
    FWEditText signup_email;
    @BindView(R.id.signup_password)
    FWEditText signup_password;
    @BindView(R.id.signup_username_error_icon)
    ImageView signup_username_error_icon;
    @BindView(R.id.signup_name_error_icon)
    ImageView signup_name_error_icon;
    @BindView(R.id.signup_email_error_icon)
    ImageView signup_email_error_icon;
    @BindView(R.id.signup_password_error_icon)
    ImageView signup_password_error_icon;
    @BindView(R.id.signup_next_or_done)
    FWTextView signup_next_or_done;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Null for a plain e-mail sign-up; when set, it decides the account type and the Google id
     * that register sends.
     */
    private GoogleSignInAccount mGoogleAccount;
    /**
     * True while step two shows; step one is the start.
     */
    private boolean mIsSecondStep = false;
    /**
     * Null until a photo from the camera or album has been handled; register passes it as it is.
     */
    private File mProfileImage;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_calteno_signup;
    }

    @Override
    protected boolean withToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void init() {
        // getParcelableExtra gives null when the extra is absent, which selects the e-mail path.
        mGoogleAccount = getIntent().getParcelableExtra("EXTRA_GOOGLE_SIGNIN_ACC");
        if (mGoogleAccount != null) {
            // Prefilled fields stay editable, so the member can change what the account gave.
            signup_email.setText(mGoogleAccount.getEmail());
            signup_name.setText(mGoogleAccount.getDisplayName());
            if (mGoogleAccount.getPhotoUrl() != null) {
                mProfilePic.setImageUrl(mGoogleAccount.getPhotoUrl().toString());
            }
        }
        mSignup_upload.setOnClickListener(v -> selectImage());
        mProfilePic.setOnClickListener(v -> selectImage());
        signup_next_or_done.setOnClickListener(v -> onNextOrDone());
        // Every launch starts on step one, whatever the account filled in.
        showStep(false);
    }

    /**
     * Example: showStep(true) hides the e-mail and password containers, shows the picture, upload
     * link, username and name, and labels the button Done; false does the reverse and labels it
     * Next. The bg containers are never touched.
     */
    private void showStep(boolean second) {
        mIsSecondStep = second;
        int first = second ? View.GONE : View.VISIBLE;
        int next = second ? View.VISIBLE : View.GONE;
        mSignup_email_container.setVisibility(first);
        mSignup_password_container.setVisibility(first);
        signup_profile_pic_abstext.setVisibility(next);
        mProfilePic.setVisibility(next);
        mSignup_upload.setVisibility(next);
        mSignup_username_container.setVisibility(next);
        mSignup_name_container.setVisibility(next);
        signup_next_or_done.setText(second ? R.string.BUTTON__DONE : R.string.BUTTON__NEXT);
    }

    @Override
    public void onBackPressed() {
        // Going back from step two returns to step one without leaving the screen; the views are
        // only hidden, so typed text survives.
        if (mIsSecondStep) {
            showStep(false);
        } else {
            super.onBackPressed();
        }
    }

    private void onNextOrDone() {
        hideKeyboard();
        // All four errors are cleared first, so only the problem found on this press shows.
        showError(signup_email_error_msg, signup_email_error_icon, null);
        showError(signup_password_error_msg, signup_password_error_icon, null);
        showError(signup_username_error_msg, signup_username_error_icon, null);
        showError(signup_name_error_msg, signup_name_error_icon, null);
        if (!mIsSecondStep) {
            // Only the first failing check reports: an invalid e-mail with an empty password shows
            // just the e-mail error, and the password one comes on the next press.
            if (!StringUtils.isValidEmail(getText(signup_email))) {
                showError(signup_email_error_msg, signup_email_error_icon, getString(R.string.WARNING__SORRY_THIS_EMAIL_IS_INVALID));
            } else if (getText(signup_password) == null) {
                showError(signup_password_error_msg, signup_password_error_icon, getString(R.string.WARNING__REQUIRED));
            } else {
                showStep(true);
            }
        } else {
            // Step two needs username, then name; the picture is optional, so it may be absent
            // when register runs.
            if (getText(signup_username) == null) {
                showError(signup_username_error_msg, signup_username_error_icon, getString(R.string.WARNING__REQUIRED));
            } else if (getText(signup_name) == null) {
                showError(signup_name_error_msg, signup_name_error_icon, getString(R.string.WARNING__REQUIRED));
            } else {
                register();
            }
        }
    }

    /**
     * A null message hides the field's error.
     */
    private void showError(FWTextView message, ImageView icon, String text) {
        message.setText(text == null ? "" : text);
        message.setVisibility(text == null ? View.GONE : View.VISIBLE);
        icon.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The form has no gender or privacy choice, so the member starts as "secret" and public.
     * MemberNewDM stores the new member and posts the login events on success.
     */
    private void register() {
        // Example: with a Google account, type is GOOGLE_TYPE and googleId is the account's id;
        // without one, they are EMAIL_TYPE and null.
        String type = mGoogleAccount != null ? MemberNewDM.Companion.getGOOGLE_TYPE() : MemberNewDM.Companion.getEMAIL_TYPE();
        String googleId = mGoogleAccount != null ? mGoogleAccount.getId() : null;
        // The bar is hidden again in both callbacks, on any reply or failure.
        progressBar.setVisibility(View.VISIBLE);
        MemberNewDM.Companion.getInstance().register(type, getText(signup_name), getText(signup_username),
                getText(signup_password), getText(signup_email), MemberNewDM.Companion.getSECRET(), 0,
                null, null, googleId, mProfileImage, new Callback<V4BaseResponse<KyloFullMember>>() {
                    @Override
                    public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                        progressBar.setVisibility(View.GONE);
                        // A reply with no body, or with success false, is shown through
                        // ErrorUtils' parsed message and keeps the form as filled, so the member
                        // can correct it and press Done again.
                        if (response.body() != null && response.body().success) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showTopToast(ErrorUtils.Companion.parseError(response).getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        // The throwable's message goes straight to the toast.
                        showTopToast(t.getMessage());
                    }
                });
    }

    private void selectImage() {
        final String[] items = new String[]{getString(R.string.ALERT__CAMERA), getString(R.string.ALERT__ALBUM)};
        // Item 0 is the camera and any other index the album, matching the order of items.
        new MaterialDialog.Builder(getActivity()).items(items).theme(Theme.LIGHT).itemsCallback((dialog, view, which, text) -> {
            if (which == 0) {
                // The permission callbacks below answer these requests: REQUEST_CODE_CAMERA opens
                // the camera and REQUEST_CODE_STORAGE the album.
                ImageHelper.requestToOpenCamera(CaltenoSignupActivity.this);
            } else {
                ImageHelper.requestToOpenAlbum(CaltenoSignupActivity.this);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot leaves the current picture and mProfileImage as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ImageHelper.REQUEST_CODE_OPEN_CAMERA) {
            // Only the album branch hands the returned Intent to ImageHelper; the camera branch
            // passes none.
            ImageHelper.handleImageFromCamera(this);
            setProfileImage();
        } else if (requestCode == ImageHelper.REQUEST_CODE_OPEN_ALBUM) {
            ImageHelper.handleImageFromAlbum(this, data);
            setProfileImage();
        }
    }

    /**
     * The picked photo is made small and upright in the upload file, which register sends.
     */
    private void setProfileImage() {
        // Resizing runs before the file is opened, so the upload path holds the processed photo
        // when it is read and shown.
        ImageHelper.resizeImage(this);
        mProfileImage = new File(FileHelper.getUploadImageFilePath(this));
        // BitmapFactory.decodeFile returns null for an unreadable file, which leaves the view with
        // no bitmap.
        mProfilePic.setImageBitmap(BitmapFactory.decodeFile(mProfileImage.getPath()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so EasyPermissions can call onPermissionsGranted or onPermissionsDenied with
        // the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Other request codes are ignored.
        if (requestCode == ImageHelper.REQUEST_CODE_CAMERA) {
            ImageHelper.openCamera(this);
        } else if (requestCode == ImageHelper.REQUEST_CODE_STORAGE) {
            ImageHelper.openAlbum(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // The denied codes and permissions go to ImageHelper's dialog unchanged.
        ImageHelper.showPermissionsDeniedDialog(this, requestCode, list);
    }
}
