/*
 * Adapter entry wrapping a shop item with selection, load and retry state.
 */
package com.calteno.app.models

class PostWishModel(var shopItem: APIModel.CaltenoShopItem, var isSelected: Boolean = false, var isLoaded: Boolean = false, var retryCount: Int = 0):
    BaseAdapterModel()
