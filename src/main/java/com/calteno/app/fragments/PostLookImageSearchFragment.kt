/*
 * Lets the user crop a picked picture, choose a gender and run a visual search whose matches fill
 * a child product list in a bottom sheet. A tap on the search icon crops the image and
 * JPEG-encodes it, uploads it to ViSearch filtered by gender, turns the matched image names into
 * product ids and reloads the child list with them. The isSearching flag covers that whole chain:
 * it is set on the tap and cleared when the search ends without matches or when the child reports
 * its first page. Setup in onActivityCreated needs the inflated view. Sheet state, peek height and
 * the child list live in fields, so a rebuilt view gets them back.
 */
package com.calteno.app.fragments

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calteno.app.FWApp
import com.calteno.app.R
import com.calteno.app.activities.PostLookRevampActivity
import com.calteno.app.models.AlbumImageModel
import com.calteno.app.models.IGImageModel
import com.calteno.app.models.ImageSelectModel
import com.calteno.app.models.PostLookSelectModel
import com.calteno.app.models.VaderAdapterModel
import com.calteno.app.ui.FWTextView
import com.calteno.app.utils.AppManager
import com.calteno.app.utils.ScreenUtils
import com.calteno.app.utils.common.CustomAsyncTask
import com.calteno.v2.app.utils.AnalyticsHelper
import com.calteno.v3.app.model.local.VaderProductFilter
import com.calteno.v3.app.utils.AppUtils
import com.theartofdev.edmodo.cropper.CropImageView
import com.visenze.visearch.android.BaseSearchParams
import com.visenze.visearch.android.ResultList
import com.visenze.visearch.android.UploadSearchParams
import com.visenze.visearch.android.ViSearch
import com.visenze.visearch.android.model.Image

import java.io.ByteArrayOutputStream
import java.io.File

class PostLookImageSearchFragment : Fragment() {

    /**
     * Created once per fragment instance by addChildFragment. The search listener, the first-page
     * callback and onSelectProductRemoved all reach the list through this field, so each of them
     * does nothing while it is null.
     */
    private var productFragment: VaderSelectProductFragment? = null
    var selectedModel:ImageSelectModel? = null
    private var bottomSheetBehavior:BottomSheetBehavior<View>? = null
    /**
     * Last bottom sheet state seen by onStateChanged. setBottomSheet puts it back when the view is
     * rebuilt.
     */
    var mLastState:Int? = null
    /**
     * Zero means not computed yet. setPeakHeight fills it once, and setBottomSheet applies it
     * whenever the sheet is rebuilt.
     */
    var mPeakHeight = 0
    var onVaderProductClick:((Int,VaderAdapterModel) -> Unit)?=null

    /**
     * Strongest dim for the fade view: 255 * 0.8 = 204.
     */
    val MAX_ALPHA = (255 * 0.8).toInt()
    /**
     * Once the user touches the hint it stays hidden for the life of this instance, even if the
     * view is recreated.
     */
    private var mIsHintOn:Boolean = true

    private var viSearch : ViSearch? = null
    private var isSearching = false

    companion object{

        fun newInstance(selectedModel:ImageSelectModel?,
                        onVaderProductClick: (Int,VaderAdapterModel) -> Unit) : PostLookImageSearchFragment{
           // The model goes into the arguments, so a fragment the system recreates shows it again.
           // The click callback is a plain field; a recreated page hands its clicks to the
           // add-products page that holds it.
           return PostLookImageSearchFragment().apply {
                arguments = Bundle().apply { putSerializable(PostLookRevampActivity.SELECTED_IMAGE_MODEL_KEY, selectedModel) }
               this.onVaderProductClick = onVaderProductClick
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_post_look_image_search, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the fragment is recreated, the callback field is lost but the arguments survive, so
        // the callback falls back to the parent page's handler.
        selectedModel = arguments?.getSerializable(PostLookRevampActivity.SELECTED_IMAGE_MODEL_KEY) as? ImageSelectModel
        if (onVaderProductClick == null) {
            onVaderProductClick = (parentFragment as? PostLookAddProductsFragment)?.let { it::onVaderProductClick }
        }
        // Each of these steps calls requireView, so they can only run after onCreateView has
        // returned a view.
        setContent()
        setSpinner()
        addChildFragment()
        setBottomSheet()
        setViSearch()
    }

    /**
     * Sets isSearching again so further taps stay blocked until the child's first-page callback
     * clears it. The child keeps a clone as lastFilter, so changes the caller makes to filter
     * afterwards do not reach that stored copy.
     */
    fun reloadProductList(filter: VaderProductFilter){
        isSearching = true
        productFragment?.apply {
            lastFilter = filter.clone() as VaderProductFilter
            reLoadData(filter)
        }
    }

    /**
     * The client is built only once, but the listener and the click handler are attached again
     * each time the view is set up.
     */
    private fun setViSearch(){
        if (viSearch == null){
            viSearch = ViSearch.Builder(AppManager.getVisenzeAppKey()).build(activity)
        }

        viSearch?.setListener(object : ViSearch.ResultListener {
            override fun onSearchError(message: String?) {
                onSearchFinish()
            }
            override fun onSearchCanceled() {
                onSearchFinish()
            }

            override fun onSearchResult(resultList: ResultList?) {
                // Result image names are used directly as product ids. The gender goes in
                // lowercase here but in uppercase in the upload filter.
                if (resultList != null && resultList.imageList != null && !resultList.imageList.isEmpty()) {
                    val ids = ArrayList<String>()
                    for (result in resultList.imageList) {
                        ids.add(result.imageName)
                    }

                    val filter = VaderProductFilter()
                    filter.productIds = ids
                    val gender = getGenderCode().toLowerCase()
                    filter.genders = arrayListOf(gender)

                    reloadProductList(filter)
                }
                else{
                    // A null or empty result ends the search here, so the product list keeps its
                    // old contents and only the progress indicator goes away.
                    onSearchFinish()
                }
            }
        })

        requireView().findViewById<ImageView>(R.id.imgSearch)?.setOnClickListener {
            onSearchClick()
        }
    }

    private fun onSearchClick(){
        // A search already running, including the product reload it triggers, blocks new taps. The
        // flag is cleared only by onSearchFinish or by the child fragment's first-page callback.
        if (isSearching)return
        isSearching = true
        productFragment?.setProgress(true)
        productFragment?.showEmpty(false)

        activity?.let {
            // The cropped JPEG bytes that cropBackgroundTask produces are passed on to searchVi.
            // Nothing is done in the second callback.
            CustomAsyncTask(it,cropBackgroundTask,{ result ->
                searchVi(result)
            },{

            }).execute()
        }
    }

    /**
     * Called on error, on cancel, on empty results and on an empty crop. Each path frees the
     * search button and hides the list's progress indicator.
     */
    fun onSearchFinish(){
        isSearching = false
        productFragment?.setProgress(false)
    }

    private fun searchVi(result:Any?){
        // The crop step returns an Any?, so anything other than a ByteArray is ignored.
        val byteArray = if (result != null && (result is ByteArray))result else null
        byteArray?.apply {
            if (this.size > 0){
                val sp =  BaseSearchParams()
                // Asks for up to 1000 matches in a single page, filtered on the im_gender field by
                // the uppercase gender code.
                sp.limit = 1000
                sp.page = 1
                val gender = getGenderCode().toUpperCase()
                val filterMap = hashMapOf("im_gender" to gender)
                sp.fq = filterMap

                val usp = UploadSearchParams()
                usp.image = Image(this)
                usp.detection = "all"
                usp.baseSearchParams = sp

                AnalyticsHelper.trackEvent("Click Find Similar", AnalyticsHelper.EventMapBuilder().add("type","post search"))
                viSearch?.uploadSearch(usp)
            } else {
                onSearchFinish()
            }
        }
    }

    /**
     * Returns the JPEG bytes of the current crop at quality 90, or an empty array when there is no
     * cropped bitmap. The bitmap is recycled after compressing because only the bytes are used
     * from then on.
     */
    private val cropBackgroundTask = {
        var bb = ByteArray(0)
        try {
            val crop = requireView().findViewById<CropImageView>(R.id.cropImage)
            val bitmap = crop.croppedImage
            if (bitmap != null) {
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG,90,stream)
                bb = stream.toByteArray()

                bitmap.recycle()
            }
        }
        catch (e:IllegalArgumentException){
            // cropping failed, an empty array is returned
        }
        bb
    }

    /**
     * Maps the spinner position back to an option. This works because getSpinnerArray filters the
     * options the same way. Example: options [Women "W", one with no text, Men ""] give the list
     * [Women, Men]. Position 1 picks Men, whose empty code falls back to "M". Position 0 falls
     * back to "W" whenever its own code is empty.
     */
    fun getGenderCode(): String {
        val spinner = requireView().findViewById<Spinner>(R.id.spinnerGender)
        val position = spinner.selectedItemPosition
        // The spinner lists only the options with image search text (getSpinnerArray).
        var gCode =  AppManager.getGenderFilterOptions().filter { !it.imageSearchText.isNullOrEmpty() }.getOrNull(position)?.code
        if (gCode.isNullOrEmpty())gCode = if (position == 0) "W" else "M"
        return gCode
    }

    private fun setSpinner(){
        // Labels come from getSpinnerArray, so their positions match the filtered list used in
        // getGenderCode.
        val adapter = ArrayAdapter<String>(FWApp.getFWAppContext(), R.layout.spinner_item, getSpinnerArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spinnerGender).adapter = adapter

        requireView().findViewById<Spinner>(R.id.spinnerGender).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // A new gender choice does not search by itself. The search icon shakes to prompt the
            // user to tap it.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                shakeSearchIcon()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                shakeSearchIcon()
            }
        }

        // The whole gender row and the arrow image both open the spinner's dropdown.
        requireView().findViewById<RelativeLayout>(R.id.loGender).setOnClickListener {
            requireView().findViewById<Spinner>(R.id.spinnerGender).performClick()
        }

        requireView().findViewById<ImageView>(R.id.imgDropDown).setOnClickListener {
            requireView().findViewById<Spinner>(R.id.spinnerGender).performClick()
        }

    }

    private fun getSpinnerArray() : Array<String>{
        val list = ArrayList<String>()
        AppManager.getGenderFilterOptions()?.forEach {
            if (!it.imageSearchText.isNullOrEmpty())list.add(it.imageSearchText)
        }
        return list.toTypedArray()
    }

    fun shakeSearchIcon(){
        val animation = AnimationUtils.loadAnimation(activity, R.anim.shake)
        requireView().findViewById<ImageView>(R.id.imgSearch).clearAnimation()
        requireView().findViewById<ImageView>(R.id.imgSearch).startAnimation(animation)
    }

    private fun setContent(){
        // The crop area is given the screen-ratio height. setPeakHeight subtracts that same height
        // when it sizes the sheet.
        requireView().findViewById<CropImageView>(R.id.cropImage).layoutParams.height = AppUtils.getScreenRationHeight(FWApp.getFWAppContext())
        requireView().findViewById<FWTextView>(R.id.tvHint).text = getString(R.string.SEARCH__CROP_IMAGE_HINT)
        requireView().findViewById<RelativeLayout>(R.id.loHints).visibility = if (mIsHintOn) View.VISIBLE else View.GONE
        // Returning false lets the touch carry on to the views below after the hint is hidden.
        requireView().findViewById<RelativeLayout>(R.id.loHints).setOnTouchListener { _, _ ->
            mIsHintOn = false
            requireView().findViewById<RelativeLayout>(R.id.loHints).visibility = View.GONE
            false
        }
        selectedModel?.apply {
            when(this) {
                is IGImageModel -> {
                    // Instagram images are fetched with Glide, and only results that decode to a
                    // BitmapDrawable reach the crop view. view?. is used because the fragment's
                    // view may be gone by the time loading finishes.
                    Glide.with(FWApp.getFWAppContext()).load(this.image).into(object : CustomTarget<Drawable>(){
                        override fun onLoadCleared(placeholder: Drawable?) {}

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            if (resource is BitmapDrawable) {
                                view?.findViewById<CropImageView>(R.id.cropImage)?.setImageBitmap(resource.bitmap)
                            }
                        }
                    })
                }
                is AlbumImageModel -> {
                    // A stored URI string takes priority over the image path.
                    val uri = if (this.uri != null) Uri.parse(this.uri) else Uri.fromFile(File(this.image))
                    requireView().findViewById<CropImageView>(R.id.cropImage).setImageUriAsync(uri)
                }
                else -> {
                    requireView().findViewById<CropImageView>(R.id.cropImage).setImageUriAsync(Uri.fromFile(File(image)))
                }
            }
        }
    }

    private fun addChildFragment() {
        // The list is created and committed only once per fragment instance. A rebuilt view reuses
        // the existing child.
        if(productFragment == null) {
            productFragment = VaderSelectProductFragment.newInstance(
                onFirstPageLoaded = {
                    isSearching = false
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                },
                onVaderProductClick = { position, item ->
                    onVaderProductClick?.invoke(position, item)
                }
            )
            val transaction = childFragmentManager.beginTransaction()
            productFragment?.let { transaction.replace(R.id.childContainer, it).commit() }
        }
    }

    private fun setBottomSheet(){
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById(R.id.loBottom))
        bottomSheetBehavior?.isHideable = false

        bottomSheetBehavior?.setBottomSheetCallback(object :BottomSheetBehavior.BottomSheetCallback(){
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The fade view's alpha grows with the slide offset and is clamped at both ends.
                // Offset 0.5 gives 204 * 0.5 = 102. Offsets of 0 or less give 0, and offsets of 1
                // or more give 204.
                val alpha = if(slideOffset <= 0f) 0 else if (slideOffset >= 1f)MAX_ALPHA else (MAX_ALPHA * slideOffset).toInt()
                requireView().findViewById<View>(R.id.fadeView)?.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(FWApp.getFWAppContext(),R.color.black),alpha))
            }
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                this@PostLookImageSearchFragment.mLastState = newState
                // The arrow points down only when the sheet is fully expanded. In every other
                // state, half-expanded included, it points up.
                val isUp = newState == BottomSheetBehavior.STATE_EXPANDED
                requireView().findViewById<ImageView>(R.id.imgSheetArrow)?.setImageDrawable(ContextCompat.getDrawable(FWApp.getFWAppContext(),if(isUp) R.drawable.ic_nc_arrow_down else R.drawable.ic_nc_arrow_up))
            }
        })

        // If setPeakHeight ran before the sheet existed, the stored value is applied here.
        if (mPeakHeight != 0){
            bottomSheetBehavior?.setPeekHeight(mPeakHeight)
        }

        requireView().findViewById<ImageView>(R.id.imgSheetArrow)?.setImageDrawable(ContextCompat.getDrawable(FWApp.getFWAppContext(),R.drawable.ic_nc_arrow_up))

        mLastState?.apply {  bottomSheetBehavior?.state = this }
    }

    fun setPeakHeight(contentHeight: Int?){
        if (mPeakHeight == 0) {
            // Example: content 1920 - crop area 1080 - parent header 200 = a peek height of 640.
            // If contentHeight is null, the screen height is used. Later calls do nothing once a
            // non-zero value is stored.
            mPeakHeight = (contentHeight ?: ScreenUtils.getScreenHeight(FWApp.getFWAppContext()).toInt()) - AppUtils.getScreenRationHeight(FWApp.getFWAppContext()) - getParentHeaderHeight()
            bottomSheetBehavior?.setPeekHeight(mPeakHeight)
        }
    }

    private fun getParentHeaderHeight() :Int{
        activity?.apply {
            // Returns 0 when the fragment is detached from an activity or when its parent is not
            // the add-products page.
            if (parentFragment != null && (parentFragment is PostLookAddProductsFragment)){
                return (parentFragment as PostLookAddProductsFragment).getHeaderHeight()
            }
        }
        return 0
    }

    /**
     * Passes the removal on to the child list so it can update its own selection state.
     */
    fun onSelectProductRemoved(item: PostLookSelectModel){
        productFragment?.onSelectProductRemoved(item)
    }
}
