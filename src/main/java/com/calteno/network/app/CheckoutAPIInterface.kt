/*
 * Declares the checkout endpoints as form-encoded Retrofit POST calls that return a Call wrapping
 * a BaseResponse payload, so callers choose synchronous or queued execution. Each method also
 * sends the session token as a form field named token, alongside the token header that the shared
 * client may add. Path arguments fill URL segments, and every other argument is form-encoded into
 * the body. Null String or array field values are left out of the body. All relative paths resolve
 * against the base URL set in CheckoutAPIManager.
 */
package com.calteno.network.app

import com.calteno.model.app.Cart
import com.calteno.model.app.DiscountInformation
import com.calteno.model.app.ReorderResponse
import com.calteno.model.app.SelectPartialCheckoutItemsResponse
import com.calteno.model.app.Shipping
import com.calteno.v3.app.response.BaseResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface CheckoutAPIInterface {
    /**
     * The three cart-fetching methods post to the same cart path and differ only in which extra
     * token field, if any, goes in the body.
     */
    @FormUrlEncoded
    @POST("cart")
    fun getCart(
        @Field("address_id") addressId: Int,
        @Field("is_point_use") isPointUse: Int,
        @Field("token") token: String?
    ): Call<BaseResponse<Cart>>

    @FormUrlEncoded
    @POST("cart")
    fun getCartWithCheckoutToken(
        @Field("checkout_token") checkoutToken: String?,
        @Field("address_id") addressId: Int,
        @Field("is_point_use") isPointUse: Int,
        @Field("token") token: String?
    ): Call<BaseResponse<Cart>>

    /**
     * Sends the token under partial_checkout_token. A null token drops that field, which makes the
     * body the same as getCart's.
     */
    @FormUrlEncoded
    @POST("cart")
    fun getCartWithPartialCheckoutToken(
        @Field("partial_checkout_token") partialCheckoutToken: String?,
        @Field("address_id") addressId: Int,
        @Field("is_point_use") isPointUse: Int,
        @Field("token") token: String?
    ): Call<BaseResponse<Cart>>

    @FormUrlEncoded
    @POST("cart/add_item/{product_id}")
    fun addItem(
        @Path("product_id") productId: Int,
        @Field("add_method") addMethod: String?,
        @Field("token") token: String?
    ): Call<BaseResponse<Cart>>

    /**
     * Both ids become URL segments, so product 12 with variant 3 posts to
     * cart/add_item/12/variant/3.
     */
    @FormUrlEncoded
    @POST("cart/add_item/{product_id}/variant/{variant_id}")
    fun addItemWithVariant(
        @Path("product_id") productId: Int,
        @Path("variant_id") variantId: Int,
        @Field("add_method") addMethod: String?,
        @Field("token") token: String?
    ): Call<BaseResponse<Cart>>

    /**
     * The id fills the path, so item 7 with quantity 2 posts quantity=2 to cart/update_item/7.
     */
    @FormUrlEncoded
    @POST("cart/update_item/{cart_item_id}")
    fun updateItem(
        @Path("cart_item_id") cartItemId: Int,
        @Field("quantity") quantity: Int,
        @Field("token") token: String?
    ): Call<BaseResponse<Cart>>

    @FormUrlEncoded
    @POST("cart/delete_item/{cart_item_id}")
    fun deleteItem(
        @Path("cart_item_id") cartItemId: Int,
        @Field("token") token: String?
    ): Call<BaseResponse<Cart>>

    /**
     * The bracketed key repeats once per id, so ids 4 and 9 send two selected_cart_item_ids[]
     * fields. A null array sends no ids at all.
     */
    @FormUrlEncoded
    @POST("cart/delete_items")
    fun deleteItems(
        @Field("selected_cart_item_ids[]") selectedCartItemIds: Array<Int>?,
        @Field("token") token: String?
    ): Call<BaseResponse<Cart>>

    /**
     * Discount calls return DiscountInformation rather than a Cart. The next method posts the same
     * arguments but renames the checkout token field to partial_checkout_token.
     */
    @FormUrlEncoded
    @POST("cart/apply_discount")
    fun applyDiscount(
        @Field("code") code: String?,
        @Field("save_code") saveCode: Int,
        @Field("is_point_use") isPointUse: Int,
        @Field("address_id") addressId: Int,
        @Field("checkout_token") checkoutToken: String?,
        @Field("token") token: String?
    ): Call<BaseResponse<DiscountInformation>>

    @FormUrlEncoded
    @POST("cart/apply_discount")
    fun applyDiscountWithPartialCheckoutToken(
        @Field("code") code: String?,
        @Field("save_code") saveCode: Int,
        @Field("is_point_use") isPointUse: Int,
        @Field("address_id") addressId: Int,
        @Field("partial_checkout_token") checkoutToken: String?,
        @Field("token") token: String?
    ): Call<BaseResponse<DiscountInformation>>

    /**
     * Sends only the token field, and the reply payload is typed as a plain String.
     */
    @FormUrlEncoded
    @POST("cart/remove_discount")
    fun removeDiscount(@Field("token") token: String?): Call<BaseResponse<String>>

    /**
     * Address fields share the shipping_address[...] key prefix. addAddress and updateAddress send
     * the same field set, and the update also puts the address id in the path.
     */
    @FormUrlEncoded
    @POST("delivery/add_shipping_address")
    fun addAddress(
        @Field("character_validation") characterValidation: Int,
        @Field("shipping_address[name]") name: String?,
        @Field("shipping_address[first_name]") firstName: String?,
        @Field("shipping_address[last_name]") lastName: String?,
        @Field("shipping_address[address]") address: String?,
        @Field("shipping_address[address2]") address2: String?,
        @Field("shipping_address[city]") city: String?,
        @Field("shipping_address[state]") state: String?,
        @Field("shipping_address[postal_code]") postalCode: String?,
        @Field("shipping_address[district_id]") districtId: Int,
        @Field("shipping_address[country_id]") countryId: Int,
        @Field("shipping_address[phone_number]") phoneNumber: String?,
        @Field("shipping_address[default_address]") isDefaultAddress: Int,
        @Field("token") token: String?
    ): Call<BaseResponse<Shipping>>

    @FormUrlEncoded
    @POST("delivery/update_shipping_address/{address_id}")
    fun updateAddress(
        @Path("address_id") addressId: Int,
        @Field("character_validation") characterValidation: Int,
        @Field("shipping_address[name]") name: String?,
        @Field("shipping_address[first_name]") firstName: String?,
        @Field("shipping_address[last_name]") lastName: String?,
        @Field("shipping_address[address]") address: String?,
        @Field("shipping_address[address2]") address2: String?,
        @Field("shipping_address[city]") city: String?,
        @Field("shipping_address[state]") state: String?,
        @Field("shipping_address[postal_code]") postalCode: String?,
        @Field("shipping_address[district_id]") districtId: Int,
        @Field("shipping_address[country_id]") countryId: Int,
        @Field("shipping_address[phone_number]") phoneNumber: String?,
        @Field("shipping_address[default_address]") isDefaultAddress: Int,
        @Field("token") token: String?
    ): Call<BaseResponse<Shipping>>

    /**
     * The address id goes in the path, and the reply payload is typed as a String.
     */
    @FormUrlEncoded
    @POST("delivery/delete_shipping_address/{address_id}")
    fun deleteAddress(@Path("address_id") address_id: Int, @Field("token") token: String?): Call<BaseResponse<String>>

    /**
     * The order number is a String path segment that Retrofit URL-encodes. A null value makes
     * Retrofit throw when the request is built.
     */
    @FormUrlEncoded
    @POST("cart/copy_order/{order_number}")
    fun reorder(
        @Path("order_number") orderNumber: String?,
        @Field("token") token: String?
    ): Call<BaseResponse<ReorderResponse>>

    /**
     * Both ids are primitive Ints, so both fields are always sent.
     */
    @FormUrlEncoded
    @POST("cart/update_pickup_location")
    fun updatePickupLocation(
        @Field("merchant_id") merchantId: Int,
        @Field("pickup_location_id") pickupLocationId: Int,
        @Field("token") token: String?
    ) : Call<BaseResponse<String>>

    /**
     * Uses the same repeated selected_cart_item_ids[] key as deleteItems but returns a
     * SelectPartialCheckoutItemsResponse.
     */
    @FormUrlEncoded
    @POST("cart/select_checkout_item")
    fun selectPartialCheckoutItems(
        @Field("selected_cart_item_ids[]") itemIds: Array<Int>?,
        @Field("token") token: String?
    ) : Call<BaseResponse<SelectPartialCheckoutItemsResponse>>
}
