/*
 * Sizes a spacer row from a SpaceModel's space value.
 */
package com.calteno.app.viewholder

import android.view.View

import com.calteno.app.models.SpaceModel

class SpaceVH(itemView: View) : BaseVH(itemView) {
    override fun bindData(item: Any?) {
        (item as? SpaceModel)?.let {
            // Any other item type leaves the height unchanged.
            itemView.layoutParams.height = it.space
        }
    }
}
