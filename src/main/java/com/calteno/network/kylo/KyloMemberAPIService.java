/*
 * Declares the Retrofit calls for member accounts: login and registration, reading and updating
 * the member's own profile, looking up other members by slug, id or merchant number, listing a
 * member's posts and the featured influencers, following and unfollowing, and checking an email or
 * username. Each returns an unstarted Call of V4BaseResponse. Login is form-encoded and takes
 * every credential field at once, and Retrofit drops any field passed as null, so credentials that
 * do not apply can be left out by passing null.
 */
package com.calteno.network.kylo;

import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.model.kylo.KyloLook;
import com.calteno.model.kylo.KyloMember;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Several GET paths share a shape: "{slugType}/{slug}", "validate/{type}/{value}", "{id}", "self",
 * "featured" and "merchants/{merchant_id}". The method called, not the server, picks the template,
 * so getPublicProfile("self") builds the same URL as getSelfProfile but without its token. Path
 * values are URL-encoded, so a slash inside a slug is escaped. The token is sent differently per
 * call: a query parameter for self, a form field for follow, a multipart part for update, and none
 * for unfollow, whose path is an absolute URL that replaces the base URL. getLooks takes the
 * member id as an int, while other calls take a String.
 */
public interface KyloMemberAPIService {
    /**
     * This action logs a member in.
     */
    @FormUrlEncoded
    @POST("login")
    Call<V4BaseResponse<KyloFullMember>> login(@Field("type") String strLoginType, @Field("email") String strUsername,
                                               @Field("password") String strPassword, @Field("facebook_user_id") String strFacebookUserId,
                                               @Field("facebook_token") String strFacebookToken, @Field("google_id") String strGoogleId,
                                               @Field("profile_image_url") String strProfileImgUrl);

    /**
     * This action creates a new member
     */
    @Multipart
    @POST("register")
    Call<V4BaseResponse<KyloFullMember>> register(@Part("type") RequestBody strRegisterType,
                                                  @Part("name") RequestBody strMemberFullName,
                                                  @Part("username") RequestBody strMemberUsername,
                                                  @Part("password") RequestBody strMemberPassword,
                                                  @Part("email") RequestBody strMemberEmail,
                                                  @Part("gender") RequestBody strMemberGender,
                                                  @Part("is_private_profile") RequestBody strPrivateProfile,
                                                  @Part("facebook_user_id") RequestBody strFacebookUserId,
                                                  @Part("facebook_token") RequestBody strFacebookToken,
                                                  @Part("google_id") RequestBody strGoogleId,
                                                  @Part MultipartBody.Part strProfileImgPart);

    /**
     * This action gets the detail of the logged-in member
     */
    @GET("self")
    Call<V4BaseResponse<KyloFullMember>> getSelfProfile(@Query("token") String strBearerToken);

    /**
     * This action updates the member's profile information.
     */
    @Multipart
    @PUT("self/profile")
    Call<V4BaseResponse> updateProfile(@Part("name") RequestBody strMemberFullName,
                                       @Part("username") RequestBody strMemberUsername,
                                       @Part("password") RequestBody strMemberPassword,
                                       @Part("email") RequestBody strMemberEmail,
                                       @Part("gender") RequestBody strMemberGender,
                                       @Part("private_profile") Boolean strPrivateProfile,
                                       @Part("token") RequestBody strBearerToken,
                                       @Part MultipartBody.Part strProfileImgPart);

    /**
     * This action gets a member's information from a member slug
     */
    @GET("{slugType}/{slug}")
    Call<V4BaseResponse<KyloFullMember>> getSlugProfile(@Path("slugType") String strSlugType,
                                                              @Path("slug") String strSlug);

    /**
     * This action gets a member's profile information from a public id
     */
    @GET("{id}")
    Call<V4BaseResponse<KyloFullMember>> getPublicProfile(@Path("id") String strMemberId);

    /**
     * This action gets the list of posts of a member
     */
    @GET("{id}/posts")
    Call<V4BaseResponse<ArrayList<KyloLook>>> getLooks(@Path("id") int nMemberId,
                                                       @Query("page") int nPage,
                                                       @Query("size") int nSize);

    /**
     * The current member follows another member
     */
    @FormUrlEncoded
    @POST("self/follows/{id}")
    Call<V4BaseResponse> followMember(@Path("id") String memberId, @Field("token") String strBearerToken);

    /**
     * The current member unfollows another member
     */
    @HTTP(method = "DELETE", path = "https://api.example/api/v2/members/self/follows/{id}", hasBody = true)
    Call<V4BaseResponse> unFollowMember(@Path("id") String memberId);

    /**
     * This action validates an email or username
     */
    @GET("validate/{type}/{value}")
    Call<V4BaseResponse> getValidate(@Path("type") String strValidateType, @Path("value") String strValidateValue);

    /**
     * This action gets a merchant's profile
     */
    @GET("merchants/{merchant_id}")
    Call<V4BaseResponse<KyloFullMember>> getMerchantProfile(@Path("merchant_id") String nMerchantNumber);

    /**
     * This action gets the list of featured influencers
     */
    @GET("featured")
    Call<V4BaseResponse<ArrayList<KyloMember>>> getFeaturedInfluencers(@Query("page") int nPage,
                                                                       @Query("size") int nSize);
}
