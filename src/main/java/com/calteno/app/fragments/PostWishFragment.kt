/*
 * Pages products into a three-column grid kept in mDatas, a list the fragment shares with its
 * adapter. getData guards on isLoading and mHasMore. It shows the full-screen progress bar for the
 * first page, or a trailing ProgressModel row for later pages. On reply it removes that row and
 * appends the mapped items through updateItems. A subclass's loadData must call exactly one of the
 * callback's methods, since only those clear isLoading. The first request starts when the view is
 * created with an empty list, and scrolling near the end asks for the next page.
 */
package com.calteno.app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calteno.app.R
import com.calteno.app.adapters.PostWishAdapter
import com.calteno.app.datamanager.BaseDataManager
import com.calteno.app.models.APIModel
import com.calteno.app.models.BaseAdapterModel
import com.calteno.app.models.PostLookSelectModel
import com.calteno.app.models.PostWishModel
import com.calteno.app.models.ProgressModel

/**
 * Three-column grid of the user's products to tag in a look, paged from page 0; subclasses give the
 * source in loadData. A tap toggles the item and reports it to onWishProductClick.
 */
open class PostWishFragment : Fragment() {
    /**
     * Receives the adapter position and model of a tapped product. It is read at tap time, so it
     * can be set after the adapter exists.
     */
    var onWishProductClick: ((Int, PostWishModel) -> Unit)? = null

    var mDatas = ArrayList<BaseAdapterModel>()
    var mAdapter: PostWishAdapter? = null

    /**
     * Zero-based, and advanced only after a non-empty page.
     */
    private var mNextPage = 0
    /**
     * Set false by the first empty page and never reset, so paging stops for the rest of the
     * fragment's life.
     */
    private var mHasMore = true
    private var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_post_look_select_child, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter and mDatas outlive the view, so a rebuilt view keeps the pages and the
        // selections already made.
        if (mAdapter == null) {
            mAdapter = PostWishAdapter(mDatas) { position, model -> onWishProductClick?.invoke(position, model) }
        }
        val gridLayoutManager = GridLayoutManager(activity as Context?, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The paging placeholder takes the whole row.
                return if (mAdapter?.getItem(position) is ProgressModel) 3 else 1
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = mAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The next page is asked for once the last row comes into view.
                if (mDatas.isNotEmpty() && gridLayoutManager.findLastVisibleItemPosition() >= mDatas.size - 2) {
                    getData()
                }
            }
        })
        if (mDatas.isEmpty()) {
            getData()
        }
    }

    open fun loadData(page: Int, callBack: BaseDataManager.ApiCallback<ArrayList<APIModel.CaltenoShopItem>>) {
    }

    private fun getData() {
        // One request at a time, and none after an empty page.
        if (isLoading || !mHasMore) return
        isLoading = true
        // An empty mDatas means this is the first page, so the centered progress bar shows instead
        // of a grid row.
        if (mDatas.isEmpty()) setProgress(true) else addLoadingPaging()
        loadData(mNextPage, object : BaseDataManager.ApiCallback<ArrayList<APIModel.CaltenoShopItem>> {
            override fun onSuccess(data: ArrayList<APIModel.CaltenoShopItem>) {
                isLoading = false
                setProgress(false)
                // Removed before the new items are appended, so the placeholder never sits between
                // two pages.
                removeLoadingPaging()
                if (data.isEmpty()) {
                    mHasMore = false
                } else {
                    mNextPage++
                    mAdapter?.updateItems(data.map { PostWishModel(it) })
                }
            }

            // A failure leaves mNextPage and mHasMore as they were, so the next scroll past the
            // threshold asks for the same page again.
            override fun onFail(error: String?) {
                isLoading = false
                setProgress(false)
                removeLoadingPaging()
            }
        })
    }

    /**
     * Clears the selected mark on the cell the removed item came from, but only if that position
     * still holds the same product.
     */
    fun onSelectProductRemoved(item: PostLookSelectModel) {
        val model = mDatas.getOrNull(item.adapterPos)
        // adapterPos may be out of range or point at a different entry. In either case getOrNull
        // and the shopid check leave the grid untouched.
        if (model is PostWishModel && model.shopItem.shopid == item.id) {
            model.isSelected = false
            mAdapter?.notifyItemChanged(item.adapterPos)
        }
    }

    private fun addLoadingPaging() {
        mDatas.add(ProgressModel())
        mAdapter?.notifyItemInserted(mDatas.size - 1)
    }

    private fun removeLoadingPaging() {
        // Only a trailing placeholder is removed, so products are never dropped here.
        if (mDatas.isNotEmpty() && mDatas.last() is ProgressModel) {
            val lastIndex = mDatas.size - 1
            mDatas.removeAt(lastIndex)
            mAdapter?.notifyItemRemoved(lastIndex)
        }
    }

    private fun setProgress(isOn: Boolean) {
        // view is null once the view is destroyed, so a late reply changes nothing on screen.
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = if (isOn) View.VISIBLE else View.GONE
    }
}
