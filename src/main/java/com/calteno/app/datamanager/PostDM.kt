/*
 * Wraps a Retrofit service for posts so callers can create a post with an image, page through
 * feeds, related posts, likes and comments, fetch one post, like or unlike it, and add comments.
 * Each public method builds a call on the shared api, enqueues it, and passes the result unchanged
 * to the caller's optional callback. With a null callback the request is still sent and its result
 * is dropped. createPost is the one method that works locally first: it turns its strings into
 * optional multipart bodies and reads the image's pixel size from the file. getInstance returns
 * one lazily created object.
 */
package com.calteno.app.datamanager

import android.graphics.BitmapFactory
import com.calteno.model.V4BaseResponse
import com.calteno.model.kylo.KyloCreatePostResponse
import com.calteno.model.kylo.KyloLook
import com.calteno.model.kylo.KyloLookComment
import com.calteno.model.kylo.KyloMember
import com.calteno.network.kylo.KyloLookAPIManager
import com.calteno.network.kylo.KyloLookAPIService
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostDM {
    /**
     * Read once when the object is built and reused for every request this object makes.
     */
    private val api: KyloLookAPIService = KyloLookAPIManager
        .getInstance()
        .api

    /**
     * The size sent is taken from the file when its bounds can be read, otherwise from width and
     * height, with 100 replacing any value that is not positive.
     */
    fun createPost(productIds: String, description: String, file: File, width: Int, height: Int, callback: Callback<V4BaseResponse<KyloCreatePostResponse>>? = null) {
        // An empty string becomes null rather than an empty body, so the service receives null for
        // that argument.
        val productIdsBody: RequestBody? = if (productIds.isEmpty()) {
            null
        } else {
            RequestBody.create(MediaType.parse("multipart/form-data"), productIds)
        }
        // Shadows the String parameter with its RequestBody, so the description argument below
        // receives this possibly-null body, not the raw text.
        val description: RequestBody? = if (description.isEmpty()) {
            null
        } else {
            RequestBody.create(MediaType.parse("multipart/form-data"), description)
        }
        // The file is wrapped, not read here; OkHttp reads its bytes when the request body is
        // written, and the part is named "image" with the file's own name.
        val body = MultipartBody.Part.createFormData("image", file.name, RequestBody.create(MediaType.parse("multipart/form-data"), file))

        // Fallback for non-positive sizes, e.g. width 0 and height 640 give mWidth 100 and mHeight
        // 640 before the bounds check runs.
        var mHeight = if (height > 0) {
            height
        } else {
            100
        }
        var mWidth = if (width > 0) {
            width
        } else {
            100
        }
        // inJustDecodeBounds reads only the image header, not the pixels. The measured size
        // overwrites the supplied one even when both were positive, e.g. a supplied 100x100 with a
        // 1080x1350 file sends 1080x1350.
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            mHeight = options.outHeight
            mWidth = options.outWidth
        } catch (ex: Exception) {
            // keep the supplied size when the image bounds can't be read
        }
        // Arguments go in the service's order: product ids, description, width, height, then the
        // image part. enqueue is asynchronous, so createPost returns before any callback runs.
        api.createPost(
            productIdsBody,
            description,
            mWidth,
            mHeight,
            body,
        ).enqueue(object : Callback<V4BaseResponse<KyloCreatePostResponse>> {
            // Retrofit calls onResponse for any HTTP reply, including error statuses, so callers
            // must check response.isSuccessful themselves; onFailure covers network and conversion
            // errors.
            override fun onResponse(
                call: Call<V4BaseResponse<KyloCreatePostResponse>>,
                response: Response<V4BaseResponse<KyloCreatePostResponse>>
            ) {
                callback?.onResponse(call, response)
            }

            override fun onFailure(call: Call<V4BaseResponse<KyloCreatePostResponse>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }

    /**
     * The token is passed through as given, with no check for empty.
     */
    fun getFollowings(page: Int, size: Int, token: String, callback: Callback<V4BaseResponse<ArrayList<KyloLook>>>? = null) {
        api.getFollowings(page, size, token).enqueue(object : Callback<V4BaseResponse<ArrayList<KyloLook>>> {
            override fun onResponse(
                call: Call<V4BaseResponse<ArrayList<KyloLook>>>,
                response: Response<V4BaseResponse<ArrayList<KyloLook>>>
            ) {
                callback?.onResponse(call, response)
            }

            override fun onFailure(call: Call<V4BaseResponse<ArrayList<KyloLook>>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }


    /**
     * Same paging and forwarding as getFollowings, without a token.
     */
    fun getExplore(page: Int, size: Int, callback: Callback<V4BaseResponse<ArrayList<KyloLook>>>? = null) {
        api.getExplore(page, size).enqueue(object : Callback<V4BaseResponse<ArrayList<KyloLook>>> {
            override fun onResponse(call: Call<V4BaseResponse<ArrayList<KyloLook>>>, response: Response<V4BaseResponse<ArrayList<KyloLook>>>) {
                callback?.onResponse(call, response)
            }

            override fun onFailure(call: Call<V4BaseResponse<ArrayList<KyloLook>>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }
    /**
     * Returns a single post by id through the same pass-through callback.
     */
    fun getPostDetail(id : String, callback: Callback<V4BaseResponse<KyloLook>>? = null) {
        api.getPostDetail(id).enqueue(object : Callback<V4BaseResponse<KyloLook>> {
            override fun onResponse(call: Call<V4BaseResponse<KyloLook>>, response: Response<V4BaseResponse<KyloLook>>) {
                callback?.onResponse(call, response)
            }

            override fun onFailure(call: Call<V4BaseResponse<KyloLook>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }

    /**
     * Pages posts related to the given id; page and size go to the service unchanged.
     */
    fun getRelatedPostList(id : String, page: Int, size: Int, callback: Callback<V4BaseResponse<ArrayList<KyloLook>>>? = null) {
        api.getRelatedLooks(id, page, size).enqueue(object : Callback<V4BaseResponse<ArrayList<KyloLook>>> {
            override fun onResponse(call: Call<V4BaseResponse<ArrayList<KyloLook>>>, response: Response<V4BaseResponse<ArrayList<KyloLook>>>) {
                callback?.onResponse(call, response)
            }

            override fun onFailure(call: Call<V4BaseResponse<ArrayList<KyloLook>>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }

    @JvmOverloads
    fun likeOrUnLikePost(isLike: Boolean, id : String, callback: Callback<V4BaseResponse<Any>>? = null) {
        if (isLike) {
            likePost(id, callback)
        } else {
            unLikePost(id, callback)
        }
    }

    /**
     * Private so the like state is only changed through likeOrUnLikePost.
     */
    private fun likePost(id: String, callback: Callback<V4BaseResponse<Any>>? = null) {
        api.likePost(id).enqueue(object : Callback<V4BaseResponse<Any>> {
            override fun onResponse(call: Call<V4BaseResponse<Any>>, response: Response<V4BaseResponse<Any>>) {
                callback?.onResponse(call, response)
            }

            override fun onFailure(call: Call<V4BaseResponse<Any>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }
    private fun unLikePost(id: String, callback: Callback<V4BaseResponse<Any>>? = null) {
        api.unLikePost(id).enqueue(object : Callback<V4BaseResponse<Any>> {
            override fun onResponse(call: Call<V4BaseResponse<Any>>, response: Response<V4BaseResponse<Any>>) {
                callback?.onResponse(call, response)
            }

            override fun onFailure(call: Call<V4BaseResponse<Any>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }

    /**
     * Pages the members who liked the post.
     */
    fun getPostLikeList(id: String, page: Int, size: Int, callback: Callback<V4BaseResponse<ArrayList<KyloMember>>>? = null) {
        api.getPostLikeList(id, page, size).enqueue(object : Callback<V4BaseResponse<ArrayList<KyloMember>>> {
            override fun onResponse(
                call: Call<V4BaseResponse<ArrayList<KyloMember>>>,
                response: Response<V4BaseResponse<ArrayList<KyloMember>>>
            ) {
                callback?.onResponse(call, response)
            }

            override fun onFailure(call: Call<V4BaseResponse<ArrayList<KyloMember>>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }

    /**
     * message is sent as given; an empty string is not filtered out here.
     */
    fun commentPost(id: String, message: String, callback: Callback<V4BaseResponse<Any>>? = null) {
        api.commentPost(id, message).enqueue(object : Callback<V4BaseResponse<Any>> {
            override fun onResponse(call: Call<V4BaseResponse<Any>>, response: Response<V4BaseResponse<Any>>) {
                callback?.onResponse(call, response)
            }

            override fun onFailure(call: Call<V4BaseResponse<Any>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }

    /**
     * Pages the comments of the post, forwarding the list unchanged.
     */
    fun getComments(id: String, page: Int, size: Int, callback: Callback<V4BaseResponse<ArrayList<KyloLookComment>>>? = null) {
        api.getComments(id, page, size).enqueue(object : Callback<V4BaseResponse<ArrayList<KyloLookComment>>> {
            override fun onResponse(
                call: Call<V4BaseResponse<ArrayList<KyloLookComment>>>,
                response: Response<V4BaseResponse<ArrayList<KyloLookComment>>>
            ) {
                callback?.onResponse(call, response)
            }

            override fun onFailure(call: Call<V4BaseResponse<ArrayList<KyloLookComment>>>, t: Throwable) {
                callback?.onFailure(call, t)
            }
        })
    }

    companion object {
        private var mInstance: PostDM? = null
        /**
         * On a companion function the lock is the companion object, so two threads calling this
         * for the first time at the same moment still create one PostDM.
         */
        @Synchronized
        fun getInstance(): PostDM {
            if (mInstance == null) {
                mInstance = PostDM()
            }
            // Cannot be null here, because the check above assigns it while the lock is held.
            return mInstance!!
        }
    }
}
