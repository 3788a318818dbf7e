/*
 * Adapter entry for an image with an id, adapter position and load-retry state; equality compares
 * the id alone.
 */
package com.calteno.app.models

open class PostLookSelectModel: BaseAdapterModel {
    var id: Int = 0
    var image: String = ""
    var adapterPos: Int = 0
    var isLoaded: Boolean = false
    var retryCount: Int = 0

    constructor(id: Int, image: String, adapterPos: Int, isLoaded: Boolean = false, retryCount: Int = 0) {
        this.id = id
        this.image = image
        this.adapterPos = adapterPos
        this.isLoaded = isLoaded
        this.retryCount = retryCount
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is PostLookSelectModel) {
            return false
        }
        // Image, position and load fields are ignored, so two entries with id 5 but different
        // images are equal.
        return id == other.id
    }
}
