/*
 * Lets the user pick a photo for a post from the device album, the camera or Instagram, shows it
 * in a square preview and passes it on when Next is tapped. A draggable bottom sheet holds a
 * non-swipeable ViewPager. The album page is added once storage permission is held, and the
 * Instagram page becomes the second page once a session is active or a login succeeds. Picks from
 * the pages and from the camera all go through onImageSelect, which clears the previous pick's
 * flag, loads the new image into the preview and collapses the sheet. A CreatePostFinish event on
 * EventBus closes the dialog.
 */
package com.calteno.app.fragments.dialog

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calteno.app.FWApp
import com.calteno.app.R
import com.calteno.app.fragments.PostLookSelectAlbumFragment
import com.calteno.app.fragments.PostLookSelectIGFragment
import com.calteno.app.models.AlbumImageModel
import com.calteno.app.models.CameraImageModel
import com.calteno.app.models.CreatePostFinish
import com.calteno.app.models.IGImageModel
import com.calteno.app.models.ImageSelectModel
import com.calteno.app.ui.CustomFontHelper
import com.calteno.app.utils.ScreenUtils
import com.calteno.app.utils.common.FileHelper

import calteno.instagram.Instagram
import calteno.instagram.InstagramUser

import java.io.File

import kotlinx.android.synthetic.main.fragment_post_look_select_photo.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PostLookSelectPhotoDialogFragment : FullScreenDialogFragment() {

    /**
     * Created once in setBottomSheet, so it is null until onActivityCreated has run. Safe calls
     * elsewhere then skip sheet changes instead of failing.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Set through newInstance and called with the current selection, which may be null, when Next
     * is tapped.
     */
    var onNextActionListener: OnNextActionListener? = null
    private var pagerAdapter: PagerAdapter? = null
    private var mAlbumFragment: PostLookSelectAlbumFragment? = null
    private var mIGFragment: PostLookSelectIGFragment? = null
    /**
     * The image now shown in the preview. Its isSelected flag is cleared when a different image
     * replaces it.
     */
    private var mSelectItem: ImageSelectModel? = null
    /**
     * Upper bound for the alpha of the overlay behind the sheet, on the 0 to 255 scale that
     * setAlphaComponent takes, so a fully expanded sheet gives 80% black.
     */
    val MAX_ALPHA = 204
    /**
     * These request codes tell the callbacks apart in onRequestPermissionsResult and
     * onActivityResult.
     */
    val REQUEST_CODE_CAMERA = 2001
    val REQUEST_CODE_STORAGE = 2002
    val REQUEST_CODE_PHOTO_FROM_CAMERA = 2345

    private var mInstagram: Instagram? = null

    companion object {
        fun newInstance(listener: OnNextActionListener? = null):
                PostLookSelectPhotoDialogFragment {
            val frag = PostLookSelectPhotoDialogFragment()
            frag.onNextActionListener = listener
            return frag
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_post_look_select_photo, container, false)
    }

    /**
     * Runs on every resume, including the return from a permission prompt or the camera. Adding
     * the album page again is avoided by isFirstTime and by the page-count guard in
     * addAlbumFragment.
     */
    override fun onResume() {
        super.onResume()
        checkStoragePermission()
    }

    /**
     * The pager adapter must exist before onResume reaches addAlbumFragment, otherwise its null
     * count check adds nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the preview a square as wide as the screen. The sheet's peek height is derived
        // from this.
        mainImage.layoutParams.height = ScreenUtils.getScreenWidth(activity).toInt()
        setHeader()
        setBottomSheet()
        setIG()
        setTab()
        setViewPager()
    }

    fun setViewPager() {
        if (pagerAdapter == null) pagerAdapter = PagerAdapter(childFragmentManager)
        // With swiping off, pages change only through the tab taps.
        viewPager.setSwipeEnable(false)
        viewPager.adapter = pagerAdapter
    }

    fun onImageSelect(image: ImageSelectModel?) {
        // When the source changes, the other page's highlighted cell is reset. For example, an
        // album pick followed by an Instagram pick resets the album page. A camera pick resets
        // whichever page held the last pick. A previous camera pick resets no page.
        if (mSelectItem != null && image != null && image != mSelectItem) {
            if (mSelectItem!! is AlbumImageModel && image !is AlbumImageModel) mAlbumFragment?.resetSelectedPos()
            else if (mSelectItem!! is IGImageModel && image !is IGImageModel) mIGFragment?.resetSelectedPos()
            mSelectItem!!.isSelected = false
        }
        if (image != null) {
            mSelectItem = image
            // Camera images load as a drawable with a cross-fade and a grey placeholder. Other
            // sources load as a bitmap into a custom target. Both skip Glide's caches, so an image
            // from a reused path is decoded again.
            if (image is CameraImageModel) {
                mainImage.resetDisplay()
                Glide.with(FWApp.getFWAppContext()).load(image.image)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .placeholder(ColorDrawable(ContextCompat.getColor(FWApp.getFWAppContext(), R.color.grey_200)))
                    .into(mainImage)
            } else Glide.with(FWApp.getFWAppContext()).asBitmap().load(image.image)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(object :
                    CustomTarget<Bitmap?>() {
                    // Shows the loading drawable when Glide clears the request.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        mainImage.resetDisplay()
                        mainImage.setImageDrawable(ContextCompat.getDrawable(FWApp.getFWAppContext(),
                            R.drawable.img_loading))
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        // The load is not tied to this dialog, so it can finish after its view is gone.
                        if (view == null) return
                        mainImage.resetDisplay()
                        mainImage.setImageBitmap(resource)
                    }
                })
        }
        // Collapses the sheet, even for a null image, so the preview is visible.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun setHeader() {
        val typeface = CustomFontHelper.getBoldTypeFace()
        tvTitle.typeface = typeface
        tvNext.typeface = typeface
        tvTitle.text = getString(R.string.TITLE__CHOOSE_A_PICTURE)
        tvNext.text = getString(R.string.BUTTON__NEXT)
        tvNext.setOnClickListener { onNextActionListener?.onNextAction(mSelectItem) }
        imgBack.setOnClickListener { dismiss() }
    }

    private fun setIG() {
        mInstagram = Instagram(
            activity,
            getString(R.string.instagram_app_id),
            getString(R.string.instagram_app_secret),
            getString(R.string.instagram_redirect_link)
        )
    }

    private fun setTab() {
        val typeface = CustomFontHelper.getBoldTypeFace()
        tvAlbum.text = getString(R.string.SEARCH__ALBUM)
        tvAlbum.typeface = typeface
        tvAlbum.setOnClickListener {
            viewPager?.setCurrentItem(0)
        }

        tvCamera.text = getString(R.string.SEARCH__CAMERA)
        tvCamera.typeface = typeface
        tvCamera.setOnClickListener { checkCameraPermission() }

        tvInstagram.text = getString(R.string.SEARCH__INSTAGRAM)
        tvInstagram.typeface = typeface
        tvInstagram.setOnClickListener {
            // With no Instagram client the tap does nothing. Otherwise the page opens at once, or
            // only after a successful login.
            mInstagram?.let { instagram ->
                if (instagram.session.isActive) addIGFragment()
                else loginIG { addIGFragment() }
            }
        }
    }

    private fun setBottomSheet() {
        if (bottomSheetBehavior == null) {
            bottomSheetBehavior = BottomSheetBehavior.from(loBottom)
            bottomSheetBehavior?.isHideable = false
            bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(view: View, offset: Float) {
                    // The overlay darkens in proportion to how far the sheet is expanded. For
                    // example, offset 0.5 gives 102. Offsets below 0, from a sheet under its peek
                    // height, give fully transparent.
                    val alpha = when {
                        offset <= 0f -> 0
                        offset >= 1f -> MAX_ALPHA
                        else -> (MAX_ALPHA * offset).toInt()
                    }
                    fadeView?.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(
                        FWApp.getFWAppContext(), R.color.black), alpha))
                }

                override fun onStateChanged(view: View, state: Int) {
                    val isExpanded = state == BottomSheetBehavior.STATE_EXPANDED
                    loSheetArrow?.setImageDrawable(ContextCompat.getDrawable(FWApp.getFWAppContext(), if (isExpanded) R.drawable.ic_filter_cursor
                    else R.drawable.ic_filter_cursor_up))
                                    }
            })

            // The header height is known only after layout, so the peek height is set on the first
            // pre-draw. The listener removes itself so this runs once, and returning false skips
            // that single frame. For example, a 1920 high, 1080 wide screen with a 144 header
            // gives 1920 - 1080 - 144 = 696.
            loHeader.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    loHeader.viewTreeObserver.removeOnPreDrawListener(this)
                    // Collapsed sheet fills the space below the square image, minus the header
                    bottomSheetBehavior?.peekHeight =
                        (ScreenUtils.getScreenHeight(activity) - ScreenUtils.getScreenWidth(activity)).toInt() - loHeader.height
                    return false
                }
            })

            // The up arrow matches the initial collapsed state. onStateChanged switches it
            // afterwards.
            loSheetArrow?.setImageDrawable(ContextCompat.getDrawable(FWApp.getFWAppContext(), R.drawable.ic_filter_cursor_up))
        }
        // Set on every call, outside the once-only block, and toggles between expanded and
        // collapsed.
        loSheetArrow.setOnClickListener {
            val isExpanded = bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior?.state = if (isExpanded) BottomSheetBehavior.STATE_COLLAPSED
            else BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed capture is ignored, and the current selection stays.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PHOTO_FROM_CAMERA)
            onCameraResult()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        // Only the first result is read. For the storage request that is the read permission. A
        // storage denial closes the dialog, while a camera denial leaves it open.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                REQUEST_CODE_STORAGE -> addAlbumFragment()
                REQUEST_CODE_CAMERA -> takePhoto()
            }
        } else if (requestCode == REQUEST_CODE_STORAGE) dismiss()
    }

    private fun onCameraResult() {
        activity?.let {
            // Points at the same temp file path that takePhoto handed to the camera as its output.
            onImageSelect(CameraImageModel(FileHelper.getTempImageFilePath(it), ""))
        }
    }

    private fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The file is created before the capture intent starts, so the camera writes into an
        // existing file.
        val tempPath = FileHelper.getTempImageFilePath(requireActivity())
        FileHelper.makeFile(tempPath)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(tempPath)))
        startActivityForResult(intent, REQUEST_CODE_PHOTO_FROM_CAMERA)
    }

    private fun showRationaleDialog(rationale: String, onClick: () -> Unit) {
        val fragment = PermissionDialogFragment.newInstance(rationale, null,
            DialogInterface.OnClickListener { _, _ -> onClick() })
        fragment.show(requireActivity().supportFragmentManager, "javaClass")
    }

    /**
     * When a rationale is due, confirming the dialog does nothing more. The permission is not
     * requested from that path, so the user must tap Camera again.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(requireActivity(),
            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.CAMERA)) {
                showRationaleDialog(getString(R.string
                    .WARNING__PLEASE_TURN_ON_CAMERA_PERMISSION_TO_ACCESS_CAMERA)) {}
            } else {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA)
            }
        } else takePhoto()
    }

    /**
     * Confirming the storage rationale closes the dialog. When the permission is already held, the
     * album page is added only on the first resume. A grant from the prompt reaches
     * addAlbumFragment through onRequestPermissionsResult instead.
     */
    private fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showRationaleDialog(getString(R.string
                    .WARNING__PLEASE_TURN_ON_PHOTOS_PERMISSION_TO_ACCESS_ALBUM)) {
                    dismiss()
                }
            } else {
                requestPermissions(arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_CODE_STORAGE)
            }
        } else if (isFirstTime) {
            addAlbumFragment()
            isFirstTime = false
        }
    }

    private var isFirstTime = true

    private fun addAlbumFragment() {
        // The album page is only added to an empty adapter, which keeps it at index 0 where the
        // Album tab expects it.
        if (pagerAdapter?.count == 0) {
            mAlbumFragment = PostLookSelectAlbumFragment()
            pagerAdapter?.add(mAlbumFragment!!)
            pagerAdapter?.notifyDataSetChanged()
        }
    }

    internal fun addIGFragment() {
        // The Instagram page is added only when exactly one page exists, which keeps it at index
        // 1. Later taps reuse it and just switch to it.
        if (pagerAdapter?.count == 1) {
            mIGFragment = PostLookSelectIGFragment()
            pagerAdapter?.add(mIGFragment!!)
            pagerAdapter?.notifyDataSetChanged()
        }
        viewPager.setCurrentItem(1)
    }

    /**
     * Creates the client if setIG has not. Cancel and error are ignored, so onSuccess runs only
     * after an authorization succeeds.
     */
    internal fun loginIG(onSuccess: () -> Unit) {
        if (mInstagram == null) {
            mInstagram = Instagram(activity,
                getString(R.string.instagram_app_id),
                getString(R.string.instagram_app_secret),
                getString(R.string.instagram_redirect_link))
        }
        mInstagram?.authorize(object : Instagram.InstagramAuthListener {
            override fun onSuccess(user: InstagramUser) { onSuccess() }
            override fun onCancel() {}
            override fun onError(error: String) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard stops a second register call from throwing if onCreate runs again on the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. State loss is allowed because the event can arrive after the host
     * has saved its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(model: CreatePostFinish) {
        dismissAllowingStateLoss()
    }

    /**
     * Receives the chosen image, or null if nothing was picked, when Next is tapped.
     */
    interface OnNextActionListener {
        fun onNextAction(image: ImageSelectModel?)
    }

    /**
     * Serves pages from a list in the order they were added. getItem returns an empty Fragment for
     * a position outside the list instead of throwing.
     */
    inner class PagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        val fragments = ArrayList<Fragment>()

        fun add(f: Fragment) { fragments.add(f) }

        fun clear() { fragments.clear() }

        override fun getItem(position: Int): Fragment {
            return fragments.getOrNull(position) ?: Fragment()
        }

        override fun getCount(): Int { return fragments.size }
    }
}
