/*
 * PostLookSelectModel subtype whose only constructor fixes isLoaded false and retryCount 0.
 */
package com.calteno.app.models

class WishProductSelectModel: PostLookSelectModel {
    constructor(id: Int, img: String, adapterPos: Int): super(id, img, adapterPos, false, 0)
}
