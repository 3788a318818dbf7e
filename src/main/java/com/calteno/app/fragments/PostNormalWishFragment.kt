/*
 * Supplies wish candidates from the user's own fashion items for PostWishFragment's paging.
 * loadData asks MemberDM for one page and hands MemberDM's list to the caller's callback without
 * changing it. Failures forward only the message.
 */
package com.calteno.app.fragments

import com.calteno.app.datamanager.BaseDataManager
import com.calteno.app.datamanager.MemberDM
import com.calteno.app.models.APIModel.CaltenoShopItem
import com.calteno.app.models.PostWishModel
import com.calteno.app.utils.AppManager

class PostNormalWishFragment : PostWishFragment() {
    companion object {
        fun newInstance(onWishProductClick: ((position: Int, model: PostWishModel) -> Unit)? = null): PostNormalWishFragment {
            return PostNormalWishFragment().apply {
                this.onWishProductClick = onWishProductClick
            }
        }
    }

    /**
     * Requests are keyed by the user's mid, which becomes the text "null" when no user is set,
     * with a fixed "0", the page, and a page size of 20, all sent as strings.
     */
    override fun loadData(page: Int, callBack: BaseDataManager.ApiCallback<ArrayList<CaltenoShopItem>>) {
        AppManager.sUserData.run {
            MemberDM.getFashionsNext(this?.mid.toString(),
                                     "0",
                                     page.toString(),
                                     20.toString(), object: BaseDataManager.ApiCallback<ArrayList<CaltenoShopItem>> {
                    // The list passes straight through without being filtered or copied.
                    override fun onSuccess(data: ArrayList<CaltenoShopItem>) {
                        callBack.onSuccess(data)
                    }

                    override fun onFail(message: String?) {
                        callBack.onFail(message)
                    }

                })
        }

    }

}
