/*
 * Runs the preview screen for posting a look: it shows the chosen image, a description field and a
 * list of share targets, then crops, saves and uploads the image when the user taps post. A post
 * runs as a chain of callbacks: cropImageTask crops in the background, saveBitmapFileTask writes a
 * JPEG to FileHelper's temp image path, and createPost uploads that file with the description,
 * product ids and crop size. After the success dialog is clicked, the chain goes on to Facebook
 * sharing, then the Instagram event, then exit. The mIsPosting and mIsCalling flags block repeat
 * taps until a step fails or a response arrives, and one CallbackManager serves both Facebook
 * login and the share dialog.
 */
package com.calteno.app.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.calteno.app.FWApp
import com.calteno.app.R
import com.calteno.app.activities.PostLookRevampActivity
import com.calteno.app.adapters.PostShareAdapter
import com.calteno.app.datamanager.PostDM
import com.calteno.app.models.CreatePostFinish
import com.calteno.app.models.FacebookMediaModel
import com.calteno.app.models.ImageSelectModel
import com.calteno.app.models.InstagramMediaModel
import com.calteno.app.models.ShareMediaModel
import com.calteno.app.models.ShareToIG
import com.calteno.app.ui.CroppedSquareImageView
import com.calteno.app.ui.FWEditText
import com.calteno.app.ui.FWTextView
import com.calteno.app.utils.AppManagerFuture
import com.calteno.app.utils.ErrorUtils
import com.calteno.app.utils.ScreenUtils
import com.calteno.app.utils.TempInformation
import com.calteno.app.utils.common.BitmapHelper
import com.calteno.app.utils.common.CustomAsyncTask
import com.calteno.app.utils.common.FileHelper
import com.calteno.model.V4BaseResponse
import com.calteno.model.kylo.KyloCreatePostResponse
import com.calteno.v3.app.utils.AppUtils
import java.io.File
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostLookPreviewFragment : Fragment() {

    /**
     * Progress dialog shown while a post is running; createProgressDialog replaces it and
     * showProgress(false) dismisses it.
     */
    private var mAlertDialog: AlertDialog? = null
    private var mSelectedModel: ImageSelectModel? = null
    /**
     * Comma-free opaque string from the arguments, passed unchanged to PostDM.createPost; it falls
     * back to empty when no argument is set.
     */
    private var mProductIds: String = ""

    private var mAdapter: PostShareAdapter? = null
    /**
     * Share list starts expanded; each arrow tap flips this flag and drives animateShare.
     */
    private var mIsShareExpand = true
    /**
     * Height of the share list from its first layout, reused so the list keeps its size when
     * collapsed to zero items.
     */
    private var mRvHeight: Int = 0

    /**
     * Created once in setFacebook; both the login callback and the share dialog callback are
     * registered on it, and onActivityResult feeds results into it.
     */
    private var mCallbackManager: CallbackManager? = null
    /**
     * Set from the share list's checkbox listener; they decide which share steps run after a
     * successful post.
     */
    private var mIsIgShare = false
    private var mIsFacebookShare = false

    /**
     * Replaced with the cropped bitmap's size before upload, so 100 is only used if createPost ran
     * without a saved crop.
     */
    private var mCropImageWidth = 100
    private var mCropImageHeight = 100

    /**
     * Cropped bitmap kept after a successful save so shareFacebook can attach it.
     */
    private var mBitmap: Bitmap? = null
    /**
     * Guards the whole crop, save and upload chain; it is cleared when any step fails or the
     * server responds.
     */
    private var mIsPosting = false
    /**
     * Guards only the network call, so a second createPost cannot start while one is in flight.
     */
    private var mIsCalling = false

    private var mIsShowing = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_post_look_review, container, false)
    }

    /**
     * Reads the arguments set by newInstance, then builds the header, user row, image, share list
     * and Facebook login callback, in that order; each builder uses requireView, so the view must
     * already exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mSelectedModel = arguments?.getSerializable(PostLookRevampActivity.SELECTED_IMAGE_MODEL_KEY) as? ImageSelectModel
        mProductIds = arguments?.getString(PRODUCT_IDS_KEY) ?: ""

        setHeader()
        setUser()
        setContent()
        setShare()

        setFacebook()
    }

    /**
     * Entry point for the post button; a second tap while posting is ignored, otherwise the
     * progress dialog opens and the crop step starts.
     */
    private fun goPost() {
        if (mIsPosting) {
            return
        }
        mIsPosting = true
        showProgress(true)
        cropImageTask()
    }

    /**
     * If the activity is gone, nothing runs and mIsPosting stays set; when the crop yields a
     * Bitmap, the chain goes on to the save step.
     */
    private fun cropImageTask() {
        if (activity == null) {
            return
        }

        activity!!.let { fragmentActivity ->
            CustomAsyncTask(fragmentActivity, doInBackgroundTask = {
                var bitmap: Bitmap? = null
                try {
                    // The view is looked up through the activity inside the background function,
                    // and any exception leaves bitmap null, which postTask treats as a failed
                    // crop and clears the posting state.
                    val imgCrop = fragmentActivity.findViewById<CroppedSquareImageView>(R.id.imgMain)
                    bitmap = imgCrop.getCroppedImage()
                } catch (ex: Exception) {
                }
                bitmap
            }, postTask = {
                if (it is Bitmap) {
                    saveBitmapFileTask(it)

                } else {
                    mIsPosting = false
                    showProgress(false)
                }
            }, preTask = {
            }).execute()
        }
    }

    /**
     * Writes the cropped bitmap to the temp image path in the background; only an explicit true
     * result continues, and false, null or an exception ends the post and hides the progress
     * dialog.
     */
    private fun saveBitmapFileTask(bitmap: Bitmap) {
        if (activity == null) {
            return
        }

        activity!!.let { fragmentActivity ->
            val task = CustomAsyncTask(fragmentActivity, doInBackgroundTask = {
                var success: Boolean? = null
                try {
                    // Lower JPEG quality for larger bitmaps
                    val sizeComp = BitmapHelper.sizeOf(bitmap) / 3 / (1024 * 1024)
                    // The size value is divided by 3 and by 1024*1024 before the check: 31,457,280
                    // gives 10 and quality 80, while 30,000,000 gives 9 and keeps quality 100.
                    val quality = if (sizeComp >= 10) 80 else 100
                    // The same temp path is later read by createPost for upload and by
                    // shareToInstagram for the event.
                    success = BitmapHelper.saveBitmapToJPGFile(fragmentActivity, bitmap, FileHelper.getTempImageFilePath(fragmentActivity), quality)
                } catch (ex: Exception) {
                }
                success
            }, postTask = {
                if (it is Boolean && it) {
                    // Width and height are stored from the bitmap that was saved, so the upload
                    // reports the size of the file it sends.
                    mCropImageHeight = bitmap.height
                    mCropImageWidth = bitmap.width
                    mBitmap = bitmap

                    createPost()
                } else {
                    mIsPosting = false
                    showProgress(false)
                }
            }, preTask = {
            })
            task.execute()
        }
    }

    /**
     * Uploads the saved temp file with the description and crop size; the response handler clears
     * both busy flags and hides the progress dialog before showing any result.
     */
    private fun createPost() {
        if (mIsCalling) {
            return
        }
        mIsCalling = true

        val realView = requireView()

        val etDescrp = realView.findViewById<FWEditText>(R.id.etDescrp)
        val description = etDescrp?.text.toString()

        // Must match the path written in saveBitmapFileTask, which is why both calls use
        // FileHelper.getTempImageFilePath.
        val imgPath = FileHelper.getTempImageFilePath(activity)
        val imgFile = File(imgPath)


        PostDM.getInstance().createPost(mProductIds, description, imgFile, mCropImageWidth, mCropImageHeight, object : Callback<V4BaseResponse<KyloCreatePostResponse>> {
            override fun onResponse(
                call: Call<V4BaseResponse<KyloCreatePostResponse>>,
                response: Response<V4BaseResponse<KyloCreatePostResponse>>
            ) {
                if (activity == null) {
                    return
                }

                mIsCalling = false
                mIsPosting = false
                showProgress(false)

                // On success the user must click the dialog before any share or exit happens; the
                // share URL comes from the response body and may be null.
                if (response.isSuccessful) {
                    AppUtils.showAlertDialog(activity, R.style.PermissionDialog, getString(R.string.POST__POST_SUCCESSFUL), false, DialogInterface.OnClickListener { _, _ ->
                        val result = response.body()?.data as? KyloCreatePostResponse
                        val shareUrl = result?.shareUrl
                        // Facebook comes first when selected because shareFacebook itself goes on
                        // to the Instagram step, so both shares run in turn when both are checked.
                        if (mIsFacebookShare) {
                            shareFacebook(mBitmap, description, shareUrl)
                        } else if (mIsIgShare) {
                            shareToInstagram(shareUrl)
                        } else {
                            exit()
                        }
                    }, null)
                } else {
                    // On an error response, a dialog appears only when the parsed message is
                    // non-empty; the screen stays open so the user can post again.
                    val errorArgs = ErrorUtils.parseError(response)
                    val errorString = errorArgs.getErrorMsg()
                    if (errorString.isNotEmpty()) {
                        AppUtils.showAlertDialog(activity, R.style.PermissionDialog, errorString, true, null, null)
                    }
                }
            }

            // A network failure only resets the flags and hides the progress dialog, with no
            // message, leaving the screen ready for another try.
            override fun onFailure(call: Call<V4BaseResponse<KyloCreatePostResponse>>, t: Throwable) {
                mIsCalling = false
                mIsPosting = false
                showProgress(false)
            }
        })
    }

    /**
     * Wires the title texts, the post button to goPost and the back button to popItself.
     */
    private fun setHeader() {
        val realView = requireView()

        val tvTitle = realView.findViewById<FWTextView>(R.id.tvTitle)
        tvTitle.text = getString(R.string.TITLE__POST_LAYOUT)

        val tvPost = realView.findViewById<FWTextView>(R.id.tvPost)
        tvPost.text = getString(R.string.NEW_POST)

        val llPost = realView.findViewById<LinearLayout>(R.id.loPost)
        llPost.setOnClickListener {
            goPost()
        }

        val llBack = realView.findViewById<LinearLayout>(R.id.loBack)
        llBack.setOnClickListener {
            popItself()
        }
    }

    /**
     * Returns early when there is no cached user; otherwise it loads the profile image as a circle
     * with a transparent placeholder and shows the user's name.
     */
    private fun setUser() {
        val result = AppManagerFuture.sUserData ?: return

        val ctx: Context = FWApp.getFWAppContext()

        val realView = requireView()

        val imgUser = realView.findViewById<ImageView>(R.id.imgUser)
        Glide.with(ctx)
            .load(result.profile_img)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(ColorDrawable(ContextCompat.getColor(ctx, R.color.color_transparent)))
            .into(imgUser)

        val tvUser = realView.findViewById<FWTextView>(R.id.tvUser)
        tvUser.text = result.name
    }

    /**
     * Sets the description hint and loads the selected image into the crop view, which is sized to
     * a square using the screen width as its height.
     */
    private fun setContent() {
        val realView = requireView()

        val etDescrp = realView.findViewById<FWEditText>(R.id.etDescrp)
        etDescrp.hint = getString(R.string.post_story_describe_fashion_hint)

        val imgMain = realView.findViewById<CroppedSquareImageView>(R.id.imgMain)
        imgMain.layoutParams.height = ScreenUtils.getScreenWidth(activity).toInt()

        if (mSelectedModel != null) {
            // Disk and memory caches are skipped, so the image is decoded again from its source
            // each time this screen is built.
            Glide.with(this)
                .load(mSelectedModel!!.image)
                .placeholder(ColorDrawable(ContextCompat.getColor(FWApp.getFWAppContext(), R.color.grey_200)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // Only bitmap-backed drawables are used, because the crop view is given
                        // resource.bitmap directly.
                        if (resource !is BitmapDrawable) {
                            return
                        }

                        val realView = this@PostLookPreviewFragment.view ?: return
                        // The cross-fade transition runs on a plain BitmapImageViewTarget over the
                        // crop view, and the bitmap itself is set on the crop view 500 ms later.
                        transition?.transition(resource, BitmapImageViewTarget(realView.findViewById<CroppedSquareImageView>(R.id.imgMain)))

                        realView.findViewById<CroppedSquareImageView>(R.id.imgMain).let { view ->
                            view.postDelayed({
                                val imgCrop = view
                                imgCrop.setImageBitmap(resource.bitmap)
                            }, 500)
                        }
                    }
                })
        }
    }

    /**
     * Builds the collapsible share list; the arrow shows ic_arrow_down while expanded and
     * ic_arrow_up while collapsed, both at setup and on every toggle.
     */
    private fun setShare() {
        val realView = requireView()

        val tvShareTitle = realView.findViewById<FWTextView>(R.id.tvShareTitle)
        tvShareTitle.text = getString(R.string.post_review_also_post_to)

        val imgArrow = realView.findViewById<ImageView>(R.id.imgArrow)
        imgArrow.setBackgroundResource(if (mIsShareExpand) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up)

        val loArrow = realView.findViewById<FrameLayout>(R.id.loArrow)
        loArrow.setOnClickListener {
            mIsShareExpand = !mIsShareExpand

            val realView = requireView()

            val imgArrow = realView.findViewById<ImageView>(R.id.imgArrow)
            imgArrow.setBackgroundResource(if (mIsShareExpand) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up)

            animateShare(mIsShareExpand)
        }


        val rvShare = realView.findViewById<RecyclerView>(R.id.rvShare)
        rvShare.overScrollMode = View.OVER_SCROLL_NEVER
        rvShare.isNestedScrollingEnabled = false
        rvShare.layoutManager = LinearLayoutManager(activity)

        // The adapter is kept across calls, so its checked state survives if setShare runs again
        // on the same instance.
        if (mAdapter == null) {
            // Checking Facebook sets the flag and starts login if needed; unchecking clears
            // mIsFacebookShare, and the Instagram entry only sets mIsIgShare.
            mAdapter = PostShareAdapter(getShareList(), listener = { shareModel ->
                if (shareModel is FacebookMediaModel) {
                    mIsFacebookShare = shareModel.isChecked
                    if (shareModel.isChecked) {
                        loginFacebook()
                    }
                } else if (shareModel is InstagramMediaModel) {
                    mIsIgShare = shareModel.isChecked
                }
            })
        }

        rvShare.adapter = mAdapter

        // Remember the list's first laid-out height so it stays fixed while collapsing/expanding
        requireView().findViewById<RecyclerView>(R.id.rvShare).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                requireView().findViewById<RecyclerView>(R.id.rvShare).let {
                    // The listener removes itself on its first call, so mRvHeight holds the height
                    // from the first layout only.
                    it.removeOnLayoutChangeListener(this)
                    mRvHeight = requireView().findViewById<RecyclerView>(R.id.rvShare).height
                }
            }
        })
    }

    /**
     * Facebook is always listed; Instagram is added only when the app detects it as installed, so
     * the list has one or two entries.
     */
    private fun getShareList(): ArrayList<ShareMediaModel> {
        val list: ArrayList<ShareMediaModel> = ArrayList()

        list.add(FacebookMediaModel())

        if (AppUtils.isInstalledInstagram(activity)) {
            list.add(InstagramMediaModel())
        }

        return list
    }

    /**
     * Collapse clears the adapter's items and notifies removal of the old count; expand adds a new
     * list from getShareList and notifies insertion at position 0. mIsFacebookShare and mIsIgShare
     * are not changed here.
     */
    private fun animateShare(isExpand: Boolean) {
        val realView = requireView()

        val rvShare = realView.findViewById<RecyclerView>(R.id.rvShare)
        // Pins the list to its first measured height before the item count changes.
        rvShare.layoutParams.height = mRvHeight

        mAdapter?.let {
            if (!isExpand) {
                val size = it.itemCount
                it.items?.clear()
                it.notifyItemRangeRemoved(0, size)
            } else {
                val list: ArrayList<ShareMediaModel> = getShareList()
                it.items?.addAll(list)

                it.notifyItemRangeInserted(0, list.size)
            }
        }
    }

    /**
     * Goes back only when hosted by PostLookRevampActivity; in any other activity the back button
     * does nothing.
     */
    private fun popItself() {
        if (activity is PostLookRevampActivity) {
            (activity as PostLookRevampActivity).popFragment()
        }
    }

    /**
     * Turning it on always builds a new dialog; turning it off dismisses the current one if it
     * exists.
     */
    fun showProgress(isOn: Boolean) {
        if (isOn) {
            createProgressDialog()
        } else {
            if (mAlertDialog != null) {
                mAlertDialog!!.dismiss()
            }
        }
    }

    /**
     * Any existing dialog is dismissed first, so only one progress dialog is on screen at a time;
     * the new one cannot be cancelled by back or by touching outside.
     */
    @SuppressLint("InflateParams")
    private fun createProgressDialog() {
        if (mAlertDialog != null) {
            mAlertDialog!!.dismiss()
        }

        // Set true here and cleared by the dismiss listener.
        mIsShowing = true
        val dialogBackground = LayoutInflater.from(activity).inflate(R.layout.view_progress_dialog, null)
        val tvTitle = dialogBackground.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = dialogBackground.findViewById<TextView>(R.id.tvMessage)
        tvTitle.text = getString(R.string.post_wait)
        tvMessage.text = getString(R.string.post_uploading)

        mAlertDialog = AlertDialog.Builder(activity).setView(dialogBackground).create()

        mAlertDialog?.setOnDismissListener { mIsShowing = false }
        mAlertDialog?.setCancelable(false)
        mAlertDialog?.setCanceledOnTouchOutside(false)
        mAlertDialog?.show()
    }

    /**
     * Registers the login callback on the shared CallbackManager; cancel or error calls
     * setItemChecked with false for a FacebookMediaModel, while success does nothing here.
     */
    private fun setFacebook() {
        if (mCallbackManager == null) {
            mCallbackManager = CallbackManager.Factory.create()
        }

        LoginManager.getInstance().registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                mAdapter?.setItemChecked(FacebookMediaModel(), false)
            }

            override fun onError(error: FacebookException?) {
                mAdapter?.setItemChecked(FacebookMediaModel(), false)
            }

            override fun onSuccess(result: LoginResult?) {
            }
        })
    }

    /**
     * Logged in means the SDK has a current access token; expiry is not checked.
     */
    private fun isLoggedInFacebook(): Boolean {
        return AccessToken.getCurrentAccessToken() != null
    }

    /**
     * Starts a login with the email and public_profile read permissions only when there is no
     * token; the result comes back through onActivityResult.
     */
    private fun loginFacebook() {
        if (isLoggedInFacebook()) {
            return
        }
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
    }

    private fun shareFacebook(bitmap: Bitmap?, description: String, url: String?) {
        // Without a bitmap or share URL the Facebook step is skipped and the chain goes on to the
        // Instagram step, which ends with exit.
        if (bitmap == null || url == null) {
            shareToInstagram(url)
            return
        }

        // The caption joins the description and share URL with CRLF and fixed hashtags; the same
        // text is also passed as the share hashtag.
        val content = "$description\r\nShop my outfit: $url #Calteno #ilovegoxip"
        val imageContent = SharePhoto.Builder()
            .setBitmap(bitmap)
            .setImageUrl(Uri.parse(url))
            .setCaption(content)
            .setUserGenerated(true)
            .build()

        val content2 = SharePhotoContent.Builder()
            .addPhoto(imageContent)
            .setShareHashtag(ShareHashtag.Builder().setHashtag(content).build())
            .build()

        // The share callback is registered on mCallbackManager after show; success, cancel and
        // error all go on to shareToInstagram with the same URL.
        val dialog = ShareDialog(this)
        dialog.show(content2)
        dialog.registerCallback(mCallbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                shareToInstagram(url)
            }

            override fun onCancel() {
                shareToInstagram(url)
            }

            override fun onError(error: FacebookException) {
                shareToInstagram(url)
            }
        })
    }

    /**
     * Posts a ShareToIG event with the temp image path and share URL only when Instagram was
     * checked and the activity exists; exit runs in every case.
     */
    private fun shareToInstagram(url: String?) {
        if (activity != null && mIsIgShare) {
            val data = ShareToIG(FileHelper.getTempImageFilePath(activity), url)
            EventBus.getDefault().post(data)
        }
        exit()
    }

    /**
     * Sets the finished flag, posts CreatePostFinish, then finishes the activity after 500 ms; if
     * the fragment has no view, the safe call skips the delayed finish.
     */
    private fun exit() {
        TempInformation.isCreatePostFinish = true
        EventBus.getDefault().post(CreatePostFinish())

        view?.postDelayed({
            if (activity == null) {
                return@postDelayed
            }
            activity!!.finish()
        }, 500L)
    }

    /**
     * Passes every activity result to the CallbackManager so the Facebook login and share dialog
     * callbacks receive their outcomes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Puts the selected image model and product ids into the arguments Bundle;
         * onActivityCreated reads them back with the same keys.
         */
        fun newInstance(
            selectedModel: ImageSelectModel?, productIds: String
        ): PostLookPreviewFragment {
            // The arguments go into a Bundle, so a fragment the system recreates has them again.
            return PostLookPreviewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PostLookRevampActivity.SELECTED_IMAGE_MODEL_KEY, selectedModel)
                    putString(PRODUCT_IDS_KEY, productIds)
                }
            }
        }

        /**
         * Shared key for writing the product ids in newInstance and reading them in
         * onActivityCreated.
         */
        private const val PRODUCT_IDS_KEY = "PRODUCT_IDS"
    }
}
