/*
 * Feeds a RecyclerView with a mixed list of loading rows, product cells and spacer rows, choosing
 * each cell's layout from the model class found at that position. The list lives in the mutable
 * items field and grows only through updateItems, which appends to it and reports the inserted
 * range. Product cells are filled by VaderVH.bindData, which sizes the image as a square, loads it
 * through Glide with a one-time cross-fade and a retry limit, then shows promotion, sold-out,
 * like, price and discount details. Taps change selection or liked state on the models first and
 * then call the optional callbacks.
 */
package com.calteno.app.adapters

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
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
import com.calteno.app.models.ProgressModel
import com.calteno.app.models.VaderAdapterModel
import com.calteno.app.ui.FWTextView
import com.calteno.app.utils.HtmlUtils
import com.calteno.app.utils.ScreenUtils
import com.calteno.app.viewholder.BaseVH
import com.calteno.app.viewholder.ProgressVH
import com.calteno.app.viewholder.SpaceVH
import com.calteno.model.vader.VaderProduct
import com.calteno.v2.app.utils.CurrencyUtils
import com.calteno.v3.app.utils.AppUtils

/**
 * The callbacks are optional and are invoked only when set; isSelectMode decides whether cells
 * show the selection group and reflect the model's selected state as the activated state.
 */
open class VaderProductAdapter constructor(
    var items : ArrayList<BaseAdapterModel>,
    var onItemClick : ((position : Int,item : VaderAdapterModel) -> Unit)? = null,
    var onHeartClick : ((VaderProduct) -> Unit)? = null,
    var onPromoTagClick : ((VaderProduct) -> Unit)? = null,
    var isSelectMode: Boolean = true
) : RecyclerView.Adapter<BaseVH>(){
    var appUtils: AppUtils
    init {
        // Built from the application context, so the discount helper does not depend on any view's
        // context.
        appUtils = AppUtils(FWApp.getFWAppContext())
    }


    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object{
        const val PROGRESS  = 0
        const val PRODUCT   = 1
        const val SPACE     = 2
    }

    /**
     * A null or empty list changes nothing and sends no notification; otherwise the new models are
     * appended to the same ArrayList that was passed in as items.
     */
    fun updateItems(mItems: List<BaseAdapterModel>?){
        if (!mItems.isNullOrEmpty()) {
            val oldSize = items.size
            items.addAll(mItems)
            // With oldSize 10 and 5 new items this notifies insertions at positions 10 to 14.
            notifyItemRangeInserted(oldSize,mItems.size)
        }
    }

    /**
     * Shared by every cell as the failure image; it can be null, so onLoadFailed checks it before
     * use.
     */
    var errorDrawable: Drawable? = ContextCompat.getDrawable(FWApp.getFWAppContext(), R.drawable.img_loading)

    /**
     * Any view type other than PROGRESS or PRODUCT, including SPACE, gets a spacer cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH {
        return when(viewType){
            PROGRESS ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_progress,parent,false)
                ProgressVH(view)
            }
            PRODUCT ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_vadar_product,parent,false)
                VaderVH(view)
            }
            else ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_space,parent,false)
                SpaceVH(view)
            }
        }
    }

    /**
     * True only for indices inside the list, so with 3 items only 0, 1 and 2 pass.
     */
    fun isValidPos(position: Int): Boolean {
        val itemCount = items.size
        return position >= 0 && position < itemCount
    }

    fun getItem(position: Int) : BaseAdapterModel?{
        // Out-of-range positions give null instead of throwing, which getItemViewType and bindData
        // both handle.
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A missing item is shown as a loading row; ProgressModel is tested before
        // VaderAdapterModel, and every other model type becomes a spacer.
        return if (item == null || item is ProgressModel) {
            PROGRESS
        } else if (item is VaderAdapterModel) {
            PRODUCT
        } else {
            SPACE
        }
    }

    override fun onBindViewHolder(holder: BaseVH, position: Int) {
        // The model may be null or of another type; each view holder decides what to do with it.
        holder.bindData(getItem(position))
    }

    inner class VaderVH(itemView: View) : BaseVH(itemView){

        override fun bindData(data: Any?){
            // Data that is not a product model leaves the cell as it is.
            if (data == null || data !is VaderAdapterModel)
                return
            val adapterModel = data
            val product = adapterModel.product
            // The toggle runs even when isSelectMode is off, and adapterPosition is read at tap
            // time, so the callback gets the cell's current position.
            itemView.setOnClickListener {
                adapterModel.isSelected = !adapterModel.isSelected
                itemView.isActivated = adapterModel.isSelected
                itemView.refreshDrawableState()
                onItemClick?.invoke(adapterPosition,adapterModel)
            }
            itemView.findViewById<Group>(R.id.groupSelectView).visibility = if (isSelectMode)View.VISIBLE else View.GONE
            if (isSelectMode){
                itemView.isActivated = adapterModel.isSelected
                itemView.refreshDrawableState()
            }

            // Two columns with 35dp of horizontal spacing in total
            val width = ((ScreenUtils.getScreenWidth(FWApp.getFWAppContext()) - AppUtils.convertDpToPx(35f))/2).toInt()
            // Makes the image square. For example, a 1080 px screen at density 3 gives 35 dp = 105
            // px, so each side is (1080 - 105) / 2 = 487 px.
            itemView.findViewById<ImageView>(R.id.imgProduct).layoutParams.width = width
            itemView.findViewById<ImageView>(R.id.imgProduct).layoutParams.height = width

            // After two failed loads the request is not tried again; clear cancels any pending
            // load on this recycled view, so a late result cannot replace the error image.
            if (adapterModel.retryCount >= 2) {
                Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.imgProduct))
                itemView.findViewById<ImageView>(R.id.imgProduct).setImageDrawable(errorDrawable)
            } else {
                Glide.with(itemView.context).load(product.mainImage)
                    .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context,R.color.color_placeholder)))
                    .listener(object : RequestListener<Drawable>{
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A null resource is handed back to Glide unchanged.
                            if (resource == null) {
                                return false
                            } else {
                                // Only the model's first successful load gets the 300 ms
                                // cross-fade, applied by hand. Returning true stops Glide from
                                // setting the image again. isLoaded is stored on the model, so
                                // later binds of the same product return false and Glide shows the
                                // image without animation.
                                if (!adapterModel.isLoaded) {
                                    target?.onResourceReady(
                                        resource,
                                        DrawableCrossFadeTransition(300, true)
                                    )
                                    adapterModel.isLoaded = true
                                    return true
                                }
                            }
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Always returns true, so Glide does not show its own error state. The
                            // failure counts toward the limit checked above only when an error
                            // drawable exists.
                            if (errorDrawable != null) {
                                target?.onResourceReady(
                                    errorDrawable!!,
                                    DrawableCrossFadeTransition(300, true)
                                )
                                adapterModel.retryCount += 1
                            }
                            return true
                        }

                    }).into(itemView.findViewById(R.id.imgProduct))
            }

            /*---------- 活动标签信息 ----------*/
            val promoTags = product.promotionTags
            // An empty tag list counts the same as no list.
            val hasPromoTag = promoTags != null && promoTags.isNotEmpty()
            itemView.findViewById<Group>(R.id.groupPromotion).visibility = if (hasPromoTag) View.VISIBLE else View.GONE

            /*---------- 活动标签信息 ----------*/
            val promoTag = promoTags?.getOrNull(0)
            // Every text is reset to empty when there is no tag, because a recycled cell may still
            // hold the previous product's values.
            itemView.findViewById<FWTextView>(R.id.tvUsedCode).text = if (hasPromoTag) FWApp.getFWAppContext().getString(R.string.PRODUCT__USE_CODE) else ""
            // A title is shown only when present and gets the square mark in front; the code is
            // shown the same way without a prefix.
            itemView.findViewById<FWTextView>(R.id.tvPromoTag).text = if (hasPromoTag && !promoTag?.title.isNullOrEmpty()) "■" + promoTag?.title else ""
            itemView.findViewById<FWTextView>(R.id.tvTagCode).text = if (hasPromoTag && !promoTag?.code.isNullOrEmpty()) promoTag?.code else ""
            // The terms label is underlined by wrapping the localized string in u tags before HTML
            // parsing.
            itemView.findViewById<FWTextView>(R.id.tvTagTerms).text = if (hasPromoTag) HtmlUtils.fromHtml("<u>" + FWApp.getFWAppContext().getString(R.string.PRODUCT__T_AND_C) + "</u>") else ""
            itemView.findViewById<FWTextView>(R.id.tvTagTerms).setOnClickListener {
                onPromoTagClick?.invoke(product)
            }

            /*---------- 售罄标签 ----------*/
            itemView.findViewById<FWTextView>(R.id.tvSoldOut).text = FWApp.getFWAppContext().getString(R.string.PRODUCT__SOLD_OUT)
            // The sold-out label appears only for out-of-stock products without a promotion, so
            // the promotion group takes precedence.
            itemView.findViewById<FWTextView>(R.id.tvSoldOut).visibility = if (!product.inStock && !hasPromoTag) View.VISIBLE else View.GONE

            /*---------- 喜欢图标 ----------*/
            itemView.findViewById<ImageView>(R.id.imgHeart).visibility = View.GONE
             itemView.findViewById<ImageView>(R.id.imgHeart).setImageResource(if(product.liked) R.drawable.v4_ic_heart_fill else R.drawable.v4_ic_big_shop_heart)
            // The liked flag is flipped on the product itself before the callback, so the callback
            // receives the new value; the icon changes only on the next bind.
            itemView.findViewById<ImageView>(R.id.imgHeart).setOnClickListener {
                product.liked = !product.liked
                onHeartClick?.invoke(product)
            }

            /*---------- 基础性息 ----------*/
            itemView.findViewById<FWTextView>(R.id.tvBrand).text = product.brandName
            itemView.findViewById<FWTextView>(R.id.tvName).text = product.name

            // Price formatting is left entirely to CurrencyUtils.
            CurrencyUtils.showProductPrice(itemView.findViewById(R.id.tvPrice),product, itemView.context)
            val discountText = appUtils.getDiscountText(product.discountRate)
            // The discount label is shown only when the helper returns non-empty text for the
            // product's rate.
            val hasDiscount = ! discountText.isNullOrEmpty() //是否有折扣
            itemView.findViewById<FWTextView>(R.id.tvDiscount).text = if (hasDiscount) discountText else ""
            itemView.findViewById<FWTextView>(R.id.tvDiscount).visibility = if (hasDiscount) View.VISIBLE else View.GONE

        }
    }
}
