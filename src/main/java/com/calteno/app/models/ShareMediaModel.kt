/*
 * Adapter base for share options holding one checked flag, false by default.
 */
package com.calteno.app.models

open class ShareMediaModel: BaseAdapterModel {
    var isChecked: Boolean

    constructor(isChecked: Boolean = false) {
        this.isChecked = isChecked
    }
}
