/*
 * Shows look images as square cells and forwards taps on an image to onItemClick with its model
 * and position. Each bind loads the image through Glide, and a listener keeps state on the model
 * itself, so that state follows the model across view recycling. isLoaded limits the cross-fade to
 * the first successful load. retryCount counts failures, so that once an item has failed twice, a
 * bind shows errorDrawable without requesting the image.
 */
package com.calteno.app.adapters

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.calteno.app.FWApp
import com.calteno.app.R
import com.calteno.app.models.PostLookSelectModel
import com.calteno.app.viewholder.BaseVH
import com.calteno.v3.app.utils.AppUtils
import kotlinx.android.synthetic.main.cell_post_look_select.view.*

open class PostLookSelectAdapter(var items: ArrayList<PostLookSelectModel>, var onItemClick: ((PostLookSelectModel, Int) -> Unit)? = null) : RecyclerView.Adapter<PostLookSelectAdapter.PostLookSelectVH>() {
    
    // Loaded once per adapter from the application context; if it is null, failures are neither
    // shown on the view nor counted in retryCount.
    var errorDrawable: Drawable? = ContextCompat.getDrawable(FWApp.getFWAppContext(), R.drawable.img_loading)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostLookSelectVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_post_look_select, parent, false)
        return PostLookSelectVH(view)
    }

    fun getItem(position: Int): PostLookSelectModel? {
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PostLookSelectVH, position: Int) {
        holder.bindData(getItem(position))
    }

    inner class PostLookSelectVH(itemView: View) : BaseVH(itemView) {

        override fun bindData(item: Any?) {
            if (item is PostLookSelectModel) {
                // adapterPosition is read at tap time, so it reflects moves since binding and can
                // be NO_POSITION (-1) while the holder is being removed.
                itemView.imgProduct.setOnClickListener {
                    onItemClick?.invoke(item, adapterPosition)
                }

                // Using the same value for width and height keeps every cell square.
                val cellWidth = AppUtils.getPostLookCellWidth()
                itemView.imgProduct.layoutParams.width = cellWidth
                itemView.imgProduct.layoutParams.height = cellWidth

                // After repeated load failures, show the error drawable instead of retrying
                if (item.retryCount >= 2) {
                    // Clearing cancels any request still attached to this recycled view, so that
                    // request cannot later replace the error drawable.
                    Glide.with(itemView.context).clear(itemView.imgProduct)
                    itemView.imgProduct.setImageDrawable(errorDrawable)
                } else {
                    Glide.with(itemView.context)
                            .load(item.image)
                            .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context, R.color.color_placeholder)))
                            .listener(object : RequestListener<Drawable> {
                                // Returning true marks the failure as handled here. Example: a
                                // first failure moves retryCount from 0 to 1 and the next bind
                                // requests the image again; a second failure makes it 2, and every
                                // later bind takes the branch above.
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    errorDrawable?.let { d ->
                                        target?.onResourceReady(d, DrawableCrossFadeTransition(300, true))
                                        item.retryCount = item.retryCount + 1
                                    }
                                    return true
                                }

                                // Returning true means this listener already set the image, with a
                                // 300 ms cross-fade; returning false lets Glide set it without
                                // that transition, as happens on every load after isLoaded is set.
                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    // Cross-fade only on the first successful load of this item
                                    if (resource == null)
                                        return false
                                    if (!item.isLoaded) {
                                        target?.onResourceReady(resource, DrawableCrossFadeTransition(300, true))
                                        item.isLoaded = true
                                        return true
                                    }
                                    return false
                                }
                            })
                            .into(itemView.imgProduct)
                }
            }
        }

    }
}
