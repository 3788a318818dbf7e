/*
 * Binds a nullable list of products to cells that show brand, name and main image, each cell sized
 * to a third of the screen width after 48dp of spacing, with taps forwarded to the supplied
 * callback. Images load through Glide with a listener that records results on the product itself.
 * A failure shows errorDrawable and raises retryCount; once retryCount reaches 2, later binds skip
 * the network and show errorDrawable directly. The isLoaded flag limits the listener's own
 * cross-fade to the first successful load of each product.
 */
package com.calteno.app.adapters.home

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
import com.calteno.app.ui.FWTextView
import com.calteno.app.utils.ScreenUtils
import com.calteno.app.viewholder.BaseVH
import com.calteno.model.vader.VaderProduct
import com.calteno.v3.app.utils.AppUtils

/**
 * A null items list behaves as an empty one. onItemClick receives the bound product.
 */
class NewInProductAdapter(
    var items: ArrayList<VaderProduct>?,
    var onItemClick: (VaderProduct) -> Unit
) : RecyclerView.Adapter<NewInProductAdapter.NewInProductVH>() {

    /**
     * Resolved once per adapter from the application context. If it is null, a failed load applies
     * no drawable and retryCount is not increased.
     */
    var errorDrawable: Drawable? =
        ContextCompat.getDrawable(FWApp.getFWAppContext(), R.drawable.img_loading)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewInProductVH =
        NewInProductVH(LayoutInflater.from(parent.context).inflate(R.layout.cell_home_new_in_product, parent, false))

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Returns null for a null list or an out-of-range position, and bindData then sets nothing.
     */
    fun getItem(position: Int): VaderProduct? = items?.getOrNull(position)

    override fun onBindViewHolder(holder: NewInProductVH, position: Int) {
        holder.bindData(getItem(position))
    }

    inner class NewInProductVH(itemView: View) : BaseVH(itemView) {
        override fun bindData(item: Any?) {
            if (item is VaderProduct) {
                itemView.findViewById<FWTextView>(R.id.tvBrand).text = item.brandName ?: ""
                itemView.findViewById<FWTextView>(R.id.tvName).text = item.name ?: ""
                itemView.setOnClickListener {
                    onItemClick(item)
                }
                // Three cells fit across the screen, minus 48dp of spacing
                val itemWidth =
                    ((ScreenUtils.getScreenWidth(FWApp.getFWAppContext()) - AppUtils.convertDpToPx(48f)) / 3f).toInt()
                // For example, a 1080px screen with 48dp = 144px gives (1080 - 144) / 3 = 312px
                // per cell.
                itemView.layoutParams.width = itemWidth
                // Clearing first cancels any pending request for this ImageView, so a late result
                // cannot replace errorDrawable.
                if (item.retryCount >= 2) {
                    Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.imgNewInProduct))
                    itemView.findViewById<ImageView>(R.id.imgNewInProduct)
                        .setImageDrawable(errorDrawable)
                } else {
                    Glide.with(itemView.context)
                        .load(item.mainImage)
                        .placeholder(
                            ColorDrawable(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.color_placeholder
                                )
                            )
                        )
                        .listener(object : RequestListener<Drawable> {
                            // Returning true tells Glide the failure is handled, so the listener
                            // alone puts errorDrawable into the target with a 300 ms cross-fade.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                errorDrawable?.let {
                                    target?.onResourceReady(it, DrawableCrossFadeTransition(300, true))
                                    item.retryCount++
                                }

                                return true
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {

                                // A null resource is left to Glide's default handling.
                                resource ?: return false
                                // isLoaded is stored on the product, so it survives view
                                // recycling. On a later bind this returns false and Glide sets the
                                // image without the listener's cross-fade.
                                return if (!item.isLoaded) {
                                    target?.onResourceReady(resource, DrawableCrossFadeTransition(300, true))
                                    item.isLoaded = true
                                    true
                                } else false
                            }
                        })
                        .into(itemView.findViewById<ImageView>(R.id.imgNewInProduct))
                }
            }
        }

    }
}
