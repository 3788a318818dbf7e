/*
 * Declares the Retrofit calls for posts, called looks: paged lists (explore, related, comments,
 * followings, likers), creating a post as a multipart upload, reading one post, liking and
 * unliking, and commenting. Every call returns an unstarted Call whose body is a V4BaseResponse,
 * so nothing is sent until the caller runs execute or enqueue. Paths are relative to the base URL
 * of the Retrofit instance that creates this interface.
 */
package com.calteno.network.kylo;

import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloCreatePostResponse;
import com.calteno.model.kylo.KyloLook;
import com.calteno.model.kylo.KyloLookComment;
import com.calteno.model.kylo.KyloMember;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The "." path resolves to the base URL itself, so explore and create share one URL and differ
 * only by GET versus POST; in the same way, likes on one post id are a POST to like and a DELETE
 * to unlike. Paging uses two int query parameters that are always sent: for example, page 2 and
 * size 20 give ?page=2&size=20. In createPost the RequestBody and Integer parts go through the
 * converter, and the image part carries its own name and file name.
 */
public interface KyloLookAPIService {
    /**
     * This action is used to get the list of posts in the Explore tab
     */
    @GET(".")
    Call<V4BaseResponse<ArrayList<KyloLook>>> getExplore(@Query("page") int nPage, @Query("size") int nPageSize);

    /**
     * This action is used to create a post
     */
    @Multipart
    @POST(".")
    Call<V4BaseResponse<KyloCreatePostResponse>> createPost(@Part("product_ids") RequestBody strProductIds,
                                                            @Part("description") RequestBody strLookDescription,
                                                            @Part("image_width") Integer imageWidth,
                                                            @Part("image_height") Integer imageHeight,
                                                            @Part MultipartBody.Part imagePart);

    /**
     * This action is used to fetch the detail of a post
     */
    @GET("{id}")
    Call<V4BaseResponse<KyloLook>> getPostDetail(@Path("id") String nLookId);

    /**
     * This action is used to fetch the list of related looks of a post
     */
    @GET("{id}/related")
    Call<V4BaseResponse<ArrayList<KyloLook>>> getRelatedLooks(@Path("id") String nLookId, @Query("page") int nPage, @Query("size") int nPageSize);

    /**
     * This action is used to fetch the list of comments of a post
     */
    @GET("{id}/comments")
    Call<V4BaseResponse<ArrayList<KyloLookComment>>> getComments(@Path("id") String nLookId, @Query("page") int nPage, @Query("size") int nPageSize);

    /**
     * This action is used to fetch the list of looks from following members
     */
    @GET("followings")
    Call<V4BaseResponse<ArrayList<KyloLook>>> getFollowings(@Query("page") int nPage,
                                                            @Query("size") int nPageSize,
                                                            @Query("token") String strBearerToken);

    /**
     * This action is used to fetch the list of members who liked a post
     */
    @GET("{id}/likes")
    Call<V4BaseResponse<ArrayList<KyloMember>>> getPostLikeList(@Path("id") String nLookId,
                                                                @Query("page") int nPage, @Query("size") int nPageSize);

    /**
     * This action is used to like a post
     */
    @POST("{id}/likes")
    Call<V4BaseResponse> likePost(@Path("id") String nLookId);

    /**
     * This action is used to unlike a post
     */
    @DELETE("{id}/likes")
    Call<V4BaseResponse> unLikePost(@Path("id") String nLookId);

    /**
     * This action is used to comment on a post
     */
    @FormUrlEncoded
    @POST("{id}/comments")
    Call<V4BaseResponse> commentPost(@Path("id") String nLookId, @Field("message") String strCharacters);
}
