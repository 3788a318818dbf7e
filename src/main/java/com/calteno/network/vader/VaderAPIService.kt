/*
 * Wraps the Retrofit calls exposed by VaderAPIManager.instance as callback-style methods that hand
 * the caller either a parsed payload or a short error string. Filter-based requests flatten a
 * VaderProductFilter into separate field values, read the token from AppPref, and pass both by
 * position to the manager. Requests by product, member or wish list id send only those ids and a
 * page number. Every request goes through the onEnqueue extension, which turns each outcome into
 * one success call or one fail call, and callers use the single shared instance in the companion
 * object.
 */
package com.calteno.network.vader

import android.text.TextUtils
import com.calteno.app.utils.AppPref
import com.calteno.model.vader.VaderCategory
import com.calteno.model.vader.VaderFilter
import com.calteno.model.vader.VaderProduct
import com.calteno.v3.app.model.local.VaderProductFilter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VaderAPIService {

    // Common api call and response handler
    fun <T> Call<T>.onEnqueue(success: (T) -> Unit, fail: (String) -> Unit) {
        // The request is queued asynchronously, so this method returns before either callback
        // runs, and the caller gets exactly one of success or fail per call.
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Retrofit leaves body() null for non-2xx responses, so an HTTP error status such
                // as 404 is reported as "PARSE_ERROR", not "ON_FAILURE"; any non-null body goes to
                // success.
                response.body()?.let {
                    success(it)
                } ?: kotlin.run { fail("PARSE_ERROR") }
            }

            // Covers network and conversion exceptions; the Throwable is dropped, so callers only
            // ever see the fixed string.
            override fun onFailure(call: Call<T>, t: Throwable) {
                fail("ON_FAILURE")
            }
        })
    }

    // Get the filter options for the given product filter
    fun getFilter(productFilter: VaderProductFilter,
                  success: (VaderFilter) -> Unit,
                  fail: (String) -> Unit) {
        // The flattened values are passed by position, so their order below must match the
        // parameter order of the manager's method.
        val flattenFilter = productFilter.getFlattenFilter()
        // The token is read on every call, so a token newly stored in AppPref applies to the next
        // request.
        val token = AppPref.getToken()
        val call = VaderAPIManager.instance.getFilter(flattenFilter.keywords,
                flattenFilter.genders,
                flattenFilter.categories,
                flattenFilter.brands,
                flattenFilter.stores,
                flattenFilter.minPrice,
                flattenFilter.maxPrice,
                flattenFilter.discountFrom,
                flattenFilter.colors,
                flattenFilter.shipping,
                flattenFilter.aftersales,
                flattenFilter.productIds,
                flattenFilter.priorityProductIds,
                flattenFilter.affiliates,
                token)

        // The caller receives only the wrapper's data field, and the error string is passed
        // through unchanged.
        call.onEnqueue({ success(it.data) }, { fail(it) })
    }

    // Get the category tree; selected slugs take the place of the filter's categories
    fun getCategoryTree(productFilter: VaderProductFilter,
                        selectedCategorySlugs: ArrayList<String>?,
                        success: (ArrayList<VaderCategory>) -> Unit,
                        fail: (String) -> Unit) {
        val flattenFilter = productFilter.getFlattenFilter()
        val token = AppPref.getToken()

        // A null or empty list falls back to the filter's own categories. Otherwise the slugs
        // replace them entirely, without merging: ["shoes","bags"] becomes "shoes,bags".
        val categories = if (selectedCategorySlugs.isNullOrEmpty()) {
            flattenFilter.categories
        } else {
            TextUtils.join(",", selectedCategorySlugs)
        }

        // Same argument list as getFilter except for the categories value chosen above.
        val call = VaderAPIManager.instance.getCategoryTree(flattenFilter.keywords,
                flattenFilter.genders,
                categories,
                flattenFilter.brands,
                flattenFilter.stores,
                flattenFilter.minPrice,
                flattenFilter.maxPrice,
                flattenFilter.discountFrom,
                flattenFilter.colors,
                flattenFilter.shipping,
                flattenFilter.aftersales,
                flattenFilter.productIds,
                flattenFilter.priorityProductIds,
                flattenFilter.affiliates,
                token)
        call.onEnqueue({ success(it.data) }, { fail(it) })
    }

    // Get a page of products matching the filter
    fun getProducts(productFilter: VaderProductFilter, page: Int, success: (ArrayList<VaderProduct>) -> Unit, fail: (String) -> Unit) {
        val flattenFilter = productFilter.getFlattenFilter()
        val token = AppPref.getToken()
        // Compared with getFilter, this adds sortBy and the page number before the token.
        val call = VaderAPIManager.instance.getProducts(flattenFilter.keywords,
                flattenFilter.genders,
                flattenFilter.categories,
                flattenFilter.brands,
                flattenFilter.stores,
                flattenFilter.minPrice,
                flattenFilter.maxPrice,
                flattenFilter.discountFrom,
                flattenFilter.colors,
                flattenFilter.shipping,
                flattenFilter.aftersales,
                flattenFilter.productIds,
                flattenFilter.priorityProductIds,
                flattenFilter.affiliates,
                flattenFilter.sortBy,
                page,
                token)
        call.onEnqueue({ success(it.data) }, { fail(it) })
    }

    // Get a single product
    fun getProduct(id: Int, success: (VaderProduct) -> Unit, fail: (String) -> Unit) {
        // No token and no filter are sent; the product is looked up by id alone.
        val call = VaderAPIManager.instance.getProduct(id)
        call.onEnqueue({ success(it.data) }, { fail(it) })
    }

    // Get a page of products similar to the given one
    fun getSimilarProducts(id: Int, productFilter: VaderProductFilter, page: Int, success: (ArrayList<VaderProduct>) -> Unit, fail: (String) -> Unit) {
        val flattenFilter = productFilter.getFlattenFilter()
        val token = AppPref.getToken()
        // The id goes first, followed by the same filter fields, sort order and page as
        // getProducts.
        val call = VaderAPIManager.instance
                .getSimilarProducts(id,
                        flattenFilter.keywords,
                        flattenFilter.genders,
                        flattenFilter.categories,
                        flattenFilter.brands,
                        flattenFilter.stores,
                        flattenFilter.minPrice,
                        flattenFilter.maxPrice,
                        flattenFilter.discountFrom,
                        flattenFilter.colors,
                        flattenFilter.shipping,
                        flattenFilter.aftersales,
                        flattenFilter.productIds,
                        flattenFilter.priorityProductIds,
                        flattenFilter.affiliates,
                        flattenFilter.sortBy,
                        page,
                        token)
        call.onEnqueue({ success(it.data) }, { fail(it) })
    }

    // Get products related to the given one
    fun getRelatedProducts(id: Int, success: (ArrayList<VaderProduct>) -> Unit, fail: (String) -> Unit) {
        // Only the id is sent, without a token or filter.
        val call = VaderAPIManager.instance.getRelatedProducts(id)
        call.onEnqueue({ success(it.data) }, { fail(it) })
    }

    // Get a page of products in a member's wish list
    fun getWishListProducts(memberId: Int, wishListId: Int, page: Int, success: (ArrayList<VaderProduct>) -> Unit, fail: (String) -> Unit) {
        // Paging is driven by the caller's page value, and no token is passed here.
        val call = VaderAPIManager.instance.getWishListProducts(memberId, wishListId, page)
        call.onEnqueue({ success(it.data) }, { fail(it) })
    }

    // Update like product status
    fun updateLikeProductStatus(isLike: Boolean,
                                productId: Int,
                                success: () -> Unit,
                                fail: (String) -> Unit) {
        // The flag picks between the like and unlike endpoints. The response payload is ignored,
        // and success is called with no arguments only when a body is present.
        if (isLike) {
            val call = VaderAPIManager.instance.likeProduct(productId)
            call.onEnqueue({ success() }, { fail(it) })
        } else {
            val call = VaderAPIManager.instance.unlikeProduct(productId)
            call.onEnqueue({ success() }, { fail(it) })
        }
    }

    /**
     * The instance is created when the class is initialized and shared by all callers.
     */
    companion object {
        // API Service
        val instance = VaderAPIService()
        // True for debug mode
        const val isDebug = false
    }
}
