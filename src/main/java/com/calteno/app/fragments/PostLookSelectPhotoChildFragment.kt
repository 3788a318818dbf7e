/*
 * Base for the photo-picker tabs: it inflates a shared layout holding a four-column grid and a
 * progress bar, and leaves fetching to subclasses through getData. mDatas is handed to the adapter
 * and also changed by subclasses. mAdapter is created once and kept while the fragment lives, so
 * getData runs only while mDatas is empty. Every selection, whether from a tap or from a subclass,
 * goes through onImageSelect to an enclosing PostLookSelectPhotoDialogFragment.
 */
package com.calteno.app.fragments

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calteno.app.R
import com.calteno.app.adapters.PostLookAdapter
import com.calteno.app.fragments.dialog.PostLookSelectPhotoDialogFragment
import com.calteno.app.models.BaseAdapterModel
import com.calteno.app.models.ImageSelectModel
import com.calteno.app.models.ProgressModel
import com.calteno.v3.app.utils.AppUtils

abstract class PostLookSelectPhotoChildFragment : Fragment() {
    var mDatas = ArrayList<BaseAdapterModel>()
    var mAdapter: PostLookAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_post_look_select_child, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is built once per fragment instance, so a re-created view reuses the same
        // adapter and its items.
        if (mAdapter == null) {
            mAdapter = PostLookAdapter(mDatas) { onImageSelect(it) }
        }
        val gridLayoutManager = GridLayoutManager(activity as Context?, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Progress placeholders take 2 of the 4 spans, and every other item takes 1.
                return if (mAdapter?.getItem(position) is ProgressModel) 2 else 1
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // spanIndex is the column, from 0 to 3.
                val itemPosition = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                val viewType = mAdapter?.getItemViewType(position)
                // For example, column 0 gets half a dp on the left and a quarter dp on the right,
                // column 3 gets the reverse, and the middle columns get a quarter dp on each side.
                // Adjacent cells therefore add up to half a dp, the same as the outer edges.
                val tb = AppUtils.convertDpToPx(0.5F).toInt()
                val lr = AppUtils.convertDpToPx(0.25F).toInt()
                val left = itemPosition % 4 == 0
                val right = itemPosition % 4 == 3
                // Other view types get no offsets.
                if (viewType != null && viewType == 1) {
                    outRect.set(if (left) tb else lr, tb, if (right) tb else lr, tb)
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Reloading is skipped when the kept list already has items.
        if (mDatas.isEmpty()) {
            getData()
        }
    }

    abstract fun getData()

    fun setProgress(isOn: Boolean) {
        // Does nothing when the view is gone.
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = if (isOn) View.VISIBLE else View.GONE
    }

    fun onImageSelect(imageSelectModel: ImageSelectModel?) {
        val parent = parentFragment
        // Selections are dropped when the fragment is hosted by any other parent.
        if (parent is PostLookSelectPhotoDialogFragment) {
            parent.onImageSelect(imageSelectModel)
        }
    }

    fun resetSelectedPos() {
        mAdapter?.apply {
            // Redraws the previously selected cell, then clears the selection to -1.
            if (isValidPos(lastSelectedPos)) {
                notifyItemChanged(lastSelectedPos)
            }
            lastSelectedPos = -1
        }
    }
}
