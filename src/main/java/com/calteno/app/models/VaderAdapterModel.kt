/*
 * Adapter entry wrapping a VaderProduct with selection, load and retry state, all starting
 * cleared.
 */
package com.calteno.app.models

import com.calteno.model.vader.VaderProduct

class VaderAdapterModel(var product: VaderProduct, var isSelected: Boolean = false, var isLoaded: Boolean = false, var retryCount: Int = 0):
    BaseAdapterModel()
