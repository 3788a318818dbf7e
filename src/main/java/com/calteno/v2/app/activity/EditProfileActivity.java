/*
 * Lets the signed-in user edit their profile. It fills the form from AppManager.sUserData and lets
 * gender, privacy and a photo be picked through dialogs. On submit it validates the fields and
 * sends them with the stored token through MemberNewDM.updateProfile; after a successful update it
 * fetches the profile again, posts it on EventBus and finishes whether or not that fetch succeeds.
 * A new photo goes from camera or album into the temp image file, then ImageUpdateTask scales and
 * rotates it into the upload file, the crop screen writes the result back into the temp file, and
 * BitmapToImageView shows it and marks it for upload. The two selection indices, the temp and
 * upload file paths and the progress bar are the state these steps share.
 */
package com.calteno.v2.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.ErrorUtils;
import com.calteno.app.utils.TextViewHelper;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.BitmapHelper;
import com.calteno.app.utils.common.FileHelper;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.cropimage.CaltenoCropImageActivity;
import com.calteno.cropimage.Crop;
import com.calteno.hepler.ImageHelper;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.app.MemberProfileUpdate;
import com.calteno.model.kylo.KyloFullMember;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
public class EditProfileActivity extends BaseActivity implements ObservableScrollViewCallbacks,
        EasyPermissions.PermissionCallbacks {
    @BindView(R.id.signup_scrollview)
    ObservableScrollView mScrollView;
    @BindView(R.id.signup_img)
    ImageView signup_img;
    @BindView(R.id.signup_username)
    FWTextView signup_username;
    @BindView(R.id.signup_email)
    FWEditText signup_email;
    @BindView(R.id.signup_newpwd)
    FWEditText signup_newpwd;
    @BindView(R.id.signup_newpwd2)
    FWEditText signup_newpwd2;
    @BindView(R.id.signup_name)
    FWEditText signup_name;
    @BindView(R.id.signup_oldpwd)
    FWEditText signup_oldpwd;
    @BindView(R.id.signup_name_error_icon)
    ImageView signup_name_error_icon;
    @BindView(R.id.signup_email_error_icon)
    ImageView signup_email_error_icon;
    @BindView(R.id.signup_newpwd_error_icon)
    ImageView signup_newpwd_error_icon;
    @BindView(R.id.signup_confirmpwd_error_icon)
    ImageView signup_confirmpwd_error_icon;
    @BindView(R.id.signup_oldpwd_error_icon)
    ImageView signup_oldpwd_error_icon;
    @BindView(R.id.signup_terms_and_privacy)
    FWTextView signup_terms_and_privacy;
    @BindView(R.id.signup_submit)
    FWTextView signup_submit;
    @BindView(R.id.signup_gender)
    FWTextView signup_gender;
    @BindView(R.id.signup_privacy)
    FWTextView signup_privacy;
    @BindView(R.id.common__progressbar)
    ProgressBar progressBar;
    // Gender index: -1 until known, then 0 male, 1 female, 2 secret, matching the item order in
    // onGender and the branches of getGender and getGenderForHttpCall; signupNow reopens the
    // gender dialog while it is -1.
    int mCurentGenderSelection = -1;
    // Privacy index: -1 until known, then 0 public, 1 private, matching the dialog order and the
    // isPrivate values read in init; it is sent unchanged to updateProfile, and signupNow rejects
    // -1 or anything above 1.
    int mCurrentPrivacySelection = -1;
    // Becomes true only after a cropped image is shown; signupNow attaches the temp image file
    // only when it is true, so without a new photo no file is sent.
    boolean isChooseFromLocalPhoto = false;

    // Plain launch with no extras; everything the form shows is read from AppManager.sUserData in
    // init.
    public static void start(Activity mContext) {
        Intent myIntent = new Intent(mContext, EditProfileActivity.class);
        mContext.startActivity(myIntent);
    }

    @Override
    protected void initView(Bundle savedInstantceState) {
        showLogo(true);
    }

    @OnClick(R.id.signup_gender)
    protected void onGender() {
        // The item order fixes the index stored from which: picking the second item stores 1
        // (female). The label is localized, but the stored index decides what is sent.
        final String[] items = new String[]{getString(R.string.ALERT__MALE),
                getString(R.string.ALERT__FEMALE),
                getString(R.string.ALERT__SECRET)};
        new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT).items(items)
                .title(R.string.ALERT__SELECT_GENDER).cancelable(true)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        signup_gender.setText(text);
                        mCurentGenderSelection = which;
                    }
                }).show();
    }

    @OnClick(R.id.signup_privacy)
    public void onSignupPrivacy() {
        // Index 0 means public and 1 private; the index, not the text, becomes the privacy value
        // sent on submit.
        final String[] items = new String[]{getString(R.string.ALERT__PUBLIC),
                getString(R.string.ALERT__PRIVATE)};
        new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT).items(items)
                .title(R.string.PROFILE__PRIVACY_OPTION)
                .content(R.string.ALERT__PRIVACY_OPTION_MESSAGE)
                .cancelable(true).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view,
                                    int which, CharSequence text) {
                signup_privacy.setText(text);
                mCurrentPrivacySelection = which;
            }
        }).show();
    }

    @Override
    protected void init() {
        // Removes the temp image left by an earlier visit, since the photo and crop steps below
        // reuse that same path.
        new File(FileHelper.getTempImageFilePath(getActivity())).delete();
        mScrollView.setScrollViewCallbacks(this);
        // Each watched field loses its error mark once it holds text; the old-password field gets
        // no watcher, so its mark stays until submit runs again.
        signup_email.addTextChangedListener(new CheckText(signup_email));
        signup_newpwd.addTextChangedListener(new CheckText(signup_newpwd));
        signup_newpwd2.addTextChangedListener(new CheckText(signup_newpwd2));
        signup_name.addTextChangedListener(new CheckText(signup_name));
        signup_terms_and_privacy.setLinkTextColor(getResources().getColor(R.color.v3_color_mainColor));
        // Each label registered in lsc becomes a clickable span in the sentence built below,
        // opening the link given for it.
        TextViewHelper.LinkSpanClass lsc = new TextViewHelper.LinkSpanClass();
        lsc.AddNewItems(getString(R.string.BUTTON__TERMS_CONDITIONS),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        openUrl(getString(R.string.link_terms));
                    }
                });
        lsc.AddNewItems(getString(R.string.BUTTON__PRIVACY_POLICY),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        openUrl(getString(R.string.link_privacy));
                    }
                });

        signup_terms_and_privacy.setLinkTextColor(getResources().getColor(R.color.color3));
        TextViewHelper.makeLinksFocusable(signup_terms_and_privacy);
        signup_terms_and_privacy.setText("");
        String rawData = MessageFormat.format(getString(R.string.MIS__AGREE_TC_AND_POLICY),
                getString(R.string.BUTTON__TERMS_CONDITIONS), getString(R.string.BUTTON__PRIVACY_POLICY));
        // The agreement sentence gets both labels filled into its placeholders, then makeLinkSpans
        // turns those labels into links using lsc.
        signup_terms_and_privacy.append(TextViewHelper.makeLinkSpans(MessageFormat.format(
                getString(R.string.MIS__AGREE_TC_AND_POLICY),
                getString(R.string.BUTTON__TERMS_CONDITIONS),
                getString(R.string.BUTTON__PRIVACY_POLICY)), lsc));

        // With no cached user the form stays empty and both selections stay -1, so the first tap
        // on submit opens the privacy dialog.
        if (AppManager.sUserData != null) {
            signup_email.setText(AppManager.sUserData.email);
            signup_username.setText(Html.fromHtml("<b>@</b>" + AppManager.sUserData.username));
            signup_name.setText(AppManager.sUserData.name);
            signup_username.setText(Html.fromHtml("<b>@</b>" + AppManager.sUserData.username));

            // isPrivate 0 or 1 maps straight to the privacy index; any other value leaves it at
            // -1.
            if (AppManager.sUserData.isPrivate == 0) { // public
                mCurrentPrivacySelection = 0;
                signup_privacy.setText(R.string.ALERT__PUBLIC);
            } else if (AppManager.sUserData.isPrivate == 1) { // private
                mCurrentPrivacySelection = 1;
                signup_privacy.setText(R.string.ALERT__PRIVATE);
            }

            // The stored gender is compared with the English strings rather than those of the
            // device language, so matching does not depend on the UI language. With no match the
            // index stays -1, and getGender then shows the secret label even though submit will
            // still ask for a gender.
            if (AppManager.sUserData.gender != null) {
                if (AppManager.sUserData.gender.equalsIgnoreCase(getStringByLocal(this, R.string.ALERT__MALE, "en"))) {
                    mCurentGenderSelection = 0;
                } else if (AppManager.sUserData.gender.equalsIgnoreCase(getStringByLocal(this, R.string.ALERT__FEMALE, "en"))) {
                    mCurentGenderSelection = 1;
                } else if (AppManager.sUserData.gender.equalsIgnoreCase(getStringByLocal(this, R.string.ALERT__SECRET, "en"))) {
                    mCurentGenderSelection = 2;
                }
            }
            signup_gender.setText(getGender());

            // A circular placeholder from img_loading shows while Glide loads profile_img;
            // circleCrop keeps the loaded picture round as well.
            RoundedBitmapDrawable defaultDrawaable = RoundedBitmapDrawableFactory.create(
                    getResources(),
                    BitmapFactory.decodeResource(getResources(), R.drawable.img_loading));
            defaultDrawaable.setCircular(true);
            Glide
                    .with(getActivity())
                    .load(AppManager.sUserData.profile_img)
                    .circleCrop()
                    .placeholder(defaultDrawaable)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(signup_img);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (dragging) {
            hideKeyboard();
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onClick(View v) {

    }

    // Any index other than 0 or 1, including -1, yields the secret label.
    private String getGender() {
        if (mCurentGenderSelection == 0) {
            return getString(R.string.ALERT__MALE);
        } else if (mCurentGenderSelection == 1) {
            return getString(R.string.ALERT__FEMALE);
        } else {
            return getString(R.string.ALERT__SECRET);
        }
    }

    // Turns the index into the gender constants MemberNewDM provides instead of localized text, so
    // the value sent does not depend on the UI language; -1 also maps to secret, though signupNow
    // returns before calling this while the index is -1.
    private String getGenderForHttpCall() {
        if (mCurentGenderSelection == 0) {
            return MemberNewDM.Companion.getMALE();
        } else if (mCurentGenderSelection == 1) {
            return MemberNewDM.Companion.getFEMALE();
        } else {
            return MemberNewDM.Companion.getSECRET();
        }
    }

    @OnClick({R.id.signup_image, R.id.signup_image_select})
    protected void selectImage() {
        final String[] items = new String[]{getString(R.string.ALERT__CAMERA),
                getString(R.string.ALERT__ALBUM)};
        new MaterialDialog.Builder(getActivity()).items(items).theme(Theme.LIGHT).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                if (which == 0) {
                    ImageHelper.requestToOpenCamera(EditProfileActivity.this);
                } else {
                    ImageHelper.requestToOpenAlbum(EditProfileActivity.this);
                }
            }
        }).show();
    }

    @OnClick(R.id.signup_submit)
    protected void signupNow() {
        if (mCurrentPrivacySelection == -1 || mCurrentPrivacySelection > 1) {
            onSignupPrivacy();
            return;
        }
        if (mCurentGenderSelection == -1) {
            onGender();
            return;
        }
        // A null from getText counts as a missing value and marks the field with "!".
        if (getText(signup_email) == null) {
            signup_email.setError("!");
            return;
        }
        if (getText(signup_name) == null) {
            signup_name.setError("!");
            return;
        }
        String realName = getText(signup_name);
        if (StringUtils.isNullOrEmpty(realName)) {
            signup_name.setError("!");
            return;
        }

        // Changing the password is optional: only when the new field has text must both new fields
        // match and the old password be given; with the new field empty, the other two password
        // fields are not checked.
        if (!StringUtils.isNullOrEmpty(getText(signup_newpwd))) { // input newpwd
            if (!getText(signup_newpwd).equals(getText(signup_newpwd2))) {
                signup_newpwd2.setError(getString(R.string.WARNING__NOT_MATCH));
                return;
            }

            if (StringUtils.isNullOrEmpty(getText(signup_oldpwd))) {
                signup_oldpwd.setError("!");
                return;
            }
        }
        // The email format is checked last, after the password rules, so a mismatched password is
        // reported before a bad email.
        if (!StringUtils.isValidEmail(getText(signup_email))) {
            signup_email.setError(getString(R.string.WARNING__SORRY_THIS_EMAIL_IS_INVALID));
            return;
        }
        // The username is not edited here, so none is sent. The new password is sent from the
        // confirmation field, which equals the first field whenever that field is non-empty.
        hideKeyboard();
        showProgress(true);
        // The progress bar stays visible for the whole request chain. The arguments are the real
        // name, null for the username, the confirmation password, the email, the gender constant,
        // the privacy index, the temp image only when a crop was shown, and the stored token.
        MemberNewDM.Companion.getInstance().updateProfile(
                realName,
                null,
                getText(signup_newpwd2),
                getText(signup_email),
                getGenderForHttpCall(),
                mCurrentPrivacySelection,
                isChooseFromLocalPhoto
                        ? new File(FileHelper.getTempImageFilePath(getActivity())) : null,
                AppPref.getToken(), new retrofit2.Callback<V4BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<V4BaseResponse<Object>> call,
                                           Response<V4BaseResponse<Object>> response) {
                        // On success the progress bar stays up while getSelfProfile runs, which
                        // hides it and closes the screen.
                        if (response != null) {
                            if (response.isSuccessful()) {
                                getSelfProfile();
                            } else {
                                showProgress(false);
                                // The message comes from ErrorUtils parsing the failed response,
                                // shown at the top while the user stays on the form to retry.
                                showTopToast(ErrorUtils.Companion.parseError(response).getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<V4BaseResponse<Object>> call, Throwable throwable) {
                        showProgress(false);
                        showTopToast(throwable.getMessage());
                    }
                });
    }

    private void getSelfProfile() {
        // Either outcome hides the progress bar and closes the screen; a MemberProfileUpdate is
        // posted to EventBus subscribers only when the response has a body with data.
        MemberNewDM.Companion.getInstance().getSelfProfile(AppPref.getToken(), new retrofit2.Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    EventBus.getDefault().post(new MemberProfileUpdate(response.body().data));
                }
                showProgress(false);
                finish();
            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable throwable) {
                showProgress(false);
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions reads the grant results and calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // The request code that ImageHelper used when asking decides which source opens after the
        // grant.
        if (requestCode == ImageHelper.REQUEST_CODE_CAMERA) { // camera permission
            ImageHelper.openCamera(this);
        } else if (requestCode == ImageHelper.REQUEST_CODE_STORAGE) { // album permission
            ImageHelper.openAlbum(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // ImageHelper builds the denial dialog from the request code and the denied permissions.
        ImageHelper.showPermissionsDeniedDialog(this, requestCode, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 9162 result sends its returned URI straight to beginCrop without scaling. 6709 is
        // the request code beginCrop gives the crop screen, so that branch receives the cropped
        // image.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            AppLog.d("### onActivityResult REQUEST_PICK");
            beginCrop(data.getData());
        } else if (requestCode == 6709 && resultCode == RESULT_OK) {
            AppLog.d("### onActivityResult REQUEST_CROP");
            handleCrop(resultCode, data);
        } else if (requestCode == ImageHelper.REQUEST_CODE_OPEN_CAMERA && resultCode == RESULT_OK) {
            AppLog.d("### onActivityResult REQUEST_CODE_PICK_CAMERA");
            String path = FileHelper.getCameraFilePath(getActivity(), "calteno_" + System.currentTimeMillis() + ".png");
            FileHelper.makeFile(path);
            FileHelper.copyFileToCache(getActivity(), FileHelper.getTempImageFilePath(getActivity())
                    , path);

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(path);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            new ImageUpdateTask().execute("");
        } else if (requestCode == ImageHelper.REQUEST_CODE_OPEN_ALBUM && resultCode == RESULT_OK) {
            AppLog.d("### onActivityResult REQUEST_CODE_PICK_ALBUM");
            String path = FileHelper.getTempImageFilePath(getActivity());
            FileHelper.makeFile(path);
            FileHelper.copyFileToCache(getActivity(), FileHelper.getRealPathFromURI(getActivity(), data.getData()), path);
            new ImageUpdateTask().execute("");
        }
    }

    // Reads the temp image, decodes it at a 500 by 500 target with the rotation angle worked out
    // from its orientation, saves it to the upload file and then starts cropping. The crop output
    // goes back to the temp path, which is why the scaled copy needs its own file.
    private class ImageUpdateTask extends AsyncTask<String, Void, Void> {
        /**
         * Target width and height handed to decodeFromFile.
         */
        private int FIXED_IMAGE_SIZE = 500;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            showProgress(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);
            // Creates the upload file on the main thread before doInBackground saves into it.
            FileHelper.makeFile(FileHelper.getUploadImageFilePath(getActivity()));
        }

        @Override
        protected Void doInBackground(String... params) {
            String originalFile = FileHelper.getTempImageFilePath(getActivity());
            int orientation = BitmapHelper.getImageOrientation(originalFile);
            int rotateAngle = BitmapHelper.getAngleFromOrientation(orientation);
            Bitmap bitmap = BitmapHelper.decodeFromFile(getActivity(), originalFile, FIXED_IMAGE_SIZE,
                    FIXED_IMAGE_SIZE, rotateAngle, true);
            AppLog.d("### source File " + FileHelper.getUploadImageFilePath(getActivity()));
            BitmapHelper.saveBitmapToFile(getActivity(), bitmap, FileHelper.getUploadImageFilePath(getActivity()));
            if (bitmap != null) {
                // The bitmap is written to disk before this, so it can be recycled here, and the
                // null check covers a decode that produced nothing.
                bitmap.recycle();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showProgress(false);
            // Cropping reads the scaled upload file and writes its result into the temp path.
            beginCrop(Uri.fromFile(new File(FileHelper.getUploadImageFilePath(getActivity()))));
        }
    }

    // Creates the temp file and opens the crop screen with a 1 by 1 aspect, the given source and
    // the temp file as output, using request code 6709, the one onActivityResult matches for a
    // finished crop.
    private void beginCrop(Uri source) {
        FileHelper.makeFile(FileHelper.getTempImageFilePath(getActivity()));
        CaltenoCropImageActivity.start(this, "Crop your profile picture", 1, 1, source, Uri.fromFile(new File(FileHelper.getTempImageFilePath(getActivity()))), 6709);
    }

    // A result of RESULT_OK loads the cropped temp image into the avatar; code 404 hides loading
    // and shows the crop error message as a toast.
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            AppLog.d("handle set image ");
            new BitmapToImageView().execute("");
        } else if (resultCode == 404) { // crop error
            showLoading(false);
            Toast.makeText(EditProfileActivity.this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private class BitmapToImageView extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // Decodes the cropped temp image off the main thread and returns a circular copy for
            // the avatar.
            Bitmap bitmap = BitmapHelper.decodeFromFile(getActivity(), FileHelper.getTempImageFilePath(getActivity()));
            return BitmapHelper.getCircularBitmap(bitmap);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Set here so that the next submit uploads the temp file holding this crop.
            isChooseFromLocalPhoto = true;
            // The bitmap is applied only while the view reference is not null.
            if (signup_img != null) {
                signup_img.setImageBitmap(bitmap);
            }
        }
    }

    /* Clears a field's error once it has text */
    private class CheckText implements TextWatcher {
        /**
         * The field this watcher both reads and clears.
         */
        private EditText text;

        public CheckText(EditText text) {
            this.text = text;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This watcher only clears errors; signupNow sets them.
            if (!StringUtils.isNullOrEmpty(text.getText().toString())) {
                text.setError(null);
            }
        }
    }

    @Override
    protected boolean withToolBar() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.editprofile_v2;
    }

    // Copies the current configuration, sets the given locale on the copy and reads the string
    // through a context created from it, so the activity's own resources keep their locale. For
    // example, locale "en" returns the English label that init compares with the stored gender.
    public static String getStringByLocal(Activity context, int id, String locale) {
        Configuration configuration = new Configuration(context.getResources()
                .getConfiguration());
        configuration.setLocale(new Locale(locale));
        Context tempContext = context.createConfigurationContext(configuration);
        Resources resources = tempContext.getResources();
        String name = resources.getString(id);
        return name;
    }

    private void showProgress(boolean isShow) {
        // One progress bar serves both the submit requests and ImageUpdateTask; GONE also frees
        // its layout space.
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
