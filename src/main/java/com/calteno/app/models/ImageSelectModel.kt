/*
 * Selectable, loadable image entry whose equality depends only on its image string.
 */
package com.calteno.app.models

open class ImageSelectModel: BaseAdapterModel {
    var image: String?
    var isSelected: Boolean
    var thumbnail: String?
    var isLoaded: Boolean

    constructor(image: String?, thumbnail: String?, isSelected: Boolean = false, isLoaded: Boolean = false) {
        this.image = image
        this.isSelected = isSelected
        this.thumbnail = thumbnail
        this.isLoaded = isLoaded
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is ImageSelectModel) {
            return false
        }
        // An entry with a null or empty image equals nothing, not even itself, so contains or
        // indexOf cannot find it.
        if (image == null || 0 == image!!.length) {
            return false
        }
        // Case-sensitive match on image alone: "a.jpg" and "A.jpg" are unequal, and thumbnail and
        // flags are ignored.
        return image.equals(other.image, ignoreCase = false)
    }
}
