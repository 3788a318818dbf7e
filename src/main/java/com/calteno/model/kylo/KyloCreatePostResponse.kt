/*
 * Holds the share URL read from a post-creation JSON response.
 */
package com.calteno.model.kylo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class KyloCreatePostResponse : Serializable {
    @SerializedName("share_url")
    var shareUrl: String? = null
}
