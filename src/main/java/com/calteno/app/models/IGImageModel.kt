/*
 * Selectable image entry adding no fields to ImageSelectModel's image, thumbnail and flags.
 */
package com.calteno.app.models

class IGImageModel (image: String?, thumbnail: String?, isSelected: Boolean = false, isLoaded: Boolean = false): ImageSelectModel(image, thumbnail, isSelected, isLoaded)
