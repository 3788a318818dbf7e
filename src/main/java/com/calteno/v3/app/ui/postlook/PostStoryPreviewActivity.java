/*
 * Previews a post made of two or three selected shop items around a main image, then uploads it.
 * updateUI reads the main image URL from the intent and the item list from the static sDataList.
 * It shows the matching two- or three-item layout and builds an off-screen square copy in
 * tempView. Posting first checks for a guest user and for storage permissions. It then chains two
 * background tasks: GetCroppedImg crops the main image, and SyncToServer saves the crop to a temp
 * file and sends it through PostDM with the joined shop ids and the description. One progress
 * dialog is shown and hidden across that chain. The Facebook login state greys or restores the
 * share icon, and the Instagram icon appears only when that app is installed.
 */
package com.calteno.v3.app.ui.postlook;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.calteno.app.R;
import com.calteno.app.datamanager.PostDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.ScreenUtils;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.BitmapHelper;
import com.calteno.app.utils.common.FileHelper;
import com.calteno.app.utils.common.SimpleBackgroundTask;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloCreatePostResponse;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v2.app.model.SelectedImgModel;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.view.BaseViewPost2;
import com.calteno.v2.app.view.ViewPost2_2Items;
import com.calteno.v2.app.view.ViewPost2_3Items;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.response.BaseResponse;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostStoryPreviewActivity extends BaseActivity
{
	/**
	 * Selected items read by every step. A size of 2 or 3 picks the layout, and null closes the
	 * screen in setupPreviewShopItems.
	 */
	public static ArrayList<SelectedImgModel>	sDataList;
	public static String			EXTRA_IMG_URL = "EXTRA_IMG_URL";
	PreferenceManager mPreferenceManager;
	ProgressDialog mProgressDialog;
	/**
	 * Set only through withFacebookShare, so it always matches the grey state of the Facebook
	 * icon.
	 */
	boolean isFacebookShare = false;
	boolean isInstagramShare = false;

	@BindView(R.id.poststory2_description) FWEditText	mPostStoryDescription;
	@BindView(R.id.share_fb) ImageView mShareFacebook;
	@BindView(R.id.share_instagram) ImageView mShareInstagram;
	@BindView(R.id.parent_scrollview) ScrollView mScrollView;

	private String sMainImageUrl;
	ViewPost2_2Items m2View;
	ViewPost2_3Items m3View;
	int screenWidth;
	/**
	 * Never attached to the window; it is measured and laid out by hand in initTempView.
	 */
	View tempView;

	CallbackManager callbackManager;

	@Override
	public int getLayout()
	{
		return R.layout.fragment_post_story2_preview;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsHelper.screenTrack("Post create Preview");
	}

	@Override
	protected void updateUI()
	{
		super.updateUI();
		if (getIntent().getExtras() != null) {
			sMainImageUrl = getIntent().getExtras().getString(EXTRA_IMG_URL, "");
		}
		// A missing extras bundle leaves the URL null, and a null or empty URL closes the screen,
		// since there is no main image to preview.
		if (StringUtils.isNullOrEmpty(sMainImageUrl)) {
			finish();
		}
		screenWidth = (int) ScreenUtils.getScreenWidth(this);

		mPreferenceManager = new PreferenceManager(this);

		if (isInstalledInstagram()) {
			mShareInstagram.setVisibility(View.VISIBLE);
			mPreferenceManager = new PreferenceManager(this);
			// The stored preference picks the coloured logo when true and the grey one otherwise.
			this.isInstagramShare = mPreferenceManager.getBooleanPref("PREF_INSTAGRAM_STATUS");
			mShareInstagram.setImageResource(this.isInstagramShare?R.drawable.ic_instagram_logo:R.drawable.ic_instagram_gray);
		} else {
			mShareInstagram.setVisibility(View.GONE);
		}
		// Must exist before the login callback is registered below.
		callbackManager = CallbackManager.Factory.create();

		m2View = new ViewPost2_2Items(findViewById(R.id.viewpsot2_2items));
		m3View = new ViewPost2_3Items(findViewById(R.id.viewpsot2_3items));
		// View 2, 3
		m2View.gone();
		// Both layouts start hidden, and setupPreviewShopItems then reveals only the one matching
		// the list size.
		m3View.gone();
		checkFacebookLogin();
		// Sets the icon at once from the current token, because the tracker started above reports
		// only later changes.
		withFacebookShare(isFacebookLogin());

		setupPreviewShopItems();
		m2View.mMainImage.setParentScrollView(mScrollView);
		m3View.mMainImage.setParentScrollView(mScrollView);

		mProgressDialog = ProgressDialog.show(this, "", "Posting ...");
		// The dialog is created once and hidden right away, so the background tasks can show and
		// hide this same instance.
		mProgressDialog.hide();

		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
		{
			@Override
			public void onSuccess(LoginResult loginResult)
			{
				// A successful login re-runs the token check, which enables sharing only if the
				// token carries the publish permission.
				checkFacebookLogin();
			}

			@Override
			public void onCancel()
			{
			}

			@Override
			public void onError(FacebookException error)
			{
				AppLog.e(error.toString());
				// A login error turns sharing off, while a cancel leaves the current state as it
				// is.
				withFacebookShare(false);
			}
		});
		this.setActionBarTitle(getString(R.string.TITLE__POST_LAYOUT));
	}

	private void setupPreviewShopItems()
	{
		if (sDataList == null)
		{
			finish();
			return;
		}
		// tempView is built before the switch. A size other than 2 or 3 leaves both layouts
		// hidden.
		initTempView();
		switch (sDataList.size())
		{
			case 2:
				m2View.visible();
				m2View.setMainImage(sMainImageUrl);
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

	private void initTempView() {
		// Two items pick the two-item caption layout; any other size picks the three-item one.
		tempView = LayoutInflater.from(this).inflate(sDataList.size()==2? R.layout.view_post2_2_items_cap:R.layout.view_post2_3_items_cap,null);
		// Square side equal to the screen width, for example 1080 by 1080 on a 1080-pixel-wide
		// screen.
		LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(screenWidth, screenWidth);
		tempView.setLayoutParams(params);
		((CaltenoImageView)tempView.findViewById(R.id.img_1)).setImageUrl(sDataList.get(0).imgSelected.fastimg, sDataList.get(0).imgSelected.img);
		((CaltenoImageView)tempView.findViewById(R.id.img_2)).setImageUrl(sDataList.get(1).imgSelected.fastimg, sDataList.get(1).imgSelected.img);
		((FWCircleImageView)tempView.findViewById(R.id.avatar)).setImageUrl(AppManager.sUserData.profile_img);
		((FWTextView)tempView.findViewById(R.id.tvUserName)).setText(AppManager.sUserData.username);
		if (sDataList.size()==3)
		{
			((CaltenoImageView)tempView.findViewById(R.id.img_3)).setImageUrl(sDataList.get(2).imgSelected.fastimg, sDataList.get(2).imgSelected.img);
		}
		// Explicit EXACTLY specs and layout give the detached view a real size. Without them its
		// children would have no bounds to draw into.
		tempView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY));
		tempView.layout(0,0,screenWidth,screenWidth);
	}

	/**
	 * First step of the posting chain: it crops the visible main image and hands the result to
	 * SyncToServer.
	 */
	private class GetCroppedImg extends SimpleBackgroundTask<Bitmap>
	{

		public GetCroppedImg(Activity activity) {
			super(activity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mProgressDialog != null)
			{
				mProgressDialog.show();
				// The keyboard is hidden only when the dialog exists.
				mUtils.hideSoftKeyboard(getCurrentFocus());
			}
		}

		@Override
		protected Bitmap onRun(Object... arg0)
		{
			if (getCurrentView() != null) {
				// getCurrentView returns null for sizes other than 2 or 3, and that null result
				// ends the chain.
				return getCurrentView().mMainImage.getCroppedImage();
			}
			return null;
		}

		@Override
		protected void onSuccess(Bitmap bitmap)
		{
			if (bitmap != null)
			{
				((ImageView) tempView.findViewById(R.id.mainimg)).setImageBitmap(bitmap);
				new SyncToServer(getActivity()).execute(bitmap);
			} else if (mProgressDialog != null) {
				// With no bitmap the chain stops here, so the dialog must be hidden here or it
				// would stay up.
				mProgressDialog.hide();
			}
		}
	}

	/**
	 * Second step of the chain: it saves the cropped bitmap and, if that works, sends the
	 * create-post request.
	 */
	private class SyncToServer extends SimpleBackgroundTask<Boolean>
	{
		public SyncToServer(Activity activity) {
			super(activity);
		}

		@Override
		protected Boolean onRun(Object... args) {
			Bitmap bitmap = (Bitmap) args[0];
			// The bitmap goes to the shared temp image path, the same path read back below to
			// build the upload file.
			return BitmapHelper.saveBitmapToFile(getActivity(), bitmap, FileHelper.getTempImageFilePath(getActivity()), 100);
		}

		@Override
		protected void onSuccess(Boolean success) {
			if (mProgressDialog != null) {
				// The dialog is hidden first, and it is shown again only once a request is
				// actually sent.
				mProgressDialog.hide();
			}
			if (success)
			{
				if (sDataList != null && sDataList.size() >= 2)
				{
					String sProducts = "";
					// Joins shop ids with commas and no trailing separator. For example, ids 5, 9
					// and 12 give "5,9,12".
					for (int i=0; i < sDataList.size(); i++)
					{
						if (i==0)
						{
							sProducts += sDataList.get(i).imgSelected.shopid;
						} else {
							sProducts += ","+sDataList.get(i).imgSelected.shopid;
						}
					}
					String description = mPostStoryDescription.getText().toString();
					// A null or empty description is sent as an empty string.
					description = (StringUtils.isNullOrEmpty(description)) ? "" : description;
					File file = new File(FileHelper.getTempImageFilePath(getActivity()));
					// A missing temp file skips the request silently, with the dialog already
					// hidden.
					if (file.exists()) {
						String type = null;
						switch (sDataList.size())
						{
							case 2:
								type = "12";
								break;
							case 3:
								type = "13";
								break;
						}
						// A list size other than 2 or 3 leaves type null and stops before any
						// request.
						if (type == null) {
							return;
						}
						mProgressDialog.show();
						mUtils.hideSoftKeyboard(getCurrentFocus());
						// Sends the joined ids, the description and the saved file.
						PostDM.Companion.getInstance().createPost(
								sProducts,
								description,
								file,
								100,
								100,
								new Callback<V4BaseResponse<KyloCreatePostResponse>>() {
									// Both callbacks hide the dialog; a post the server did not
									// create, or a failed request, is also said.
									@Override
									public void onResponse(final Call<V4BaseResponse<KyloCreatePostResponse>> call, final Response<V4BaseResponse<KyloCreatePostResponse>> response) {
										if (mProgressDialog != null) {
											mProgressDialog.hide();
										}
										if (response.body() == null || !response.body().success) {
											CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", getString(R.string.WARNING__SOMETHING_WENT_WRONG_PLEASE_TRY_AGAIN_LATER));
										}
									}

									@Override
									public void onFailure(final Call<V4BaseResponse<KyloCreatePostResponse>> call, final Throwable throwable) {
										if (mProgressDialog != null) {
											mProgressDialog.hide();
										}
										CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", getString(R.string.WARNING__SOMETHING_WENT_WRONG_PLEASE_TRY_AGAIN_LATER));
									}
								}
						);
					}
				}
			}
		}
	}

	@OnClick(R.id.post_story_post)
	public void postStoryNow()
	{
		// Guests get a SIGNUP_OR_LOGIN event instead of posting.
		if (AppManager.sUserData.isGuest)
		{
			EventBus.getDefault().post(new MessageEvent("SIGNUP_OR_LOGIN", null));
			return;
		}
		doStartPost();
	}

	private void doStartPost()
	{
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
		// Both read and write storage permissions must be held before cropping starts.
		if (EasyPermissions.hasPermissions(this,perms))
		{
			// Already have permission, do the thing
			new GetCroppedImg(this).execute();
		} else {
			// Do not have permissions, request them now
			new RxPermissions(this).request(perms).subscribe(granted -> {
				// On a grant the method calls itself again, which now finds the permissions held
				// and starts the crop. A denial does nothing.
				if (granted) {
					doStartPost();
				}
			});
		}
	}

	public void handleOnResponse(BaseResponse<APIModel.CaltenoEshopPostItem> resp)
	{
		// Only hides the dialog; the response is not read.
		mProgressDialog.hide();
	}

	private BaseViewPost2 getCurrentView()
	{
		// Maps list size to the visible layout: 2 to m2View, 3 to m3View, anything else to null.
		switch (sDataList.size())
		{
			case 2:
				return m2View;
			case 3:
				return m3View;
		}
		return null;
	}

	AccessTokenTracker mAccessTokenTracker;

	private void checkFacebookLogin()
	{
		// Asks for an asynchronous token refresh; the tracker created next receives the result as
		// a token change.
		AccessToken.refreshCurrentAccessTokenAsync();
		mAccessTokenTracker = new AccessTokenTracker()
		{
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken)
			{
				if (isFacebookLogin())
				{
					boolean isPublishAction = false;
					if (mAccessTokenTracker != null) {
						// Sharing counts as available only if the current token lists
						// publish_actions, compared ignoring case.
						for (String ite : AccessToken.getCurrentAccessToken().getPermissions()) {
							if (ite.equalsIgnoreCase("publish_actions")) {
								isPublishAction = true;
								break;
							}
						}
					}
					withFacebookShare(isPublishAction);
				} else {
					withFacebookShare(false);
				}
			}
		};
		mAccessTokenTracker.startTracking();
	}

	private boolean isFacebookLogin()
	{
		return AccessToken.getCurrentAccessToken() != null;
	}

	private void withFacebookShare(boolean isShare)
	{
		isFacebookShare = isShare;
		// The icon is greyed exactly when sharing is off.
		setImageGray(mShareFacebook, !isShare);
	}

	/**
	 * Despite its name, a true second argument applies a zero-saturation filter that greys the
	 * image, and false removes the filter. A null view is ignored.
	 */
	private void setImageGray(ImageView v, boolean mActivate) {
		if (v != null) {
			if (!mActivate) {
				v.clearColorFilter();
			} else {
				ColorMatrix matrix = new ColorMatrix();
				matrix.setSaturation(0);
				ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
				v.setColorFilter(cf);
			}
		}
	}

	private boolean isInstalledInstagram()
	{
		boolean installed = false;
		try
		{
			PackageManager packageManager = getPackageManager();
			// getApplicationInfo throws NameNotFoundException when the package is absent, which
			// leaves installed false.
			packageManager.getApplicationInfo("com.instagram.android", 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return installed;
	}
}
