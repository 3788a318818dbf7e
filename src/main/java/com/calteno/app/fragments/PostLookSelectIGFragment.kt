/*
 * Shows Instagram photos in the shared grid and pages through them as the user scrolls. getData
 * builds an Instagram client and requests the first page only if the session is active.
 * onInstagramCallBack handles the first page and every later page, turning media entries into
 * IGImageModel items and storing the next-page URL. Near the end of the grid, the scroll listener
 * calls loadPaging, which appends a ProgressModel placeholder and requests mNextPageIGUrl.
 * isLoading stops loadPaging from sending a second request while one is pending, and every
 * callback path removes the placeholder first.
 */
package com.calteno.app.fragments

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calteno.app.R
import com.calteno.app.datamanager.BaseDataManager
import com.calteno.app.datamanager.CommonDM
import com.calteno.app.models.IGImageModel
import com.calteno.app.models.ProgressModel

import calteno.instagram.Instagram
import calteno.instagram.model.InstagramModel

class PostLookSelectIGFragment : PostLookSelectPhotoChildFragment() {

    private var mInstagram: Instagram? = null
    /**
     * Only loadPaging sets this flag, and every callback branch clears it, including the early
     * return when the view is gone.
     */
    var isLoading = false
    /**
     * An empty string means there is no further page, and the scroll listener checks this before
     * it pages.
     */
    var mNextPageIGUrl = ""

    private val onInstagramCallBack = object : BaseDataManager.ApiCallback<InstagramModel.Media> {
        override fun onSuccess(data: InstagramModel.Media) {
            removeLoadingPaging()
            // The reply can arrive after the view is destroyed; in that case the results are
            // dropped and only isLoading is reset.
            if (view == null) {
                isLoading = false
                return
            }
            setProgress(false)
            isLoading = false
            val list = data.data
            // Only a non-empty page updates the next URL and adds items.
            if (list != null && list.size > 0) {
                mNextPageIGUrl = if (data.pagination == null || data.pagination.next_url.isNullOrEmpty()) {
                    ""
                } else {
                    data.pagination.next_url
                }
                val imageList = ArrayList<IGImageModel>()
                list.forEach {
                    // An entry is skipped unless it has both a thumbnail and a standard-resolution
                    // image, so imageList can be shorter than list.
                    if (it.images != null && it.images.thumbnail != null && it.images.standard_resolution != null) {
                        imageList.add(IGImageModel(it.images.standard_resolution.url, it.images.thumbnail.url))
                    }
                }
                mAdapter?.updateItems(imageList)
            }
        }

        override fun onFail(message: String) {
            removeLoadingPaging()
            if (view == null) {
                isLoading = false
                return
            }
            setProgress(false)
            isLoading = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val rvPhotoList = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rvPhotoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val glm = recyclerView.layoutManager as GridLayoutManager
                val lastPosition = glm.findLastVisibleItemPosition()
                // With four columns, lastPosition 7 gives 7 % 4 = 3, the last cell of the second
                // row, so paging is tried. A value of 5 gives 1 and is ignored. Positions 0 to 3
                // never trigger paging.
                if (lastPosition > 3) {
                    val itemCount = lastPosition % 4
                    if (itemCount == 3) {
                        if (mNextPageIGUrl.isNotEmpty()) {
                            loadPaging()
                        }
                    }
                }
            }
        })
    }

    override fun getData() {
        setProgress(true)
        mInstagram = Instagram(activity as Context?, getString(R.string.instagram_app_id), getString(R.string.instagram_app_secret), getString(R.string.instagram_redirect_link))
        // Without an active session, no request is sent.
        if (mInstagram!!.session.isActive) {
            CommonDM.getInstagramPhotoList("self", mInstagram!!.session.accessToken, true, onInstagramCallBack)
        }
    }

    fun loadPaging() {
        if (isLoading) {
            return
        }
        isLoading = true
        addLoadingPaging()
        // Later pages are requested by the stored full URL rather than by the "self" id and token
        // used for the first page.
        CommonDM.getInstagramPhotoList(mNextPageIGUrl, onInstagramCallBack)
    }


    private fun addLoadingPaging() {
        // The parent's span lookup makes this placeholder two columns wide.
        mDatas.add(ProgressModel())
        mAdapter?.notifyItemInserted(mDatas.size - 1)
    }

    fun removeLoadingPaging() {
        if (mDatas.isEmpty()) {
            return
        }
        // Only a trailing ProgressModel is removed, so a call made when no placeholder was added,
        // as on the first page, leaves real items alone.
        if (mDatas.last() is ProgressModel) {
            val lastIndex = mDatas.size - 1
            mDatas.removeAt(lastIndex)
            mAdapter?.notifyItemRemoved(lastIndex)
        }
    }


}
