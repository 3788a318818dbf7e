/*
 * Declares the backend endpoints as a Retrofit interface, turning each method into an HTTP call
 * relative to the base URL set in NetworkModule. Every call therefore passes through that module's
 * header and logging interceptors. Each method returns an RxJava2 Observable that runs the call
 * when subscribed and emits the body parsed by Gson into a BaseResponse or AppBaseResponse
 * wrapper. Most calls are form-encoded POSTs that carry the access token as a token field, while
 * the GET calls put their parameters in the path or query string. Methods marked deprecated can
 * still be called, but the compiler warns at each use.
 */
package com.calteno.v3.app.network;

import com.calteno.app.models.APIModel;
import com.calteno.model.app.AppBaseResponse;
import com.calteno.model.app.AppConfig;
import com.calteno.model.app.BannerCollection;
import com.calteno.model.app.GenderTopCategory;
import com.calteno.model.app.TopCategoryItem;
import com.calteno.v3.app.model.AutoCompleteModel;
import com.calteno.v3.app.model.CircleRedeemRewardResponse;
import com.calteno.v3.app.model.CircleReportMissingOrderResponse;
import com.calteno.v3.app.model.CaltenoUser;
import com.calteno.v3.app.model.HomeLookPostModel;
import com.calteno.v3.app.model.HomeLookPostResultModel;
import com.calteno.v3.app.model.HomeMeOptIn;
import com.calteno.v3.app.model.HomeMePointInfo;
import com.calteno.v3.app.model.HomeMePointTransactionHistory;
import com.calteno.v3.app.model.MemberResult;
import com.calteno.v3.app.model.ThreePayOneTimeTokenResponse;
import com.calteno.v3.app.model.v3.HomeBanner;
import com.calteno.v3.app.model.v3.MarketPlaceOrderDetail;
import com.calteno.v3.app.model.v3.MarketPlaceOrderLocation;
import com.calteno.v3.app.model.v3.MemberHomeComponent;
import com.calteno.v3.app.model.v3.ShopGenderItem;
import com.calteno.v3.app.model.v3.V3AddToBagResult;
import com.calteno.v3.app.model.v3.magazine.MagazineHomeResponse;
import com.calteno.v3.app.model.v3.magazine.MagazineListResponse;
import com.calteno.v3.app.response.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RestService {

    @Deprecated
    @FormUrlEncoded
    @POST("members?action=facebooklogin")
    Observable<BaseResponse<APIModel.MemberResult>> facebookLogin(@Field("fbid") String facebookId, @Field("fbtoken") String facebookToken);

    @Deprecated
    @FormUrlEncoded
    @POST("members?action=googlelogin")
    Observable<BaseResponse<APIModel.MemberResult>> googleLogin(@Field("gid") String googleId, @Field("img_url") String googleImageUrl);

    @Deprecated
    @POST("members?action=post_story_2")
    Observable<BaseResponse<APIModel.CaltenoEshopPostItem>> postStory(@Body RequestBody requestBody);

    @Deprecated
    @FormUrlEncoded
    @POST("members?action=getUserProfile")
    Observable<BaseResponse<CaltenoUser>> getUserProfile(@Field("token") String token, @Field("mid") String mid);

    @Deprecated
    @FormUrlEncoded
    @POST("eshop/likePostItem")
    Observable<BaseResponse<String>> likePostItem(@Field("token") String token, @Field("mid") String mid, @Field("postid") String postId, @Field("islike") String isLike);

    /**
     * The boolean follow field is sent as its text form, true or false.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("v3/posts/following")
    Observable<BaseResponse<String>> followMember(@Field("token") String token, @Field("mid") String ownMemberId, @Field("targetmid") String targetMemberId, @Field("follow") boolean isFollow);

    @FormUrlEncoded
    @POST("report/send")
    Observable<BaseResponse<String>> reportSend(@Field("token") String token, @Field("mid") String ownMemberId, @Field("ref_id") String refId, @Field("ref_type") String refType, @Field("message") String message);

    /**
     * The type argument fills {type} in the path, so type x posts to v3/posts/x; page, size and
     * version travel as form fields.
     */
    @FormUrlEncoded
    @POST("v3/posts/{type}")
    Observable<BaseResponse<HomeLookPostResultModel>> getHomeLook(@Field("token") String token, @Path("type") String type,@Field("page") String page, @Field("size") String size, @Field("version") String version);

    /**
     * The int page and size are form-encoded as decimal text, so page 2 and size 20 become
     * page=2&size=20.
     */
    @FormUrlEncoded
    @POST("v3/members/{member_id}/posts")
    Observable<BaseResponse<HomeLookPostResultModel>> getLooks(@Field("token") String token, @Path("member_id") String memberId, @Field("page") int page, @Field("size") int size);

    @GET("v3/search/top-categories")
    Observable<BaseResponse<ArrayList<GenderTopCategory>>> getTopCategories();

    /**
     * The gender argument fills {id}, so 1 requests v3/search/top-categories/1.
     */
    @GET("v3/search/top-categories/{id}")
    Observable<BaseResponse<ArrayList<TopCategoryItem>>> getTopCategoryItems(@Path("id") int gender);

    /**
     * keywords and gender go as form fields, and a gender passed as null is dropped from the body.
     */
    @FormUrlEncoded
    @POST("v3/search/autocomplete")
    Observable<BaseResponse<AutoCompleteModel>> searchInputAutoComplete(@Field("token") String token, @Field("keywords") String searchText, @Field("gender") String gender);

    /**
     * The post id string fills {post_id}, and only the token goes in the POST form body.
     */
    @FormUrlEncoded
    @POST("v3/posts/{post_id}")
    Observable<BaseResponse<HomeLookPostModel>> getPostById(@Field("token") String token, @Path("post_id") String postIdStr);

    @GET("v3/news/show/{key}")
    Observable<BaseResponse<HomeBanner>> getBannerDetail(@Path("key") String path);

    // Shop Module
    @FormUrlEncoded
    @POST("v3/shop/gender")
    Observable<BaseResponse<ArrayList<ShopGenderItem>>> getShopGender(@Field("token") String token, @Field("payload") String payload);


    @FormUrlEncoded
    @POST("merchants/{merchant_id}/Orders")
    Observable<BaseResponse<APIModel.MPMyOrdersModel>> getCustomerOrderedList(@Field("token") String token, @Path("merchant_id") String merchantId, @Field("page") int page, @Field("per") int per, @Field("filters") String filters);

    @FormUrlEncoded
    @POST("merchants/{merchant_id}/orders/{order_number}")
    Observable<BaseResponse<MarketPlaceOrderDetail>> getCustomerOrderedInfo(@Field("token") String token, @Path("merchant_id") String merchantId, @Path("order_number") String orderNumber);


    @FormUrlEncoded
    // /api/merchants/{merchant_id}/orders/{order_id}/pickup_status  ONLY VALUE: 2
    @POST("merchants/{merchant_id}/orders/{order_id}/pickup_status?status=2")
    Observable<BaseResponse<String>> updatePickupStatus(@Field("token") String token, @Path("merchant_id") String merchantId, @Path("order_id") String orderId);


    /**
     * Parsed into AppBaseResponse rather than BaseResponse, so its envelope follows that class's
     * fields; the v=3 query is fixed in the path.
     */
    @GET("v3/config/app?v=3")
    Observable<AppBaseResponse<AppConfig>> getAppConfig();

    /**
     * The log argument becomes the log query parameter, so log x requests v3/config/debug?log=x.
     */
    @GET("v3/config/debug")
    Observable<AppBaseResponse<ArrayList<String>>> debug(@Query("log") String log);


    /**
     * The product and variant ids both go in the path, so only the token is sent in the form body.
     */
    @FormUrlEncoded
    @POST("checkout/cart/add_item/{product_id}/variant/{variant_id}")
    Observable<BaseResponse<V3AddToBagResult>> addItemToBag(@Field("token") String token, @Path("product_id") String productId, @Path("variant_id") String variantId);


    /**
     * The group_by=merchant query is fixed, and callers supply only the order number and the
     * token.
     */
    @FormUrlEncoded
    @POST("marketplace/orders/{order_no}?group_by=merchant")
    Observable<BaseResponse<MarketPlaceOrderDetail>> getOrderedInfo(@Field("token") String token, @Path("order_no") String orderNo);


    /**
     * Retrofit omits any String field passed as null, so gateway_token, card_token and similar
     * fields that a payment method lacks do not appear in the body. point_use is an int and is
     * therefore always sent, 0 included.
     */
    @FormUrlEncoded
    @POST("checkout/payment/process_payment")
    Observable<BaseResponse<APIModel.MPCheckoutResultModel>> processOrder(@Field("token") String token, @Field("payment_method_id") String paymentMethodId,
                                                                          @Field("gateway_token") String gatewayToken, @Field("card_token") String cardToken,
                                                                          @Field("store_card") String storeCard, @Field("shipping_address_id") String shippingAddressId,
                                                                          @Field("validate_only") String validateOnly, @Field("samsung_pay_order_number") String samsungPayOrderNumber,
                                                                          @Field("discount_code") String discountCode, @Field("point_use") int pointUse,
                                                                          @Field("cvn") String cardVerificationNumber);

    /**
     * Sends checkout_token and partial_checkout_token as well as validate_only. Pick the variant by
     * which fields the flow has.
     */
    @FormUrlEncoded
    @POST("checkout/payment/process_payment")
    Observable<BaseResponse<APIModel.MPCheckoutResultModel>> processOrderWithCheckoutToken(@Field("token") String token, @Field("payment_method_id") String paymentMethodId,
                                                                                           @Field("gateway_token") String gatewayToken, @Field("card_token") String cardToken,
                                                                                           @Field("store_card") String storeCard, @Field("shipping_address_id") String shippingAddressId,
                                                                                           @Field("checkout_token") String checkoutToken, @Field("partial_checkout_token") String partialCheckoutToken,
                                                                                           @Field("samsung_pay_order_number") String samsungPayOrderNumber, @Field("discount_code") String discountCode,
                                                                                           @Field("point_use") int pointUse, @Field("cvn") String cardVerificationNumber,
                                                                                           @Field("validate_only") String validateOnly);


    /*

    Magazine

     */
    @GET("v3/magazines/home")
    Observable<BaseResponse<MagazineHomeResponse>> getMagazineCategories();

    @GET("v3/magazines/lists/{category}")
    Observable<BaseResponse<MagazineListResponse>> getMagazines(@Path("category") String category, @Query("page") int page);


    @GET("v3/marketplace/app")
    Observable<BaseResponse<ArrayList<BannerCollection>>> getMarketplaceBannerCollections();

    /**
     * The URL already carries tab=home in its query, and the tab argument is also sent as a form
     * field, so the request contains both.
     */
    @FormUrlEncoded
    @POST("v3/news/contents?tab=home")
    Observable<BaseResponse<ArrayList<BannerCollection>>> getBannerCollections(@Field("tab") String tab, @Field("page") int page);



    /**
     * A GET has no form body, so the token travels as a query parameter beside the order number in
     * the path.
     */
    @GET("marketplace/orders/location/{order_number}")
    Observable<BaseResponse<MarketPlaceOrderLocation>> getOrderLocation(@Path("order_number") String orderNumber, @Query("token") String token);


    /**
     * Sends the current token with a version field and returns a MemberResult, a different type
     * from the APIModel.MemberResult returned by the login calls.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("members?action=refreshToken")
    Observable<BaseResponse<MemberResult>> refreshToken(@Field("version") String version, @Field("access_token") String token);

    /* Circle */
    @FormUrlEncoded
    @POST("v3/members/store_components/{id}")
    Observable<BaseResponse<ArrayList<MemberHomeComponent>>> getMemberHomeComponents(@Field("token") String accessToken, @Path("id") String memberId);

    /* Member Point get */
    @FormUrlEncoded
    @POST("v3/members/show_membership")
    Observable<BaseResponse<HomeMePointInfo>> getMemberShipPoint(@Field("token") String accessToken);

    /**
     * The start and end dates pass through as strings with no formatting here, so the caller
     * decides their format.
     */
    @FormUrlEncoded
    @POST("v3/members/get_membership_point_txn_history")
    Observable<BaseResponse<HomeMePointTransactionHistory>> getMemberPointHistory(@Field("token") String token, @Field("start_date") String startDate, @Field("end_date") String endDate);

    /* OPT in Point */
    @FormUrlEncoded
    @POST("v3/members/opt_in_membership")
    Observable<BaseResponse<HomeMeOptIn>> optInMembership(@Field("token") String token);

    /* v3/goxippoints/redeem */
    @FormUrlEncoded
    @POST("v3/goxippoints/redeem")
    Observable<BaseResponse<CircleRedeemRewardResponse>> redeemReward(@Field("token") String accessToken, @Field("reward_id") int rewardId);

    /* Report Missing Order */
    @POST("v3/goxippoints/order_appeal")
    Observable<BaseResponse<CircleReportMissingOrderResponse>> reportMissingOrder(@Body RequestBody requestBody);

    /* Treepay */
    @FormUrlEncoded
    @POST("payment_gateways/treepay/one_time_token")
    Observable<BaseResponse<ThreePayOneTimeTokenResponse>> treePayOneTimeToken(
            @Field("token") String accessToken,
            @Field("card_number") String cardNumber,
            @Field("expiration_mm") String cardExpireMonth,
            @Field("expiration_yy") String cardExpireYear,
            @Field("first_card_holder_name") String firstCardHolderName,
            @Field("last_card_holder_name") String lastCardHolderName,
            @Field("store_card") int storeCard);

    // Logger use
    @FormUrlEncoded
    @POST
    Observable<Object> addLog(@Url String baseUrl, @Field("token") String token, @Field("payload") String payload);


}
