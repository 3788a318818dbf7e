/*
 * Runs VaderProductFragment in selection mode. It loads product pages from VaderAPIService with
 * the current filter. It also clears a cell's selected mark when that product is removed from the
 * selection elsewhere.
 */
package com.calteno.app.fragments

import com.calteno.app.models.PostLookSelectModel
import com.calteno.app.models.VaderAdapterModel
import com.calteno.model.vader.VaderProduct
import com.calteno.network.vader.VaderAPIService

class VaderSelectProductFragment : VaderProductFragment() {
    companion object {
        /**
         * Both callbacks are set on the instance, not in arguments, so only this factory wires
         * them.
         */
        fun newInstance(onFirstPageLoaded: () -> Unit,
                        onVaderProductClick: (position: Int, item: VaderAdapterModel) -> Unit
        ): VaderSelectProductFragment {
            return VaderSelectProductFragment().apply {
                mOnFirstPageLoaded = onFirstPageLoaded
                this.onVaderProductClick = onVaderProductClick
            }
        }
    }

    /**
     * Selection mode is set at construction, before any page can load.
     */
    init {
        mIsInSelectMode = true
    }

    override fun loadData(page: Int, onPreTask: () -> Unit, success: (ArrayList<VaderProduct>) -> Unit, fail: (message: String) -> Unit) {
        // With no filter, neither onPreTask, success nor fail is called, so the caller gets no
        // result for that page.
        if (mVaderFilter == null) return

        onPreTask()

        VaderAPIService.instance.getProducts(
            mVaderFilter!!,
            page,
            success = { success(it) },
            fail = { fail(it) }
        )
    }

    /**
     * The cell is unselected only if position item.adapterPos still holds the same product id; if
     * the list has changed and that position now holds another product, nothing changes.
     */
    fun onSelectProductRemoved(item: PostLookSelectModel) {
        mAdapter ?: return

        val _coverData = mDatas.getOrNull(item.adapterPos)
        if (mAdapter!!.isValidPos(item.adapterPos) && _coverData != null && _coverData is VaderAdapterModel) {
            val model: VaderAdapterModel = _coverData
            if (model.product.id == item.id) {
                model.isSelected = false
                disableRecyclerViewAnimate()
                // Only the one cell is refreshed, after calling disableRecyclerViewAnimate.
                mAdapter?.notifyItemChanged(item.adapterPos)
            }
        }
    }

}
