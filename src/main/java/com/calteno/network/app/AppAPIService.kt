/*
 * Adds an onEnqueue extension to Retrofit calls that runs them asynchronously and routes each
 * outcome to a success lambda or to a fail lambda with a fixed code.
 */
package com.calteno.network.app

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class AppAPIService{
    companion object{
        const val isDebug = false
    }

    fun <T> Call<T>.onEnqueue(success: (response: T) -> Unit, fail: (String) -> Unit) {
        enqueue(object: Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                fail("ON_FAILURE")
            }
            override fun onResponse(call: Call<T>, response: Response<T>)
            {
                // Retrofit leaves the body null for non-2xx replies, so those replies and empty
                // bodies both report PARSE_ERROR instead of an HTTP status.
                val result = response.body()
                if (result != null) {
                    success(result)
                } else {
                    fail("PARSE_ERROR")
                }
            }
        })
    }
}
