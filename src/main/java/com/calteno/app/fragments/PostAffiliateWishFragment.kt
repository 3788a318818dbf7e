/*
 * Loads one page of affiliate products for the wish-post screen, replacing the parent's loadData
 * with a call to MPDM. Each call sends the signed-in user's mid, affiliate id and platform, a
 * filter model and the requested page. Success and failure are both passed straight to the
 * caller's callback. newInstance creates the fragment and sets its optional product-click handler
 * at construction.
 */
package com.calteno.app.fragments

import com.calteno.app.datamanager.BaseDataManager
import com.calteno.app.datamanager.MPDM
import com.calteno.app.models.APIModel
import com.calteno.app.models.CaltenoFilterModel
import com.calteno.app.models.PostWishModel
import com.calteno.app.utils.AppManager

class PostAffiliateWishFragment : PostWishFragment() {

    /**
     * Nothing in this class reassigns the filter, so every page uses the same default filter and
     * sort order.
     */
    private var mCaltenoFilterModel = CaltenoFilterModel()

    /**
     * The page size is fixed at 20. orderBy is read from the same filter model sent alongside it,
     * so sorting and filtering always come from one object.
     */
    override fun loadData(page: Int, callBack: BaseDataManager.ApiCallback<ArrayList<APIModel.CaltenoShopItem>>) {
        MPDM.getAffiliateProductList(
                AppManager.sUserData?.mid.toString(),
                mCaltenoFilterModel,
                AppManager.sUserData?.affiliate_id.toString(),
                AppManager.sUserData?.affiliate_platform,
                page,
                20,
                mCaltenoFilterModel.orderBy,
                object : BaseDataManager.ApiCallback<ArrayList<APIModel.CaltenoShopItem>> {
                    override fun onSuccess(data: ArrayList<APIModel.CaltenoShopItem>) {
                        callBack.onSuccess(data)
                    }

                    override fun onFail(message: String?) {
                        callBack.onFail(message)
                    }
                })
    }

    companion object {
        /**
         * The handler is optional; when it is omitted, the field is set to null.
         */
        fun newInstance(onWishProductClick: ((Int, PostWishModel) -> Unit)? = null): PostAffiliateWishFragment {
            return PostAffiliateWishFragment().apply {
                this.onWishProductClick = onWishProductClick
            }
        }
    }
}
