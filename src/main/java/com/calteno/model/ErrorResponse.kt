/*
 * Gson-mapped failure envelope with a code, a success flag and a nested ErrorContent. Its setters
 * are private, so outside code can only read these values.
 */
package com.calteno.model

import com.google.gson.annotations.SerializedName

class ErrorResponse {

    @SerializedName("code")
    var responseCode: String? = null
        private set

    @SerializedName("success")
    var success: Boolean = false
        private set

    @SerializedName("error")
    var error: ErrorContent? = null
        private set


    /**
     * Returns an empty string when no error block was parsed.
     */
    fun getErrorMsg(): String {
        return error?.message ?: ""
    }
}
