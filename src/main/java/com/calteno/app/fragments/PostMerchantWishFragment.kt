/*
 * Supplies one page of wish candidates from the user's merchant catalogue. PostWishFragment calls
 * loadData with a page number and a callback. The override asks MPDM for that page of the current
 * user's member products and converts each usable product into a CaltenoShopItem. It then passes
 * the finished list to the callback, or on failure passes only the error message.
 */
package com.calteno.app.fragments

import com.android.volley.VolleyError
import com.calteno.app.api.NetworkApi
import com.calteno.app.datamanager.BaseDataManager
import com.calteno.app.datamanager.MPDM
import com.calteno.app.models.APIModel
import com.calteno.app.models.APIModel.CaltenoShopItem
import com.calteno.app.models.PostWishModel
import com.calteno.app.utils.AppManager

/**
 * Lists the signed-in user's merchant products as wish candidates, fetched page by page.
 */
class PostMerchantWishFragment : PostWishFragment() {
    companion object {
        /**
         * The click callback is stored on the instance rather than in fragment arguments, so only
         * this construction path sets it.
         */
        fun newInstance(onWishProductClick: ((position: Int, model: PostWishModel) -> Unit)? = null): PostMerchantWishFragment {
            return PostMerchantWishFragment().apply {
                this.onWishProductClick = onWishProductClick
            }
        }
    }

    override fun loadData(page: Int, callBack: BaseDataManager.ApiCallback<ArrayList<CaltenoShopItem>>) {
        // run makes the possibly null sUserData the receiver; with no user, Kotlin's nullable
        // toString sends the text "null" as the merchant id.
        AppManager.sUserData.run {
            // Only the merchant id and the page number, sent as text, carry values; every other
            // filter argument is empty or zero.
            MPDM.getMPMemberProducts(
                this?.merchant_id.toString(),
                page.toString(),
                "", "", 0, 0,
                "", "", "", "",
                "", "", "",
                object : NetworkApi.ApiCallBack<APIModel.MPMemberProductsModel?>{
                    override fun onSuccess(data: APIModel.MPMemberProductsModel?) {
                        // Items are collected in server order; a null or empty products list
                        // yields an empty list through onSuccess, not a failure.
                        val _temp: ArrayList<CaltenoShopItem> = arrayListOf()

                        data?.products?.forEach { model ->
                            model ?: return@forEach
                            // Products whose calteno_product_id is null or not numeric are skipped.
                            val productId = model.calteno_product_id.toString().toIntOrNull() ?: return@forEach
                            _temp.add(
                                CaltenoShopItem().apply {
                                    // For example, a calteno_product_id of "1234" becomes shopid
                                    // 1234.
                                    this.shopid = productId
                                    // The raw product is kept in mpProduct alongside the display
                                    // fields copied below.
                                    this.mpProduct = model
                                    this.title = model.title
                                    this.brand = model.brand
                                    this.img = model.main_image
                                    this.currency = model.currency
                                    this.price = model.price
                                    this.discounted_price = model.discounted_price
                                }
                            )
                        }

                        callBack.onSuccess(_temp)
                    }

                    // The VolleyError is dropped; only the message reaches the caller.
                    override fun onFail(errorMsg: String?, e: VolleyError?) {
                        callBack.onFail(errorMsg)
                    }

                }
            )
        }

    }
}
