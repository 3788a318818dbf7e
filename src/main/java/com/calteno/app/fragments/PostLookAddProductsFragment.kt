package com.calteno.app.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calteno.app.FWApp
import com.calteno.app.R
import com.calteno.app.activities.PostLookRevampActivity
import com.calteno.app.adapters.PostLookSelectAdapter
import com.calteno.app.fragments.dialog.PostLookSearchDialogFragment
import com.calteno.app.models.ImageSelectModel
import com.calteno.app.models.PostLookSelectModel
import com.calteno.app.models.PostWishModel
import com.calteno.app.models.VaderAdapterModel
import com.calteno.app.models.VaderProductSelectModel
import com.calteno.app.models.WishProductSelectModel
import com.calteno.app.utils.AppManager
import com.calteno.layoutmanager.SmoothScrollLayoutManager
import com.calteno.v3.app.model.local.VaderProductFilter
import com.calteno.v3.app.utils.AppUtils
import kotlinx.android.synthetic.main.fragment_post_look_add_products.*

class PostLookAddProductsFragment : Fragment() {
    // Created once and kept, so a later call to setViewPager reuses this adapter and its page list
    // instead of building new pages.
    private var pagerAdapter: PagerAdapter? = null

    private var selectProductsAdapter: PostLookSelectAdapter? = null
    // Shared by reference with PostLookSelectAdapter, so every add or remove here is followed by
    // the matching notify call. onNext needs at least three entries before it moves on.
    private var selectProducts: ArrayList<PostLookSelectModel> = ArrayList()

    // First pager page. It gets search filters from goSearch and unselect calls when a chip from
    // its results is removed.
    var postLookImageSearchFragment: PostLookImageSearchFragment? = null
    // Second pager page. It is null for brand accounts or when there is no user data, and then the
    // pager shows only one page.
    private var postWishFragment: PostWishFragment? = null

    // Handed to the image search page when setViewPager creates it.
    var selectedModel: ImageSelectModel? = null

    companion object{
        /**
         * The model is set as a plain property rather than through arguments, so it has to be in
         * place before onActivityCreated calls setViewPager.
         */
        fun newInstance(selectedModel: ImageSelectModel?): PostLookAddProductsFragment {
            return PostLookAddProductsFragment().apply {
                this.selectedModel = selectedModel
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_post_look_add_products, container, false)
    }

    // Order matters: setViewPager creates postLookImageSearchFragment, which setChildPeakHeight
    // then reads.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHeader()
        setViewPager()
        setSelectPostView()
        setChildPeakHeight()
    }

    // Runs only when the child's mPeakHeight is still 0. A null child compares as not equal and is
    // skipped. Waiting for the first pre-draw means this fragment's view has a measured height.
    // The listener removes itself so it fires once, and returning false skips that one frame.
    private fun setChildPeakHeight() {
        if (postLookImageSearchFragment?.mPeakHeight == 0) {
            view?.viewTreeObserver?.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    view?.viewTreeObserver?.removeOnPreDrawListener(this)
                    postLookImageSearchFragment?.setPeakHeight(view?.height)
                    return false
                }
            })
        }
    }

    private fun setHeader(){
        loBack.setOnClickListener {
            activity?.finish()
        }
        tvSearch.text = getString(R.string.SEARCH__SEARCH_FOR_PRODUCTS_BRANDS)
        tvSearch.setOnClickListener {
            goSearch()
        }
        loSearch.setOnClickListener {
            goSearch()
        }
        tvAddItemHints.text = getString(R.string.post_look_item_require)
        tvNext.text = getString(R.string.BUTTON__NEXT)
        loNext.setOnClickListener {
            onNext()
        }

    }

    // Products from either page count toward the minimum of three. Their ids are joined with
    // commas, for example 7, 9, 12 becomes "7,9,12". Navigation happens only when the host is
    // PostLookRevampActivity.
    private fun onNext() {
        val activity = activity ?: return
        if ((selectProducts.size) >= 3) {
            //No matter image search or wish product
            // all products are enough
            var productIds = ""
            selectProducts.forEachIndexed { index, item ->
                productIds += (if (index == 0) item.id else ",${item.id}")
            }
            if (activity is PostLookRevampActivity) {
                activity.startFragment(
                PostLookPreviewFragment.newInstance(
                    activity.selectedModel,
                    productIds
                )
                )
            }
        } else {
            val msg = activity.getString(R.string.post_look_not_enough_product_text)
            showAlertDialog(msg)
        }
    }

    // The dialog result becomes a VaderProductFilter that reloads the image search list. A null
    // item does nothing. With no activity the dialog is never shown, because the return exits
    // goSearch.
    private fun goSearch(){
        PostLookSearchDialogFragment.newInstance { item, _ ->
            if (item != null) {
                postLookImageSearchFragment?.reloadProductList(VaderProductFilter(item.product_filters))
            }
        }.show(activity?.supportFragmentManager ?: return, PostLookSearchDialogFragment::class.java.name)
    }

    // Sets the bar height and creates the adapter only once over selectProducts. When a chip is
    // removed, the callback drops it by position and then tells the page it came from to unselect
    // it.
    private fun setSelectPostView() {
        val activity = requireActivity()
        loSelectItems.layoutParams.height = AppUtils.getPostLookAddProductHeight()

        if (selectProductsAdapter == null) {
            selectProductsAdapter = PostLookSelectAdapter(selectProducts) { item, i ->
                removeSelectProducts(i)
                //notify the fragment the product came from
                notifyFragmentsOnRemovedProduct(item)
            }
        }

        rvSelectItems.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        rvSelectItems.layoutManager =
            SmoothScrollLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rvSelectItems.adapter = selectProductsAdapter

        // Reapplies the saved flag so the bar and hint match the selection state when the view is
        // rebuilt.
        showProducts(mIsShowProduct)
    }

    // True while the product list is shown, false while the hint text is shown.
    private var mIsShowProduct = false

    // The list and the hint are mutually exclusive: one is VISIBLE and the other GONE.
    private fun showProducts(isShow: Boolean) {
        mIsShowProduct = isShow
        rvSelectItems.visibility = if (isShow) View.VISIBLE else View.GONE
        tvAddItemHints.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    // The bar is shown before the insert. When the first item arrives, change animations are
    // briefly turned off. Auto-scroll starts only past five items; for example, adding the sixth
    // scrolls to index 5.
    private fun addSelectProducts(item: PostLookSelectModel) {
        if (!mIsShowProduct) {
            showProducts(true)
        }
        if (selectProducts.size == 0) {
            disableRecyclerViewAnimate()
        }
        selectProducts.add(item)
        selectProductsAdapter?.notifyItemInserted(selectProducts.size - 1)
        //scroll to last position
        if (selectProducts.size > 5) {
            rvSelectItems?.let {
                (it.layoutManager as SmoothScrollLayoutManager).smoothScrollToPosition(
                    it,
                    RecyclerView.State(),
                    selectProducts.size - 1
                )
            }
        }
    }

    // The bounds check also absorbs the -1 that indexOf returns when the item is missing.
    private fun removeSelectProducts(position: Int) {
        //remove it, but it may not be found
        if (position >= 0 && position < selectProducts.size) {
            selectProducts.removeAt(position)
            selectProductsAdapter?.notifyItemRemoved(position)
        }
        if (selectProducts.isEmpty()) {
            //try to hide the product bar
            view?.postDelayed({
                if (mIsShowProduct) {
                    showProducts(false)
                }
            }, 100)
        }
    }

    // The model passed in is freshly built by a click handler, so indexOf finds it only if its
    // equals matches the stored entry. Otherwise -1 falls through the bounds check and nothing is
    // removed.
    private fun removeSelectProducts(item: PostLookSelectModel) {
        removeSelectProducts(selectProducts.indexOf(item))
    }

    // The subtype decides which page gets told, so that page can clear its own selected state.
    private fun notifyFragmentsOnRemovedProduct(item: PostLookSelectModel) {
        if (item is VaderProductSelectModel) {
            postLookImageSearchFragment?.onSelectProductRemoved(item)
        } else if (item is WishProductSelectModel) {
            postWishFragment?.onSelectProductRemoved(item)
        }
    }

    // data.isSelected already holds the state after the tap: true adds a chip, false removes the
    // matching one. The chip stores the product id, main image and page position.
    fun onVaderProductClick(pos: Int, data: VaderAdapterModel) {
        val item = data.product
        val postLookSelectModel = VaderProductSelectModel(item.id, item.mainImage, pos)
        if (data.isSelected) {
            //add item
            addSelectProducts(postLookSelectModel)
        } else {
            //remove item
            removeSelectProducts(postLookSelectModel)
        }
    }

    // Same flow as onVaderProductClick, but the id comes from shopItem.shopid.
    private fun onWishProductClick(pos: Int, data: PostWishModel) {
        val item = data.shopItem
        val postLookSelectModel = WishProductSelectModel(item.shopid, item.img, pos)

        if (data.isSelected) {
            //add item
            addSelectProducts(postLookSelectModel)
        } else {
            //remove item
            removeSelectProducts(postLookSelectModel)
        }

    }

    // The first non-null id wins, checked in this order: affiliate, brand, merchant. Brand users
    // and a null sUserData get no wish page. Every other signed-in user gets the normal wish page.
    private fun getWishFragment(): PostWishFragment? {
        return when {
            AppManager.sUserData != null -> when {
                AppManager.sUserData?.affiliate_id != null -> {
                    PostAffiliateWishFragment.newInstance { pos: Int, data: PostWishModel ->
                        onWishProductClick(pos, data)
                    }
                }
                AppManager.sUserData?.brand_id != null -> {
                    null
                }
                AppManager.sUserData?.merchant_id != null -> {
                    PostMerchantWishFragment.newInstance { pos: Int, data: PostWishModel ->
                        onWishProductClick(pos, data)
                    }
                }
                else -> {
                    PostNormalWishFragment.newInstance { pos: Int, data: PostWishModel ->
                        onWishProductClick(pos, data)
                    }
                }
            }
            else -> null
        }
    }

    // Each page is created only on the first call, and add skips a null wish page. Swiping is
    // turned off, so pages change only through the tabs linked below.
    fun setViewPager() {

        if (pagerAdapter == null) {
            pagerAdapter = PagerAdapter(childFragmentManager)
        }

        if (postLookImageSearchFragment == null) {
            postLookImageSearchFragment =
                PostLookImageSearchFragment.newInstance(selectedModel) { pos, data ->
                    onVaderProductClick(pos, data)
                }
            pagerAdapter?.add(postLookImageSearchFragment)
        }

        if (postWishFragment == null) {
            postWishFragment = getWishFragment()
            pagerAdapter?.add(postWishFragment)
        }

        viewPager.setSwipeEnable(false)
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
    }


    // Pages keep the order they were added in. Titles depend only on position: 0 is image search,
    // and any other position is the wishlist.
    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        val fragments: ArrayList<Fragment> = ArrayList()
        fun add(f: Fragment?) {
            f?.let {
                fragments.add(it)
            }
        }

        fun clear() {
            fragments.clear()
        }

        override fun getPageTitle(position: Int): String {
            val resId =
                if (position == 0) R.string.TAB__IMAGE_SEARCH else R.string.TAB__WISHLIST
            return FWApp.getFWAppContext().getString(resId)
        }

        override fun getItem(position: Int): Fragment {
            // An out-of-range position returns an empty Fragment instead of throwing.
            return fragments.getOrNull(position) ?: Fragment()
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    // Change animations stay off for 500 ms after the first insert and are then turned back on.
    private fun disableRecyclerViewAnimate() {
        rvSelectItems?.let { view ->
            (view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // restore change animations after the first insert
            view.postDelayed(
                {
                    (view.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = true
                },
                500
            )
        }
    }

    // Stops alerts from stacking. It is cleared by the dismiss listener, so a new alert can show
    // only after the current one closes.
    private var mIsShow: Boolean = false
    private fun showAlertDialog(text: String?) {
        if (!mIsShow && activity != null) {
            mIsShow = true
            AppUtils.showAlertDialog(
                activity as Context,
                R.style.PermissionDialog,
                text,
                true,
                null,
                DialogInterface.OnDismissListener { mIsShow = false })
        }
    }

    // Adds up the header, divider and tab heights. Before layout each of these reads 0.
    fun getHeaderHeight():Int{
        return loHeader.height + divider.height + tabLayout.height
    }
}
