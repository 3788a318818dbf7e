/*
 * Selectable image entry that also carries a URI string alongside image and thumbnail.
 */
package com.calteno.app.models

class AlbumImageModel(image: String?, var uri: String?, thumbnail: String?, isSelected: Boolean = false, isLoaded: Boolean = false): ImageSelectModel(image, thumbnail, isSelected, isLoaded)
