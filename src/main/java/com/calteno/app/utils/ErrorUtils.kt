/*
 * Reads a Retrofit error body into an ErrorResponse with Gson. Any exception while parsing gives a
 * default ErrorResponse instead.
 */
package com.calteno.app.utils

import com.google.gson.Gson
import com.calteno.model.ErrorResponse
import retrofit2.Response

class ErrorUtils {
    companion object {
        fun parseError(response: Response<*>): ErrorResponse {
            return try {
                val gson = Gson()
                gson.fromJson(response.errorBody()?.charStream(), ErrorResponse::class.java)
            } catch (e: Exception) {
                ErrorResponse()
            }
        }
    }
}
