/*
 * Reads the media list from ImageManagerImpl off the main thread and shows it in the inherited
 * photo grid. getData starts a CustomAsyncTask in three steps: the pre step turns the spinner on,
 * the background step reads the list, and the post step converts each entry to an AlbumImageModel.
 * The post step then marks the first item as selected and reports it to the parent.
 */
package com.calteno.app.fragments

import android.content.Context

import com.calteno.app.models.AlbumImageModel
import com.calteno.app.utils.common.CustomAsyncTask
import com.calteno.v2.app.imagemanager.ImageManagerImpl
import com.calteno.v2.app.imagemanager.MediaModel

class PostLookSelectAlbumFragment : PostLookSelectPhotoChildFragment() {
    /**
     * Any exception is swallowed and null is returned, so postTask only hides the spinner and
     * leaves the grid unchanged.
     */
    private val backgroundTask: () -> ArrayList<MediaModel>? = {
        // Long task here
        var list: ArrayList<MediaModel>? = null
        try {
            list = ImageManagerImpl(activity as Context).list
        } catch (e: Exception) {
        }
        list
    }
    private var isTaskStart: Boolean = false
    override fun getData() {
        // Nothing starts while the fragment is detached and activity is null.
        activity?.apply {
            CustomAsyncTask(this, backgroundTask, { postTask(it) }, { preTask() }).execute()
        }
    }

    private fun postTask(it: Any?) {
        isTaskStart = false
        setProgress(false)
        if (it is ArrayList<*>) {
            val list = ArrayList<AlbumImageModel>()
            it.forEachIndexed { index, model ->
                model as MediaModel
                // Only index 0 is created as selected, which matches lastSelectedPos = 0 below.
                list.add(AlbumImageModel(model.path, model.uri, model.path, index == 0))
            }
            mAdapter?.apply {
                lastSelectedPos = 0
                updateItems(list)
            }
            // For an empty list getOrNull yields null, so the parent is told that nothing is
            // selected.
            onImageSelect(list.getOrNull(0))
        }
    }

    private fun preTask() {
        isTaskStart = true
        setProgress(true)
    }
}
