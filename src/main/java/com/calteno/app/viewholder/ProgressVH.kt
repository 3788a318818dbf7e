/*
 * View holder whose bind ignores the item, so its view stays as inflated.
 */
package com.calteno.app.viewholder

import android.view.View

class ProgressVH(itemView: View) : BaseVH(itemView) {
    override fun bindData(item: Any?) {}
}
