/*
 * Pages products into a two-column grid from mDatas, a list shared with its adapter, along two
 * paths. reLoadData replaces the whole list with page 1, and loadPaging appends later pages as the
 * user scrolls. Both go through the subclass's loadData. loadData calls onPreTask when it sends a
 * request and then exactly one of success or fail, and only those two clear isLoading. Nothing is
 * requested when the view is created, so the list stays empty until reLoadData runs.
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
import androidx.recyclerview.widget.SimpleItemAnimator

import com.calteno.app.R
import com.calteno.app.adapters.VaderProductAdapter
import com.calteno.app.models.BaseAdapterModel
import com.calteno.app.models.ProgressModel
import com.calteno.app.models.VaderAdapterModel
import com.calteno.model.vader.VaderProduct
import com.calteno.v3.app.model.local.VaderProductFilter

/**
 * Two-column product grid paged from page 1; subclasses give the source in loadData, and
 * reLoadData starts again from page 1 with a new filter.
 */
open class VaderProductFragment : Fragment() {
    var mOnFirstPageLoaded: (() -> Unit)? = null
    var onVaderProductClick: ((Int, VaderAdapterModel) -> Unit)? = null
    /**
     * Read only when the adapter is first built, so changing it later does not reach an existing
     * adapter.
     */
    var mIsInSelectMode = false

    /**
     * Set by reLoadData before the request is made, so loadData already sees the new filter.
     */
    var mVaderFilter: VaderProductFilter? = null
    var lastFilter: VaderProductFilter? = null

    var mDatas = ArrayList<BaseAdapterModel>()
    var mAdapter: VaderProductAdapter? = null

    /**
     * One-based. reLoadData resets it to 1, and a non-empty first page moves it to 2.
     */
    private var mNextPage = 1
    private var mHasMore = true
    private var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_post_look_select_child, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter and mDatas outlive the view, so a rebuilt view shows the pages already
        // loaded.
        if (mAdapter == null) {
            mAdapter = VaderProductAdapter(mDatas, onItemClick = { position, item ->
                onVaderProductClick?.invoke(position, item)
            }, isSelectMode = mIsInSelectMode)
        }
        val gridLayoutManager = GridLayoutManager(activity as Context?, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The paging placeholder takes the whole row.
                return if (mAdapter?.getItem(position) is ProgressModel) 2 else 1
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = mAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The next page is asked for once the last row comes into view.
                if (gridLayoutManager.findLastVisibleItemPosition() >= mDatas.size - 2) {
                    loadPaging()
                }
            }
        })
    }

    /**
     * Gives one page of products; onPreTask runs when a request is actually sent.
     */
    open fun loadData(page: Int, onPreTask: () -> Unit, success: (ArrayList<VaderProduct>) -> Unit, fail: (message: String) -> Unit) {
    }

    /**
     * Replaces the list with page 1 for filter; mOnFirstPageLoaded runs when that page's reply
     * arrives, whether it holds products or not.
     */
    fun reLoadData(filter: VaderProductFilter) {
        mVaderFilter = filter
        mNextPage = 1
        mHasMore = true
        // Set before loadData is called, so scroll-driven paging waits until page 1 has replied.
        isLoading = true
        // The pre-task here shows the full-screen progress bar rather than a placeholder row in
        // the grid.
        loadData(1, { setProgress(true) }, { list ->
            isLoading = false
            setProgress(false)
            mDatas.clear()
            mDatas.addAll(list.map { VaderAdapterModel(it) })
            mAdapter?.notifyDataSetChanged()
            // Example: a first page of 20 products sets mNextPage to 2. An empty first page stops
            // paging and shows the empty text.
            if (list.isEmpty()) mHasMore = false else mNextPage = 2
            showEmpty(list.isEmpty())
            mOnFirstPageLoaded?.invoke()
        }, {
            isLoading = false
            setProgress(false)
            // On failure the list is emptied too, so products from the previous filter do not stay
            // on screen. showEmpty is not called, so the empty text keeps its previous visibility.
            mDatas.clear()
            mAdapter?.notifyDataSetChanged()
            mOnFirstPageLoaded?.invoke()
        })
    }

    private fun loadPaging() {
        // One request at a time, and none after an empty page.
        if (isLoading || !mHasMore || mDatas.isEmpty()) return
        isLoading = true
        // The placeholder row is added only once the subclass reports that a request is actually
        // sent.
        loadData(mNextPage, { addLoadingPaging() }, { list ->
            isLoading = false
            removeLoadingPaging()
            if (list.isEmpty()) {
                mHasMore = false
            } else {
                mNextPage++
                mAdapter?.updateItems(list.map { VaderAdapterModel(it) })
            }
        }, {
            isLoading = false
            removeLoadingPaging()
        })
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

    fun setProgress(isOn: Boolean) {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = if (isOn) View.VISIBLE else View.GONE
    }

    fun showEmpty(isOn: Boolean) {
        view?.findViewById<View>(R.id.tvEmpty)?.visibility = if (isOn) View.VISIBLE else View.GONE
    }

    // Change animations are restored 500 ms later, so a single cell refresh does not flash.
    fun disableRecyclerViewAnimate() {
        // Does nothing when the view is gone. The delayed restore is posted to the RecyclerView
        // itself.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { view ->
            (view.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            view.postDelayed({
                (view.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = true
            }, 500)
        }
    }
}
