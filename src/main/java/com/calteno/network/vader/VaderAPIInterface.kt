/*
 * Declares the product service's endpoints as Retrofit methods, and VaderAPIManager turns this
 * interface into a live client whose base URL the relative paths below resolve against. The
 * listing, filter and similar-product calls share one block of nullable query parameters, so the
 * same search state can feed each of them, and Retrofit leaves out any parameter passed as null.
 * Every method returns an unstarted Call wrapping a V4BaseResponse, which the caller runs with
 * execute or enqueue.
 */
package com.calteno.network.vader

import com.calteno.model.V4BaseResponse
import com.calteno.model.vader.VaderCategory
import com.calteno.model.vader.VaderFilter
import com.calteno.model.vader.VaderProduct
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VaderAPIInterface {

    /**
     * Returns the category tree narrowed by the same search parameters as getProducts, without
     * sort or paging.
     */
    @GET("filters/categories")
    fun getCategoryTree(
        @Query("keywords") keywords: String?,
        @Query("genders") genders: String?,
        @Query("categories") categories: String?,
        @Query("brands") brands: String?,
        @Query("stores") stores: String?,
        @Query("min_price") min_price: String?,
        @Query("max_price") max_price: String?,
        @Query("discount_from") discount_from: String?,
        @Query("colors") colors: String?,
        @Query("shipping") shipping: String?,
        @Query("aftersales") aftersales: String?,
        @Query("product_ids") product_ids: String?,
        @Query("priority_product_ids") priority_product_ids: String?,
        @Query("affiliates") affiliates: String?,
        @Query("token") token: String?
    ): Call<V4BaseResponse<ArrayList<VaderCategory>>>

    /**
     * Returns the filter options for the current search. The token is sent here as a query
     * parameter, in addition to the token header that the client interceptor adds when one is
     * stored.
     */
    @GET("filters")
    fun getFilter(
        @Query("keywords") keywords: String?,
        @Query("genders") genders: String?,
        @Query("categories") categories: String?,
        @Query("brands") brands: String?,
        @Query("stores") stores: String?,
        @Query("min_price") min_price: String?,
        @Query("max_price") max_price: String?,
        @Query("discount_from") discount_from: String?,
        @Query("colors") colors: String?,
        @Query("shipping") shipping: String?,
        @Query("aftersales") aftersales: String?,
        @Query("product_ids") product_ids: String?,
        @Query("priority_product_ids") priority_product_ids: String?,
        @Query("affiliates") affiliates: String?,
        @Query("token") token: String?
    ): Call<V4BaseResponse<VaderFilter>>

    /**
     * The id fills the {id} path segment, so 42 requests products/42.
     */
    @GET("products/{id}")
    fun getProduct(@Path("id") id: Int): Call<V4BaseResponse<VaderProduct>>

    /**
     * The page parameter is a non-null Int, so it is always sent, while a null sort_by or null
     * filter is dropped from the query.
     */
    @GET("products")
    fun getProducts(
        @Query("keywords") keywords: String?,
        @Query("genders") genders: String?,
        @Query("categories") categories: String?,
        @Query("brands") brands: String?,
        @Query("stores") stores: String?,
        @Query("min_price") min_price: String?,
        @Query("max_price") max_price: String?,
        @Query("discount_from") discount_from: String?,
        @Query("colors") colors: String?,
        @Query("shipping") shipping: String?,
        @Query("aftersales") aftersales: String?,
        @Query("product_ids") product_ids: String?,
        @Query("priority_product_ids") priority_product_ids: String?,
        @Query("affiliates") affiliates: String?,
        @Query("sort_by") sort_by: String?,
        @Query("page") page: Int,
        @Query("token") token: String?
    ): Call<V4BaseResponse<ArrayList<VaderProduct>>>

    /**
     * Takes only the product id, so related results are not narrowed by any search filter.
     */
    @GET("products/{id}/related-products")
    fun getRelatedProducts(@Path("id") id: Int): Call<V4BaseResponse<ArrayList<VaderProduct>>>

    /**
     * Takes the same query parameters as getProducts, plus the id of the source product in the
     * path.
     */
    @GET("products/{id}/similars")
    fun getSimilarProducts(
        @Path("id") id: Int,
        @Query("keywords") keywords: String?,
        @Query("genders") genders: String?,
        @Query("categories") categories: String?,
        @Query("brands") brands: String?,
        @Query("stores") stores: String?,
        @Query("min_price") min_price: String?,
        @Query("max_price") max_price: String?,
        @Query("discount_from") discount_from: String?,
        @Query("colors") colors: String?,
        @Query("shipping") shipping: String?,
        @Query("aftersales") aftersales: String?,
        @Query("product_ids") product_ids: String?,
        @Query("priority_product_ids") priority_product_ids: String?,
        @Query("affiliates") affiliates: String?,
        @Query("sort_by") sort_by: String?,
        @Query("page") page: Int,
        @Query("token") token: String?
    ): Call<V4BaseResponse<ArrayList<VaderProduct>>>

    /**
     * Liking and unliking use the same path and differ only in method, POST here and DELETE below,
     * and the response body is read as Any.
     */
    @POST("products/{id}/likes")
    fun likeProduct(@Path("id") id: Int): Call<V4BaseResponse<Any>>

    @DELETE("products/{id}/likes")
    fun unlikeProduct(@Path("id") id: Int): Call<V4BaseResponse<Any>>

    /**
     * Both ids fill path segments, and the page parameter is always sent.
     */
    @GET("products/likes/members/{member_id}/wish-lists/{wish_list_id}")
    fun getWishListProducts(
        @Path("member_id") member_id: Int,
        @Path("wish_list_id") wish_list_id: Int,
        @Query("page") page: Int
    ): Call<V4BaseResponse<ArrayList<VaderProduct>>>
}
