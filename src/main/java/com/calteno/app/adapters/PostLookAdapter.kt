/*
 * Fills a RecyclerView with square image thumbnails from ImageSelectModel entries, plus progress
 * rows for ProgressModel or missing entries, and keeps at most one thumbnail selected. The items
 * list is shared state: updateItems appends pages to it, and the view holders read and change the
 * selection flags on its models. A click goes through onItemClick: the new model is marked, the
 * model at lastSelectedPos is cleared and rebound, lastSelectedPos moves, and onItemSelect is
 * called. Change animations are switched off for a short time around that rebind through the
 * attached RecyclerView kept in mRecyclerView.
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
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.calteno.app.FWApp
import com.calteno.app.R
import com.calteno.app.models.BaseAdapterModel
import com.calteno.app.models.ImageSelectModel
import com.calteno.app.models.ProgressModel
import com.calteno.app.utils.ScreenUtils
import com.calteno.app.viewholder.BaseVH
import com.calteno.app.viewholder.ProgressVH
import com.calteno.v3.app.utils.AppUtils

/**
 * items may be null, which counts as an empty list. onItemSelect receives the model of each newly
 * selected thumbnail.
 */
class PostLookAdapter(
    var items: ArrayList<BaseAdapterModel>?,
    var onItemSelect: ((ImageSelectModel) -> Unit)? = null) :
    RecyclerView.Adapter<BaseVH>() {

    companion object {
        const val PROGRESS = 0
        const val ITEM = 1
    }

    var mRecyclerView: RecyclerView?= null
    /**
     * -1 means nothing is selected yet. isValidPos rejects it, so the first click has no previous
     * row to clear.
     */
    var lastSelectedPos = -1

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // getItem returns null past the end of the list, so such positions are also given the
        // progress layout.
        return if (item == null || item is ProgressModel) {
            PROGRESS
        } else {
            ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH {
        // Any view type other than ITEM, including PROGRESS, gets the progress cell.
        return when (viewType) {
            ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_post_look, parent, false)
                PostLookVH(view)
            }
            else ->  {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_progress, parent, false)
                ProgressVH(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun getItem(position: Int): BaseAdapterModel? {
        return items?.getOrNull(position)
    }

    override fun onBindViewHolder(holder: BaseVH, position: Int) {
        holder.bindData(getItem(position))
    }

    // turn off change animations briefly so a selection change doesn't flicker
    fun disableAnimate()  {
        (mRecyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The flag is turned back on 500 ms later. Both casts throw if the animator is null or not
        // a SimpleItemAnimator.
        mRecyclerView?.postDelayed({
            (mRecyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        }, 500)
    }

    fun isValidPos(position: Int) : Boolean {
        return items != null && position >= 0 && position < items!!.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so disableAnimate can reach the item animator; it is null before the adapter is
        // attached.
        mRecyclerView = recyclerView
    }

    fun updateItems(list: List<ImageSelectModel>) {
        if (list.isEmpty()) {
            return
        }
        // New rows start after the current last row. For example, with 20 items and 8 added,
        // positions 20 to 27 are reported as inserted.
        val startPos = items?.size ?: 0
        items?.addAll(list)
        notifyItemRangeInserted(startPos, list.size)
    }


    inner class PostLookVH (itemView: View) :  BaseVH(itemView) {

        override fun bindData(item: Any?) {
            if (item is ImageSelectModel) {
                // Four square cells per row. For example, a 1080 px screen where 1.5 dp is 4.5 px
                // gives (1080 − 4.5) / 4 = 268.875, truncated to 268 px.
                val imgWidth = ((ScreenUtils.getScreenWidth(FWApp.getFWAppContext()) - AppUtils.convertDpToPx(1.5f))/4f).toInt()

                itemView.findViewById<ImageView>(R.id.imgPostLook).layoutParams.width = imgWidth
                itemView.findViewById<ImageView>(R.id.imgPostLook).layoutParams.height = imgWidth
                Glide.with(itemView.context).load(item.image)
                    .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context, R.color.color_placeholder)))
                    .listener(
                        object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false leaves the failure to Glide's default handling.
                                return false
                            }

                            // cross-fade only on the first load of this item
                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (resource == null) {
                                    return false
                                }
                                // isLoaded lives on the model, so it survives rebinds. The first
                                // successful load cross-fades over 300 ms, and returning true
                                // stops Glide from setting the image a second time. Later loads
                                // return false and Glide sets the image itself without the fade.
                                return if (!item.isLoaded) {
                                    target?.onResourceReady(
                                        resource,
                                        DrawableCrossFadeTransition(300, true)
                                    )
                                    item.isLoaded = true
                                    true
                                } else {
                                    false
                                }
                            }

                        }
                    )
                    .into(itemView.findViewById<ImageView>(R.id.imgPostLook))

                // Activated state mirrors isSelected, so a recycled cell does not keep another
                // item's selection.
                itemView.isActivated = item.isSelected

                itemView.setOnClickListener {
                    onItemClick(item)
                }
            }
        }

        fun onItemClick(item: ImageSelectModel) {
            // Clicking the row that is already selected does nothing, so a selection can move to
            // another row but is never cleared by a click.
            if (lastSelectedPos == adapterPosition) {
                return
            }
            item.isSelected = true
            itemView.isActivated = true
            // Must run before lastSelectedPos is overwritten on the next line, because it clears
            // the row that position points to.
            notifyLastSelectedItem()
            lastSelectedPos = adapterPosition
            onItemSelect?.invoke(item)
        }

        private fun notifyLastSelectedItem() {
            if (isValidPos(lastSelectedPos)) {
                // Only ImageSelectModel entries carry a selection. A progress row at that position
                // is left alone.
                if (items!![lastSelectedPos] is ImageSelectModel) {
                    (items!![lastSelectedPos] as ImageSelectModel).isSelected = false
                    // Rebinding the cleared row would otherwise run a change animation, which
                    // disableAnimate suppresses for 500 ms.
                    disableAnimate()
                    notifyItemChanged(lastSelectedPos)
                }
            }
        }

    }

}
