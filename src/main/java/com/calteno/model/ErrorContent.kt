/*
 * Gson-mapped error detail holding the server's code and message strings.
 */
package com.calteno.model

import com.google.gson.annotations.SerializedName

data class ErrorContent (@SerializedName("code") val code: String,
                         @SerializedName("message") val message:String)
