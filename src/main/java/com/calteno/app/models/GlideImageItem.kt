/*
 * Image reference with a load flag and an error counter, both starting cleared.
 */
package com.calteno.app.models

class GlideImageItem {
    var image: String?
    var isLoaded: Boolean = false
    var errorCount: Int = 0

    constructor(image: String?) {
        this.image = image
    }
}
