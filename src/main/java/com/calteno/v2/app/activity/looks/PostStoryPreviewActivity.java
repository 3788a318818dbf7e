/*
 * Shows a square preview of a story built from a main image URL plus the two or three shop items
 * that callers put in the static sDataList before launch, then uploads it and prepares social
 * sharing. init builds a 2-item and a 3-item preview, hides both, and setupPreviewShopItems shows
 * the one that matches the list size while filling an off-screen copy, tempView. Posting runs
 * GetCroppedImg, which crops the main image into tempView and passes the crop to SyncToServer.
 * SyncToServer writes the crop to a temp file, uploads it, and on success draws tempView into
 * mSocialImg and hands it on for the Instagram and Facebook steps through TempInformation.
 */
package com.calteno.v2.app.activity.looks;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.calteno.app.R;
import com.calteno.app.datamanager.PostDM;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.ScreenUtils;
import com.calteno.app.utils.TempInformation;
import com.calteno.app.utils.common.BitmapHelper;
import com.calteno.app.utils.common.FileHelper;
import com.calteno.app.utils.common.SimpleBackgroundTask;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloCreatePostResponse;
import com.calteno.v2.app.activity.BaseActivity;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v2.app.model.SelectedImgModel;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.view.BaseViewPost2;
import com.calteno.v2.app.view.ViewPost2_2Items;
import com.calteno.v2.app.view.ViewPost2_3Items;
import com.calteno.v3.app.common.PreferenceManager;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostStoryPreviewActivity extends BaseActivity {

    public static boolean sPostStoryDone = false;

    //temp var for post story
    public static ArrayList<SelectedImgModel> sDataList;

    /**
     * Intent extra key for the main image URL; initView reads it and closes the activity when it
     * is missing or empty.
     */
    public static String EXTRA_IMG_URL = "EXTRA_IMG_URL";

    @BindView(R.id.poststory2_description)
    FWEditText mPostStoryDescription;

    @BindView(R.id.share_fb)
    ImageView mShareFacebook;

    @BindView(R.id.share_instagram)
    ImageView mShareInstagram;

    @BindView(R.id.parent_scrollview)
    ScrollView mScrollView;

    @BindView(R.id.progressbar)
    CircleProgressBar mProgressDialog;

    /**
     * Detached square layout sized screenWidth by screenWidth; initTempView inflates it,
     * GetCroppedImg.onSuccess fills it, and createClusterBitmap draws it into the share image.
     */
    View tempView;

    //Facebook call back
    CallbackManager callbackManager;

    /**
     * Both previews always exist; only the one matching sDataList.size() is made visible, and
     * getCurrentView picks the same one for cropping.
     */
    ViewPost2_2Items m2View;
    ViewPost2_3Items m3View;

    // main image url to pass to post story
    private String sMainImageUrl;

    /**
     * Holds the Instagram toggle under PREF_INSTAGRAM_STATUS, so the choice carries over to later
     * visits.
     */
    PreferenceManager mPreferenceManager;

    /**
     * Mirrors AppPref.isPostToFb(); shareToFacebook reads AppPref directly rather than this field.
     */
    boolean isFacebookShare = false;
    /**
     * Stays false when Instagram is not installed, because the toggle is then hidden and cannot be
     * clicked; after a successful upload it is copied to TempInformation.isShareToInstagram.
     */
    boolean isInstagramShare = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_post_story2_preview;
    }

    @Override
    protected boolean withToolBar() {
        return true;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.screenTrack("Post create Preview");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            sMainImageUrl = getIntent().getExtras().getString(EXTRA_IMG_URL, "");
        }

        // Without a main image there is nothing to preview or crop.
        if (StringUtils.isNullOrEmpty(sMainImageUrl)) {
            finish();
        }

    }

    /**
     * Side length in pixels of tempView and of the share bitmap; init sets it before
     * setupPreviewShopItems, because initTempView sizes tempView with it.
     */
    int screenWidth;

    @Override
    protected void init() {
        screenWidth = (int) ScreenUtils.getScreenWidth(this);

        mPreferenceManager = new PreferenceManager(this);

        // The Instagram toggle is only offered when the Instagram package is present on the
        // device.
        if (isInstalledInstagram()) {
            mShareInstagram.setVisibility(View.VISIBLE);
            mPreferenceManager = new PreferenceManager(this);
            isInstagramShare = mPreferenceManager.getBooleanPref("PREF_INSTAGRAM_STATUS");
            mShareInstagram.setImageResource(isInstagramShare ? R.drawable.ic_instagram_logo : R.drawable.ic_instagram_gray);
        } else
            mShareInstagram.setVisibility(View.GONE);

        //facebook will init here
        callbackManager = CallbackManager.Factory.create();

        // Both wrappers are built from views already in the layout, so switching between 2 and 3
        // items needs no inflation.
        m2View = new ViewPost2_2Items(findViewById(R.id.viewpsot2_2items));

        m3View = new ViewPost2_3Items(findViewById(R.id.viewpsot2_3items));

        m2View.gone();

        m3View.gone();

        updateBackButton();

        // Restores the saved Facebook choice so the icon starts grey or in colour to match.
        withFacebookShare(AppPref.isPostToFb());

        // May call finish() when sDataList is null, so the lines below it must not depend on a
        // preview being visible.
        setupPreviewShopItems();

        // Set on both main images because either one may be the visible preview.
        m2View.mMainImage.setParentScrollView(mScrollView);
        m3View.mMainImage.setParentScrollView(mScrollView);

        setActionBarTitle(getString(R.string.TITLE__POST_LAYOUT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSocialImg != null) {
            mSocialImg.recycle();
            mSocialImg = null;
        }
    }

    /**
     * Tints the toolbar back icon black: LightingColorFilter(BLACK, BLACK) multiplies each RGB
     * channel by 0 and adds 0, so every pixel turns black while its alpha is kept.
     */
    protected void updateBackButton() {
        if (!withToolBar()) {
            return;
        }
        Drawable backIcon = getResources().getDrawable(R.drawable.ic_toolbar_btn_back);
        backIcon.setColorFilter(
                new LightingColorFilter(
                        Color.BLACK,
                        Color.BLACK
                )
        );

        getActionBarToolbar().setNavigationIcon(backIcon);

        getActionBarToolbar().setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    /**
     * Forwards activity results to the Facebook CallbackManager so Facebook SDK dialogs opened
     * from here can report back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Flips the toggle, stores it at once, and swaps between the coloured and grey logo so the
     * icon shows the new state.
     */
    @OnClick(R.id.share_instagram)
    public void onInstragramClick() {
        isInstagramShare = !isInstagramShare;
        mPreferenceManager.setBooleanPref("PREF_INSTAGRAM_STATUS", isInstagramShare);
        runOnUiThread(() -> mShareInstagram.setImageResource(isInstagramShare ? R.drawable.ic_instagram_logo : R.drawable.ic_instagram_gray));
    }

    /**
     * Keeps the field and the icon in step; the icon is greyed out when sharing is off.
     */
    private void withFacebookShare(boolean checkShare) {
        isFacebookShare = checkShare;
        setImageGray(mShareFacebook, checkShare == false);

    }

    /**
     * A null list closes the activity; sizes other than 2 or 3 leave both previews hidden while
     * tempView still gets the 3-item layout.
     */
    private void setupPreviewShopItems() {

        if (sDataList == null) {

            finish();

            return;
        }

        initTempView();

        switch (sDataList.size()) {
            case 2:

                m2View.visible();

                m2View.setMainImage(sMainImageUrl);

                // Each item passes both its fastimg and img URLs to the image view, in that order.
                m2View.mImage1.setImageUrl(sDataList.get(0).imgSelected.fastimg, sDataList.get(0).imgSelected.img);


                m2View.mImage2.setImageUrl(sDataList.get(1).imgSelected.fastimg, sDataList.get(1).imgSelected.img);


                break;
            case 3:
                m3View.visible();

                m3View.setMainImage(sMainImageUrl);

                m3View.mImage1.setImageUrl(sDataList.get(0).imgSelected.fastimg, sDataList.get(0).imgSelected.img);


                m3View.mImage2.setImageUrl(sDataList.get(1).imgSelected.fastimg, sDataList.get(1).imgSelected.img);


                m3View.mImage3.setImageUrl(sDataList.get(2).imgSelected.fastimg, sDataList.get(2).imgSelected.img);
                break;
        }

    }

    /**
     * Returns null for any size other than 2 or 3, which makes GetCroppedImg produce no crop and
     * stop.
     */
    private BaseViewPost2 getCurrentView() {

        switch (sDataList.size()) {
            case 2:
                return m2View;
            case 3:
                return m3View;
        }

        return null;
    }

    @OnClick(R.id.share_fb)
    public void shareFacebook() {
        // Toggles the stored flag first and then redraws from the stored value, so the icon always
        // shows what is saved.
        AppPref.setPostToFb(!AppPref.isPostToFb());
        withFacebookShare(AppPref.isPostToFb());
    }

    /**
     * Saturation 0 turns the icon greyscale; clearing the filter restores its colours.
     */
    private void setImageGray(ImageView image, boolean isGray) {
        if (image != null) {
            if (!isGray) {
                image.clearColorFilter();
            } else {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                image.setColorFilter(filter);

            }
        }
    }

    @OnClick(R.id.post_story_post)
    public void postStoryNow() {

        // Guests are not posted for; an event on the EventBus asks some listener to start sign-up
        // or login instead.
        if (isGuest()) {
            EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
            return;
        }
        doStartPost();
    }

    private void doStartPost() {
        // Both storage permissions are needed because the crop and the share image are written to
        // and read from a temp file.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            new GetCroppedImg(this).execute();
        } else {
            RxPermissions r = new RxPermissions(getActivity());
            // On grant, doStartPost runs again and re-checks before starting; on denial nothing
            // happens and no message is shown.
            r.request(perms).subscribe(granted -> {
                if (granted) {
                    doStartPost();
                }
            });
        }
    }

    /**
     * With Facebook posting on, builds a photo share holding mSocialImg and a caption of the
     * description, the shop link and hashtags, then stores it in TempInformation rather than
     * showing a dialog here; with it off, it shows a link-only ShareDialog for the URL.
     */
    private void shareToFacebook(String shareUrl) {

        // Built lazily; the upload callback usually creates it first, so this is only a fallback.
        if (mSocialImg == null) {
            mSocialImg = getContentToSocialNetwork();
        }

        if (AppPref.isPostToFb()) {

            mProgressDialog.setVisibility(View.VISIBLE);

            if (TempInformation.sTempCaltenoEshopPostItem != null) {
                TempInformation.sTempCaltenoEshopPostItem.is_share_info = false;

            }
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(mSocialImg)
                    .setImageUrl(Uri.parse(shareUrl))
                    .setCaption(mPostStoryDescription.getText().toString() + " \r\nShop my outfit: " + shareUrl + " #Calteno #ilovegoxip")
                    .setUserGenerated(true)
                    .build();

            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .setShareHashtag( new ShareHashtag.Builder().setHashtag("#ilovegoxip").build() )
                    .build();

            TempInformation.isShareToFacebook = true;
            TempInformation.mSharePhotoContent = content;

            // The spinner is shown and hidden within the same call, since the content is only
            // stored and not sent.
            mProgressDialog.setVisibility(View.GONE);
        } else {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareUrl))
                    .build();

            ShareDialog.show(getActivity(), content);
        }
    }

    /**
     * Square RGB_565 snapshot of tempView, reused by the Instagram and Facebook steps and recycled
     * in onDestroy.
     */
    private Bitmap mSocialImg = null;

    /**
     * Returns null for sizes other than 2 or 3; otherwise the visible preview's zoom icon is
     * hidden while tempView is drawn and shown again afterwards.
     */
    private Bitmap getContentToSocialNetwork() {
        Bitmap shareImg = null;
        switch (sDataList.size()) {
            case 2:
                m2View.mRootView.findViewById(R.id.main_img_zoom_icon)
                        .setVisibility(View.INVISIBLE);

                shareImg = createClusterBitmap();

                m2View.mRootView.findViewById(R.id.main_img_zoom_icon)
                        .setVisibility(View.VISIBLE);
                break;
            case 3:
                m3View.mRootView.findViewById(R.id.main_img_zoom_icon)
                        .setVisibility(View.INVISIBLE);

                shareImg = createClusterBitmap();

                m3View.mRootView.findViewById(R.id.main_img_zoom_icon)
                        .setVisibility(View.VISIBLE);
                break;
        }

        return shareImg;
    }

    //gen temporary view
    private void initTempView() {
        // A size of 2 picks the 2-item caption layout; any other size gets the 3-item one.
        tempView = LayoutInflater.from(this).inflate((sDataList.size() == 2 ? R.layout.view_post2_2_items_cap : R.layout.view_post2_3_items_cap), null);
        tempView.setLayoutParams(new LinearLayoutCompat.LayoutParams(screenWidth, screenWidth));

        FWCircleImageView avatar = (FWCircleImageView) tempView.findViewById(R.id.avatar);
        // Reads AppManager.sUserData, so a user record must already be loaded when the preview
        // opens.
        avatar.setImageUrl(AppManager.sUserData.profile_img);

        ((FWTextView) tempView.findViewById(R.id.tvUserName)).setText(AppManager.sUserData.username);

        //measure
        tempView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY));
        // Measuring and laying out by hand gives the detached view its size; without this pass it
        // would draw at zero size and the share image would be blank.
        tempView.layout(0, 0, screenWidth, screenWidth);
    }

    public Bitmap createClusterBitmap() {

        // RGB_565 drops alpha and uses 2 bytes per pixel; at a 1080 px width that is 1080 × 1080 ×
        // 2 = 2,332,800 bytes.
        Bitmap result = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(result);
        tempView.draw(canvas);

        return result;
    }

    /**
     * First step of posting: shows the spinner, crops the main image of the visible preview, and
     * on success fills tempView and starts SyncToServer.
     */
    private class GetCroppedImg extends SimpleBackgroundTask<Bitmap> {

        public GetCroppedImg(Activity activity) {
            super(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressDialog != null) {
                mProgressDialog.setVisibility(View.VISIBLE);
                hideKeyboard();
            }
        }

        @Override
        protected Bitmap onRun(Object... params) {

            // getCurrentView() is called twice; both calls return the same view because sDataList
            // does not change in between.
            Bitmap main = getCurrentView() != null ? getCurrentView().mMainImage.getCroppedImage() : null;

            return main;
        }

        @Override
        protected void onSuccess(Bitmap bitmap) {

            // img_1 and img_2 are always filled; img_3 only when there are three items.
            if (bitmap != null) {
                ((ImageView) tempView.findViewById(R.id.mainimg)).setImageBitmap(bitmap);
                ((CaltenoImageView) tempView.findViewById(R.id.img_1)).setImageUrl(
                        sDataList.get(0).imgSelected.fastimg,
                        sDataList.get(0).imgSelected.img
                );

                ((CaltenoImageView) tempView.findViewById(R.id.img_2)).setImageUrl(
                        sDataList.get(1).imgSelected.fastimg,
                        sDataList.get(1).imgSelected.img
                );

                if (sDataList.size() == 3) {
                    ((CaltenoImageView) tempView.findViewById(R.id.img_3)).setImageUrl(
                            sDataList.get(2).imgSelected.fastimg,
                            sDataList.get(2).imgSelected.img
                    );
                }

                // The crop is passed as the first task parameter, which SyncToServer.onRun reads
                // as params[0].
                new SyncToServer(getActivity()).execute(bitmap);

            } else if (mProgressDialog != null) {
                mProgressDialog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Second step of posting: saves the crop to the temp image file at quality 100, and if that
     * works uploads it with the shop ids and description, then prepares the share image.
     */
    private class SyncToServer extends SimpleBackgroundTask<Boolean> {

        public SyncToServer(Activity activity) {
            super(activity);
        }

        @Override
        protected Boolean onRun(Object... params) {

            Bitmap bitmap = (Bitmap) params[0];



            return BitmapHelper.saveBitmapToFile(getActivity(), bitmap,
                    FileHelper.getTempImageFilePath(getActivity()), 100);

        }

        @Override
        protected void onSuccess(Boolean result) {
            if (mProgressDialog != null) {
                mProgressDialog.setVisibility(View.GONE);
            }
            // If the save failed, the spinner is already hidden and nothing else happens.
            if (result) {

                if (sDataList == null || sDataList.size() < 2 ) {
                    return;
                }

                String shopList = "";
                String tags = "12";

                // Joins the shop ids with commas and no spaces; ids 7, 9 and 4 give "7,9,4".
                for (int i = 0; i < sDataList.size(); i++) {
                    if ( i == 0 ) {
                        shopList = shopList+ sDataList.get(i).imgSelected.shopid;
                    } else {
                        shopList = shopList +"," + sDataList.get(i).imgSelected.shopid;
                    }
                }


                String desc = mPostStoryDescription.getText().toString();

                if ( StringUtils.isNullOrEmpty(desc) )
                {
                    desc = "";
                }

                File uploadFile;

                // Same temp path that onRun just wrote, so the uploaded file is the crop.
                uploadFile = new File(FileHelper.getTempImageFilePath(getActivity()));

                // Only 2 or 3 items can be posted; any other size ends here without uploading.
                switch ( sDataList.size() ) {
                    case 2:
                        tags = "12";
                        break;
                    case 3:
                        tags = "13";
                        break;
                    default:
                        tags = null;
                }

                if ( tags == null ) {
                    return;
                }

                hideKeyboard();
                if (mProgressDialog != null) {
                    mProgressDialog.setVisibility(View.VISIBLE);
                }

                // The callback runs after the request ends and hides the spinner on both success
                // and failure.
                PostDM.Companion.getInstance().createPost(shopList, desc, uploadFile, 100, 100, new Callback<V4BaseResponse<KyloCreatePostResponse>>() {
                    @Override
                    public void onResponse(Call<V4BaseResponse<KyloCreatePostResponse>> call, Response<V4BaseResponse<KyloCreatePostResponse>> response) {
                        if (mProgressDialog != null) {
                            mProgressDialog.setVisibility(View.GONE);
                        }
                        // Success requires a response, a body, and its success flag; anything else
                        // shows the generic error.
                        if ( response != null && response.body() != null && response.body().success)
                        {
                            if (mSocialImg == null)
                                mSocialImg = getContentToSocialNetwork();

                            TempInformation.isShareToInstagram = isInstagramShare;
                            // Writes the composed share image over the same temp path the crop was
                            // uploaded from, and shareInstagramLink points there for the Instagram
                            // step.
                            BitmapHelper.saveBitmapToFile(getActivity(), mSocialImg,
                                    FileHelper.getTempImageFilePath(getActivity()), 100);
                            TempInformation.shareInstagramLink = FileHelper.getTempImageFilePath(getActivity());


                            // Analytics and the Facebook step only run when the server returns a
                            // share URL.
                            if ( response.body().data != null &&response.body().data.getShareUrl() != null )
                            {
                                AnalyticsHelper.trackEvent("Share to social media", new AnalyticsHelper.EventMapBuilder().add("LINK", response.body().data.getShareUrl()));
                                shareToFacebook(response.body().data.getShareUrl());
                            }
                        } else {
                            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", getString(R.string.WARNING__SOMETHING_WENT_WRONG_PLEASE_TRY_AGAIN_LATER));
                        }
                    }

                    @Override
                    public void onFailure(Call<V4BaseResponse<KyloCreatePostResponse>> call, Throwable t) {
                        if (mProgressDialog != null) {
                            mProgressDialog.setVisibility(View.GONE);
                        }
                        CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", getString(R.string.WARNING__SOMETHING_WENT_WRONG_PLEASE_TRY_AGAIN_LATER));
                    }
                });


            }
        }


    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, which is
     * turned into false here.
     */
    private boolean isInstalledInstagram() {
        boolean appInstalled;
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }
}
