/*
 * Shows a RecyclerView list that mixes loading rows, product cells and spacer rows, choosing each
 * row's layout from the runtime type of its model. New rows are appended through updateItems,
 * which notifies only the inserted range. getItemViewType maps each model to a type constant,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the model to the
 * holder. The product holder toggles a selection flag on tap and reports it through the callback.
 * It loads the image with Glide and stores load state (isLoaded, retryCount) on the model, so
 * rebinding a recycled view keeps earlier fades and failures.
 */
package com.calteno.app.adapters

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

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
import com.calteno.app.models.BaseAdapterModel
import com.calteno.app.models.PostWishModel
import com.calteno.app.models.ProgressModel
import com.calteno.app.ui.FWTextView
import com.calteno.app.utils.HtmlUtils
import com.calteno.app.viewholder.BaseVH
import com.calteno.app.viewholder.ProgressVH
import com.calteno.app.viewholder.SpaceVH
import com.calteno.v2.app.utils.CurrencyUtils
import com.calteno.v3.app.utils.AppUtils

/**
 * updateItems calls addAll on the list passed in as items, so the caller's ArrayList grows too
 * because both refer to the same object.
 */
class PostWishAdapter(
    var items: ArrayList<BaseAdapterModel>,
    var onWishProductClick: ((Int, PostWishModel) -> Unit)? = null
) : RecyclerView.Adapter<BaseVH>() {

    /**
     * Any model that is not a progress or product model gets SPACE, and onCreateViewHolder's else
     * branch also sends every unknown type to the spacer layout.
     */
    companion object {
        const val PROGRESS = 0
        const val ITEM = 1
        const val SPACE = 2
    }

    /**
     * Loaded once per adapter from the application context. It may be null, and onLoadFailed only
     * shows it and counts the failure when it is non-null.
     */
    var errorDrawable: Drawable? =
        ContextCompat.getDrawable(FWApp.getFWAppContext(), R.drawable.img_loading)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH {
        return when (viewType) {
            PROGRESS -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.cell_progress, parent, false)
                ProgressVH(view)
            }
            ITEM -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.cell_post_wish, parent, false)
                PostWishVH(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_space, parent, false)
                SpaceVH(view)
            }
        }
    }

    fun updateItems(list: List<BaseAdapterModel>?) {
        // A null or empty list returns early, so no change is notified.
        if (list.isNullOrEmpty()) return
        val size = items.size
        items.addAll(list)
        // For 10 rows plus 5 new ones this notifies insertions at positions 10 to 14.
        notifyItemRangeInserted(size, list.size)
    }

    fun isValidPos(position: Int): Boolean {
        // Valid positions run from 0 to size - 1; with 3 items, positions 0, 1 and 2 pass and 3
        // fails.
        return position >= 0 && position < items.size
    }

    fun getItem(position: Int): BaseAdapterModel? {
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // An out-of-range position gives null from getItem and is treated as a loading row rather
        // than throwing.
        return when (getItem(position)) {
            null, is ProgressModel -> PROGRESS
            is PostWishModel -> ITEM
            else -> SPACE
        }
    }

    override fun onBindViewHolder(holder: BaseVH, position: Int) {
        // The item may be null; the holder decides what to do with it.
        val item = getItem(position)
        holder.bindData(item)
    }


    inner class PostWishVH(itemView: View) : BaseVH(itemView) {

        override fun bindData(data: Any?) {
            // Data of any other type is ignored, so the view keeps what it showed before.
            if (data is PostWishModel) {
                val shopItem = data.shopItem

                itemView.setOnClickListener {
                    // The model flag is flipped first, so the activated state and the callback
                    // both see the new value.
                    data.isSelected = !data.isSelected
                    itemView.isActivated = data.isSelected
                    itemView.refreshDrawableState()

                    onWishProductClick?.invoke(adapterPosition, data)
                }
                // Holders are recycled, so the activated state is set on every bind; otherwise a
                // cell could keep the selection of a previous item.
                itemView.isActivated = data.isSelected
                itemView.refreshDrawableState()

                val cellWidth = AppUtils.getPostWishCellWidth()
                itemView.layoutParams.width = cellWidth

                // After repeated load failures the error image is shown without another request
                if (data.retryCount >= 2) {
                    // Clearing cancels any earlier request for this view, so a late result cannot
                    // replace the error image.
                    Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.imgProduct))
                    itemView.findViewById<ImageView>(R.id.imgProduct).setImageDrawable(errorDrawable)
                } else {
                    Glide.with(itemView.context)
                        .load(shopItem.img)
                        .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context, R.color.color_placeholder)))
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (resource == null) {
                                    // Returning false lets Glide set the image itself.
                                    return false
                                } else {
                                    // Cross-fade only on the first successful load
                                    return if (!(data as PostWishModel).isLoaded) {
                                        // Returning true means the listener has set the image,
                                        // here with a 300 ms cross-fade. Because isLoaded is
                                        // stored on the model, a rebind after scrolling returns
                                        // false and gets Glide's normal display instead.
                                        target?.onResourceReady(
                                            resource,
                                            DrawableCrossFadeTransition(300, true)
                                        )
                                        (data as PostWishModel).isLoaded = true
                                        true
                                    } else {
                                        false
                                    }
                                }
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Each failure shows the error image and raises retryCount. The
                                // first failure gives 1, and a rebind tries again; a second
                                // failure gives 2, and the next bind takes the clear branch with
                                // no request.
                                val drawable = errorDrawable
                                if (drawable != null) {
                                    target?.onResourceReady(
                                        drawable,
                                        DrawableCrossFadeTransition(300, true)
                                    )
                                    (data as PostWishModel).retryCount += 1
                                }
                                // True tells Glide the failure is handled, so it does not apply
                                // its own error handling.
                                return true
                            }

                        })
                        .into(itemView.findViewById<ImageView>(R.id.imgProduct))
                }

                itemView.findViewById<FWTextView>(R.id.tvBrand).text = shopItem.brand

                // The title is parsed as HTML, so markup in it is rendered rather than shown as
                // text.
                itemView.findViewById<FWTextView>(R.id.tvShop).text = HtmlUtils.fromHtml(shopItem.title)

                CurrencyUtils.showNormalPrice(
                    itemView.findViewById<FWTextView>(R.id.tvPrice),
                    shopItem,
                    FWApp.getFWAppContext()
                )
                // The alpha is set in both cases because a recycled view would otherwise keep the
                // 0.6 of an earlier item.
                itemView.alpha = if (shopItem.isDelItem()) 0.6f else 1f
            }
        }

    }
}
