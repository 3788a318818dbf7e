/*
 * Selectable image entry with no fields beyond those of ImageSelectModel.
 */
package com.calteno.app.models

class CameraImageModel(image: String?, thumbnail: String?, isSelected: Boolean = false, isLoaded: Boolean = false): ImageSelectModel(image, thumbnail, isSelected, isLoaded)
