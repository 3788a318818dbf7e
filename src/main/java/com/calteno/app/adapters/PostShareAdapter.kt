/*
 * Shows one CheckBox row per ShareMediaModel and writes check changes back into the models, so the
 * items list itself holds the selection state. Each bound row reads isChecked from its model and
 * reports every change through listener. setItemChecked is the programmatic path: it matches
 * targets by class and sends the same report. A null items list shows no rows.
 */
package com.calteno.app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.calteno.app.R
import com.calteno.app.models.InstagramMediaModel
import com.calteno.app.models.ShareMediaModel
import com.calteno.app.viewholder.BaseVH

/**
 * The "also post to" targets of the post preview, one check row each; a tap flips the model's
 * checked flag and reports the model to listener.
 */
class PostShareAdapter(var items: ArrayList<ShareMediaModel>?, var listener: ((ShareMediaModel) -> Unit)? = null) : RecyclerView.Adapter<PostShareAdapter.PostShareVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostShareVH {
        // Built in code rather than inflated, which is why bindData can cast itemView straight to
        // CheckBox.
        val view = CheckBox(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return PostShareVH(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: PostShareVH, position: Int) {
        holder.bindData(items?.getOrNull(position))
    }

    /**
     * Sets the checked flag of the listed target of the same kind as model, so a new
     * FacebookMediaModel finds the listed one, and reports it to listener as a tap would.
     */
    fun setItemChecked(model: ShareMediaModel, isChecked: Boolean) {
        items?.forEachIndexed { index, item ->
            if (item.javaClass == model.javaClass) {
                item.isChecked = isChecked
                notifyItemChanged(index)
                listener?.invoke(item)
            }
        }
    }

    inner class PostShareVH(itemView: View) : BaseVH(itemView) {

        override fun bindData(item: Any?) {
            if (item is ShareMediaModel) {
                val checkBox = itemView as CheckBox
                // Cleared first so setting the bound state does not report a tap.
                checkBox.setOnCheckedChangeListener(null)
                // Any ShareMediaModel other than InstagramMediaModel gets the share_facebook
                // label.
                checkBox.setText(if (item is InstagramMediaModel) R.string.SEARCH__INSTAGRAM else R.string.share_facebook)
                checkBox.isChecked = item.isChecked
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    item.isChecked = isChecked
                    listener?.invoke(item)
                }
            }
        }
    }
}
