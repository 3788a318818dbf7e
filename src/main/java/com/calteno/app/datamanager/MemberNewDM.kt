/*
 * Wraps the member web service: each public method builds a Retrofit call from its arguments,
 * enqueues it, and forwards the outcome to an optional caller callback. Calls that establish a
 * signed-in user (self profile, register, and the three login paths) first convert the returned
 * member to the legacy user model. They then write it to AppManager, DataRepository and AppPref,
 * in that order, before the caller's callback runs. Follow changes, merchant lookups, registration
 * and login also announce their results on the default EventBus. All calls share one API service
 * obtained once per process through the synchronized singleton getter.
 */
package com.calteno.app.datamanager

import android.os.Handler

import com.calteno.app.models.LoginSuccess
import com.calteno.app.models.RegisterSuccess
import com.calteno.app.utils.AppManager
import com.calteno.app.utils.AppPref
import com.calteno.app.utils.common.SimpleCrypto
import com.calteno.app.utils.common.StringUtils
import com.calteno.model.V4BaseResponse
import com.calteno.model.kylo.KyloFullMember
import com.calteno.model.kylo.KyloLook
import com.calteno.model.kylo.KyloMember
import com.calteno.network.kylo.KyloMemberAPIManager
import com.calteno.network.kylo.KyloMemberAPIService
import com.calteno.v2.app.bus.CloseRegistraterEvent
import com.calteno.v2.app.bus.MessageEvent
import com.calteno.v2.app.bus.ShowMPMerchantInfoFragmentEvent
import com.calteno.v2.app.bus.UpdateShoppingCartBadger
import com.calteno.v2.app.utils.AnalyticsHelper
import com.calteno.v3.app.repository.DataRepository

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Stateless apart from the API handle, so one shared instance serves every screen, and concurrent
 * calls do not interfere with each other.
 */
class MemberNewDM {
    /**
     * Resolved once when the singleton is first built; later changes to what KyloMemberAPIManager
     * returns are not seen here.
     */
    private val api: KyloMemberAPIService = KyloMemberAPIManager.getInstance().api
    companion object {
        /**
         * Login and registration type values; which one is passed decides which credential fields
         * the server reads.
         */
        val FACEBOOK_TYPE = "facebook"
        val EMAIL_TYPE = "email"
        val GOOGLE_TYPE = "google"

        /**
         * Field names passed as the first argument of getValidate to choose what the server
         * checks.
         */
        val VALIDATE_EMAIL = "email"
        val VALIDATE_USERNAME = "username"

        /**
         * Gender values offered to callers; register and updateProfile pass whatever string they
         * are given without checking it against these.
         */
        val MALE = "male"
        val FEMALE = "female"
        val SECRET = "secret"

        private var mInstance: MemberNewDM? = null

        val instance: MemberNewDM
            @Synchronized
            get() {
                if (null == mInstance) {
                    mInstance = MemberNewDM()
                }
                return mInstance as MemberNewDM
            }
    }

    /**
     * Picks the endpoint from isFollow; the token is only used when following, because unfollowing
     * takes just the id.
     */
    @JvmOverloads
    fun followMember(isFollow: Boolean, followMemberId: Int, token: String, callback: Callback<V4BaseResponse<Any>>? = null){
        if (isFollow){
            followMember(followMemberId, token, callback)
        }else{
            unFollowMember(followMemberId, callback)
        }
    }

    /**
     * Posts PROFLIE_UPDATE on any response, including HTTP errors, before handing it to the
     * callback; on a network failure nothing is posted.
     */
    private fun unFollowMember(followMemberId: Int, callback: Callback<V4BaseResponse<Any>>? = null){
        api.unFollowMember(followMemberId.toString())
                .enqueue(object: Callback<V4BaseResponse<Any>> {
                    override fun onResponse(call: Call<V4BaseResponse<Any>>, response: Response<V4BaseResponse<Any>>) {
                        EventBus.getDefault().post(MessageEvent("PROFLIE_UPDATE", true))
                        callback?.onResponse(call, response)
                    }

                    override fun onFailure(call: Call<V4BaseResponse<Any>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Same event and callback order as unFollowMember, but sends the token along with the id
     * string.
     */
    private fun followMember(followMemberId: Int, token: String, callback: Callback<V4BaseResponse<Any>>? = null){
        api.followMember(followMemberId.toString(), token)
                .enqueue(object: Callback<V4BaseResponse<Any>> {
                    override fun onResponse(call: Call<V4BaseResponse<Any>>, response: Response<V4BaseResponse<Any>>) {
                        EventBus.getDefault().post(MessageEvent("PROFLIE_UPDATE", true))
                        callback?.onResponse(call, response)
                    }

                    override fun onFailure(call: Call<V4BaseResponse<Any>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Asks the server whether the email value is acceptable; the verdict is only in the response,
     * which is passed through unchanged.
     */
    fun checkEmail(value: String, callback: Callback<V4BaseResponse<Any>>? = null){
        api.getValidate(VALIDATE_EMAIL, value)
                .enqueue(object: Callback<V4BaseResponse<Any>> {
                    override fun onResponse(call: Call<V4BaseResponse<Any>>, response: Response<V4BaseResponse<Any>>) {
                        callback?.onResponse(call, response)
                    }

                    override fun onFailure(call: Call<V4BaseResponse<Any>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Same check as checkEmail, with VALIDATE_USERNAME as the field.
     */
    fun checkUserName(value: String, callback: Callback<V4BaseResponse<Any>>? = null){
        api.getValidate(VALIDATE_USERNAME, value)
                .enqueue(object: Callback<V4BaseResponse<Any>> {
                    override fun onResponse(call: Call<V4BaseResponse<Any>>, response: Response<V4BaseResponse<Any>>) {
                        callback?.onResponse(call, response)
                    }
                    override fun onFailure(call: Call<V4BaseResponse<Any>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Pages through looks of member id; page and size go to the server as given, with no bounds
     * check here.
     */
    fun getLooks(id: Int, page: Int, size: Int, callback: Callback<V4BaseResponse<ArrayList<KyloLook>>>? = null){
        api.getLooks(id, page, size)
                .enqueue(object: Callback<V4BaseResponse<ArrayList<KyloLook>>> {
                    override fun onResponse(call: Call<V4BaseResponse<ArrayList<KyloLook>>>, response: Response<V4BaseResponse<ArrayList<KyloLook>>>) {
                        callback?.onResponse(call, response)
                    }
                    override fun onFailure(call: Call<V4BaseResponse<ArrayList<KyloLook>>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Plain pass-through of one page of featured members.
     */
    fun getFeaturedInfluencers(page: Int, size: Int, callback: Callback<V4BaseResponse<ArrayList<KyloMember>>>? = null){
        api.getFeaturedInfluencers(page, size)
                .enqueue(object: Callback<V4BaseResponse<ArrayList<KyloMember>>> {
                    override fun onResponse(call: Call<V4BaseResponse<ArrayList<KyloMember>>>, response: Response<V4BaseResponse<ArrayList<KyloMember>>>) {
                        callback?.onResponse(call, response)
                    }
                    override fun onFailure(call: Call<V4BaseResponse<ArrayList<KyloMember>>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Looks a member up by slug; slugType and slug are forwarded unchanged.
     */
    fun getSlugProfile(slugType: String, slug: String, callback: Callback<V4BaseResponse<KyloFullMember>>? = null){
        api.getSlugProfile(slugType, slug)
                .enqueue(object: Callback<V4BaseResponse<KyloFullMember>> {
                    override fun onResponse(call: Call<V4BaseResponse<KyloFullMember>>, response: Response<V4BaseResponse<KyloFullMember>>) {
                        callback?.onResponse(call, response)
                    }
                    override fun onFailure(call: Call<V4BaseResponse<KyloFullMember>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Besides passing the response on, posts ShowMPMerchantInfoFragmentEvent when the body carries
     * a member, so listeners can open merchant info without holding the callback.
     */
    @JvmOverloads
    fun getMerchantProfile(merchantId: String, callback: Callback<V4BaseResponse<KyloFullMember>>? = null){
        api.getMerchantProfile(merchantId)
                .enqueue(object: Callback<V4BaseResponse<KyloFullMember>> {
                    override fun onResponse(call: Call<V4BaseResponse<KyloFullMember>>, response: Response<V4BaseResponse<KyloFullMember>>) {
                        // Checks only for a body and data, not the success flag or HTTP status, so
                        // any response that carries data reaches the event.
                        if (null != response.body() && null != response.body()!!.data) {
                            val member = response.body()!!.data as KyloFullMember
                            val apiMember = member.convertToMPMember()
                            try {
                                // Integer.parseInt throws for a non-numeric merchantId such as
                                // "m12"; the catch then skips the event, but the callback below
                                // still runs.
                                if (null != apiMember) EventBus.getDefault().post(ShowMPMerchantInfoFragmentEvent(Integer.parseInt(merchantId), apiMember, true))
                            } catch (ex: Exception) {

                            }
                        }
                        callback?.onResponse(call, response)
                    }
                    override fun onFailure(call: Call<V4BaseResponse<KyloFullMember>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Plain pass-through of another member's profile by id.
     */
    fun getPublicProfile(id: String, callback: Callback<V4BaseResponse<KyloFullMember>>? = null){
        api.getPublicProfile(id)
                .enqueue(object: Callback<V4BaseResponse<KyloFullMember>> {
                    override fun onResponse(call: Call<V4BaseResponse<KyloFullMember>>, response: Response<V4BaseResponse<KyloFullMember>>) {
                        callback?.onResponse(call, response)
                    }
                    override fun onFailure(call: Call<V4BaseResponse<KyloFullMember>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * On success, refreshes the stored current user from the server copy without touching the
     * saved token.
     */
    fun getSelfProfile(token: String, callback: Callback<V4BaseResponse<KyloFullMember>>? = null){
        api.getSelfProfile(token)
                .enqueue(object: Callback<V4BaseResponse<KyloFullMember>> {
                    override fun onResponse(call: Call<V4BaseResponse<KyloFullMember>>, response: Response<V4BaseResponse<KyloFullMember>>) {
                        // Unlike the login handlers, this gate uses the HTTP status (isSuccessful)
                        // rather than the body's success flag.
                        if (response.isSuccessful && null != response.body() && null != response.body()!!.data) {
                            val member = response.body()!!.data as KyloFullMember
                            val legacyMember = member.convertToLegacyMember()
                            legacyMember.isGuest = false
                            // AppManager must be set first: DataRepository is then given
                            // AppManager.sUserData, so reversing these lines would hand it the
                            // previous user.
                            AppManager.setUserData(legacyMember)
                            DataRepository.setUserData(AppManager.sUserData)
                            AppPref.setUserInfo(legacyMember)
                        }
                        callback?.onResponse(call, response)
                    }
                    override fun onFailure(call: Call<V4BaseResponse<KyloFullMember>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }
    /**
     * Partial update: each text field is sent only when non-empty, so a null or "" argument leaves
     * that field out of the request. For example, name "Ann" with every other text null sends only
     * the name part, the private flag, and the token if present.
     */
    fun updateProfile(name: String?, userName: String?, password: String?, email: String?, gender: String?,
                      private_profile: Int, file: File?, token: String?, callback: Callback<V4BaseResponse<Any>>? = null){
        val mediaType = MediaType.parse("multipart/form-data")
        var rFirstName: RequestBody? = null
        var rUserName: RequestBody? = null
        var rPassword: RequestBody? = null
        var rEmail: RequestBody? = null
        var rGender: RequestBody? = null
        var rToken: RequestBody? = null
        // Only the value 1 means private; 0, 2 or any other number is sent as false.
        val rPrivateProfile: Boolean = private_profile == 1
        var filePart: MultipartBody.Part? = null
        if (!name.isNullOrEmpty()){
            rFirstName = RequestBody.create(mediaType, name)
        }
        if (!userName.isNullOrEmpty()){
            rUserName = RequestBody.create(mediaType, userName)
        }
        if (!password.isNullOrEmpty()){
            // The password is sent as SimpleCrypto.md5 of the text, the same transform used by
            // register and loginWithEmail, so stored and entered passwords match.
            rPassword = RequestBody.create(mediaType, SimpleCrypto.md5(password))
        }
        if (!email.isNullOrEmpty()){
            rEmail = RequestBody.create(mediaType, email)
        }
        if (!gender.isNullOrEmpty()){
            rGender = RequestBody.create(mediaType, gender)
        }
        if (!token.isNullOrEmpty()){
            // The token part uses MultipartBody.FORM as its media type, while the other text parts
            // use mediaType.
            rToken = RequestBody.create(MultipartBody.FORM, token)
        }
        // Attached under the part name "profile_image", with the file's own name as the filename.
        if (null != file){
            filePart = MultipartBody.Part.createFormData("profile_image", file.name, RequestBody.create(mediaType, file))
        }
        api.updateProfile(rFirstName, rUserName, rPassword, rEmail, rGender, rPrivateProfile, rToken, filePart)
                .enqueue(object : Callback<V4BaseResponse<Any>> {
                    override fun onResponse(call: Call<V4BaseResponse<Any>>, response: Response<V4BaseResponse<Any>>) {
                        callback?.onResponse(call, response)
                    }
                    override fun onFailure(call: Call<V4BaseResponse<Any>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Sends every required field on each call; the Facebook and Google fields and the image are
     * added only when supplied, so one method covers all three registration types.
     */
    fun register(type: String, name: String, userName: String, password: String, email: String,
                 gender: String, privateProfile: Int, fbId: String? = null,
                 fbToken: String? = null, googleId: String? = null, profileImage: File? = null,
                 callback: Callback<V4BaseResponse<KyloFullMember>>? = null
    ){
        val mediaType = MediaType.parse("multipart/form-data")
        var rFbId: RequestBody? = null
        var rGoogleId: RequestBody? = null
        var rFbToken: RequestBody? = null

        var filePart: MultipartBody.Part? = null

        // These parts are built even from empty strings, so an empty name or email is still sent
        // as an empty part rather than left out.
        val rType = RequestBody.create(mediaType, type)
        val rFirstName = RequestBody.create(mediaType, name)
        val rUsername = RequestBody.create(mediaType, userName)
        val rPassword = RequestBody.create(mediaType, SimpleCrypto.md5(password))
        val rEmail = RequestBody.create(mediaType, email)
        val rGender = RequestBody.create(mediaType, gender)
        // The integer goes as its decimal text, e.g. 1 becomes "1", unlike updateProfile, which
        // sends a boolean.
        val rPrivateProfile = RequestBody.create(mediaType, privateProfile.toString())

        // Optional social identifiers become parts only when non-empty; otherwise the argument
        // stays null.
        if (!fbId.isNullOrEmpty()){
            rFbId = RequestBody.create(mediaType, fbId)
        }

        if (!fbToken.isNullOrEmpty()){
            rFbToken = RequestBody.create(mediaType, fbToken)
        }

        if (!googleId.isNullOrEmpty()){
            rGoogleId = RequestBody.create(mediaType, googleId)
        }

        // Same "profile_image" part as in updateProfile.
        if (null != profileImage){
            filePart = MultipartBody.Part.createFormData("profile_image", profileImage.name, RequestBody.create(mediaType, profileImage))
        }
        api.register(rType, rFirstName, rUsername, rPassword, rEmail, rGender, rPrivateProfile, rFbId, rFbToken, rGoogleId, filePart)
                .enqueue(object: Callback<V4BaseResponse<KyloFullMember>> {
                    override fun onResponse(call: Call<V4BaseResponse<KyloFullMember>>, response: Response<V4BaseResponse<KyloFullMember>>) {
                        // Session state and events are applied before the caller sees the
                        // response, so the callback can already read the new user from AppManager.
                        onRegisterResponse(response)
                        callback?.onResponse(call, response)
                    }

                    override fun onFailure(call: Call<V4BaseResponse<KyloFullMember>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Signs in with only the Google id and an optional profile image; the email, password and
     * Facebook slots are passed as null.
     */
    fun loginWithGoogle(googleId: String, profile: String, callback: Callback<V4BaseResponse<KyloFullMember>>? = null){
        // An empty string is turned into null so that no empty profile image value goes to the
        // server.
        val rProfileImage: String? = if (profile.isEmpty()) null else profile
        api.login(GOOGLE_TYPE, null, null, null, null, googleId, rProfileImage)
                .enqueue(object: Callback<V4BaseResponse<KyloFullMember>> {
                    override fun onResponse(call: Call<V4BaseResponse<KyloFullMember>>, response: Response<V4BaseResponse<KyloFullMember>>) {
                        onLoginResponse(response)
                        callback?.onResponse(call, response)
                    }

                    override fun onFailure(call: Call<V4BaseResponse<KyloFullMember>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Signs in with the Facebook id and its token; every other credential slot is null.
     */
    fun loginWithFacebook(fbid: String, token: String, callback: Callback<V4BaseResponse<KyloFullMember>>? = null){
        api.login(FACEBOOK_TYPE, null, null, fbid, token, null, null)
                .enqueue(object: Callback<V4BaseResponse<KyloFullMember>> {
                    override fun onResponse(call: Call<V4BaseResponse<KyloFullMember>>, response: Response<V4BaseResponse<KyloFullMember>>) {
                        onLoginResponse(response)
                        callback?.onResponse(call, response)
                    }

                    override fun onFailure(call: Call<V4BaseResponse<KyloFullMember>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Signs in with email and password, the password passed through the same md5 transform as at
     * registration.
     */
    fun loginWithEmail(email: String, password: String, callback: Callback<V4BaseResponse<KyloFullMember>>? = null){
        val rPassword = SimpleCrypto.md5(password)
        api.login(EMAIL_TYPE, email, rPassword, null, null, null, null)
                .enqueue(object: Callback<V4BaseResponse<KyloFullMember>> {
                    override fun onResponse(call: Call<V4BaseResponse<KyloFullMember>>, response: Response<V4BaseResponse<KyloFullMember>>) {
                        onLoginResponse(response)
                        callback?.onResponse(call, response)
                    }

                    override fun onFailure(call: Call<V4BaseResponse<KyloFullMember>>, t: Throwable) {
                        callback?.onFailure(call, t)
                    }
                })
    }

    /**
     * Does nothing unless the body exists, reports success and carries data; any of those missing
     * leaves the session unchanged and posts no events.
     */
    fun onRegisterResponse(response: Response<V4BaseResponse<KyloFullMember>>) {
        if (null != response.body() && response.body()!!.success) {
            if (null != response.body()!!.data) {
                val member = response.body()!!.data as KyloFullMember
                val legacyMember = member.convertToLegacyMember()
                AnalyticsHelper.trackEvent("v4_sign_up")
                AnalyticsHelper.trackEvent("Register a user", AnalyticsHelper.EventMapBuilder())
                legacyMember.isGuest = false
                // Same ordering rule as in getSelfProfile: AppManager first, then DataRepository
                // reads its sUserData.
                AppManager.setUserData(legacyMember)
                DataRepository.setUserData(AppManager.sUserData)
                // Stores the returned token even if it is null or empty, whereas onLoginResponse
                // keeps the old token in that case.
                AppPref.setToken(legacyMember.token)
                AppPref.setUserInfo(legacyMember)
                AnalyticsHelper.onUserSignIn(legacyMember)
                EventBus.getDefault().post(RegisterSuccess())
                // Reads the cart count after setUserData, so the badge shows the new user's
                // total_cart_items.
                EventBus.getDefault().post(UpdateShoppingCartBadger(AppManager.sUserData.total_cart_items))
                EventBus.getDefault().post(CloseRegistraterEvent())
                EventBus.getDefault().post(MessageEvent("REFRESH", null))
                EventBus.getDefault().post(MessageEvent("REGISTER_PUSH_TOKEN", null))
            }
        }
    }

    /**
     * Shared by all three login methods; like onRegisterResponse, it needs a body, the success
     * flag and data before it changes anything.
     */
    fun onLoginResponse(response: Response<V4BaseResponse<KyloFullMember>>){
        if (null != response.body() && response.body()!!.success && null != response.body()!!.data) {
            AnalyticsHelper.trackEvent("v4_sign_in")
            val member = response.body()!!.data as KyloFullMember
            val legacyMember = member.convertToLegacyMember()
            legacyMember.isGuest = false
            AppManager.setUserData(legacyMember)
            DataRepository.setUserData(AppManager.sUserData)
            // A login reply without a token leaves the previously saved token in place.
            if (!legacyMember.token.isNullOrEmpty()){
                AppPref.setToken(legacyMember.token)
            }
            AppPref.setUserInfo(legacyMember)
            AnalyticsHelper.onUserSignIn(legacyMember)
            // Sends the saved location to the server only when one is stored, so the newly
            // signed-in account gets it.
            if (!StringUtils.isNullOrEmpty(AppPref.getUserLocation())) {
                MemberDM.updateLocation(AppPref.getUserLocation())
            }
            EventBus.getDefault().post(LoginSuccess())
            EventBus.getDefault().post(UpdateShoppingCartBadger(AppManager.sUserData.total_cart_items))
            // A Handler with no arguments uses the current thread's looper, so these two events
            // are posted on a later pass of that loop, after LoginSuccess and the badge update
            // have been delivered.
            Handler().post(object : Runnable {
                override fun run() {
                    EventBus.getDefault().post(MessageEvent("REFRESH", null))
                    EventBus.getDefault().post(MessageEvent("REGISTER_PUSH_TOKEN", null))
                }
            })
        }
    }
}
