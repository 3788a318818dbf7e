/*
 * Shows search results as a list of mixed rows, choosing a layout and holder from each item's
 * model class: titles, tappable brand suggestions, separator lines and a placeholder row.
 * updateList replaces the whole content and inserts one PostSRDummyModel when the new list is null
 * or empty, which then renders with the dummy layout. Content rows bold the typed keywords inside
 * the suggestion's display name and load a circle-cropped image. hasImageUrlMap is shared by all
 * rows, so each image url cross-fades only on its first load in this adapter.
 */
package com.calteno.app.adapters

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.calteno.app.R
import com.calteno.app.models.PostSRContentModel
import com.calteno.app.models.PostSRDummyModel
import com.calteno.app.models.PostSRLineModel
import com.calteno.app.models.PostSRTitleModel
import com.calteno.app.models.PostSeachResultModel
import com.calteno.app.utils.HtmlUtils
import com.calteno.app.utils.common.StringUtils
import com.calteno.app.viewholder.BaseVH
import com.calteno.v3.app.utils.AppUtils
import kotlinx.android.synthetic.main.cell_post_search_content.view.*
import kotlinx.android.synthetic.main.cell_post_search_title.view.*

class PostSearchAdapter(var items: ArrayList<PostSeachResultModel>?, var onItemClick: (PostSRContentModel) -> Unit) : RecyclerView.Adapter<BaseVH>() {

    // View type ids returned by getItemViewType and switched on in onCreateViewHolder.
    companion object {
        const val TITLE     = 1
        const val CONTENT   = 2
        const val LINE      = 3
        const val DUMMY     = 4
    }

    // Used only as a set of image urls already shown with a cross-fade; the stored value is never
    // read.
    var hasImageUrlMap: HashMap<String, String> = HashMap()

    override fun getItemViewType(position: Int): Int {
        // A null from an out-of-range position, a PostSRDummyModel or any other subclass all map
        // to DUMMY.
        return when (getItem(position)) {
            is PostSRTitleModel -> TITLE
            is PostSRContentModel -> CONTENT
            is PostSRLineModel -> LINE
            else -> DUMMY
        }
    }

    fun updateList(list: List<PostSeachResultModel>?) {
        // Old rows are removed and announced before the new ones are inserted, so the insert
        // notifications start from position 0. Example: passing three results leaves three entries
        // and notifies positions 0 to 2; passing an empty list leaves one dummy entry at position
        // 0.
        if ((items?.size ?: 0) > 0) {
            items?.clear()
            notifyDataSetChanged()
        }
        if (list.isNullOrEmpty()) {
            items?.add(PostSRDummyModel())
            notifyItemInserted(0)
        } else {
            items?.addAll(list)
            notifyItemRangeInserted(0, list.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH {
        return when (viewType) {
            TITLE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_post_search_title, parent, false)
                TitleVH(view)
            }
            CONTENT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_post_search_content, parent, false)
                ContentVH(view)
            }
            LINE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_post_search_line, parent, false)
                LineVH(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_post_search_dummy, parent, false)
                DummyVH(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun getItem(position: Int): PostSeachResultModel? {
        return items?.getOrNull(position)
    }

    override fun onBindViewHolder(holder: BaseVH, position: Int) {
        holder.bindData(getItem(position))
    }

    inner class TitleVH(itemView: View) : BaseVH(itemView) {

        override fun bindData(item: Any?) {
            if (item is PostSRTitleModel) {
                itemView.tvTitle.text = item.title
            }
        }

    }

    inner class ContentVH(itemView: View) : BaseVH(itemView) {

        override fun bindData(item: Any?) {
            if (item is PostSRContentModel) {
                // Rows with empty keywords get no click listener, text or image from this bind.
                if (item.keywords.isNotEmpty()) {
                    itemView.setOnClickListener {
                        onItemClick(item)
                    }
                    
                    // A null official_account counts as 0, so the badge group shows only for a
                    // positive value.
                    val groupOfficialVisibility: Boolean = (item.suggestion.official_account ?: 0L) > 0
                    itemView.groupOfficial.visibility = if (groupOfficialVisibility) View.VISIBLE else View.GONE

                    // Any exception while building or setting the text is caught, leaving tvBrand
                    // with the text it already had.
                    try {
                        // Designer suggestions are also wrapped in an underline tag. In both
                        // cases, each space-separated keyword is bolded within displayname and the
                        // result is parsed as HTML.
                        val spanned: Spanned = if ((item.suggestion.type ?: "") == "designer") {
                            // get bolded, convert to spanned
                            val bolded = StringUtils.boldWords(item.keywords.split(" ").toTypedArray(), item.suggestion.displayname)
                            HtmlUtils.fromHtml("<u>$bolded</u>")
                        } else {
                            // get bolded, convert to spanned
                            HtmlUtils.fromHtml(StringUtils.boldWords(item.keywords.split(" ").toTypedArray(), item.suggestion.displayname))
                        }
                        // The brand text gets 50 dp less room when the official group is visible:
                        // 250 dp versus 300 dp.
                        itemView.tvBrand.maxWidth = AppUtils.convertDpToPx(if(groupOfficialVisibility) 250f else 300f).toInt()
                        itemView.tvBrand.text = spanned
                    } catch (e: Exception) {
                    }
                    
                    Glide.with(itemView.context)
                            .load(item.suggestion.img)
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context, R.color.color_transparent)))
                            .listener(object : RequestListener<Drawable> {
                                // Returning false leaves failure handling to Glide.
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    // Cross-fade only the first time an image url is loaded
                                    if (resource == null)
                                        return false
                                    val imgUrl = item.suggestion.img
                                    // Because the map belongs to the adapter, rows with the same
                                    // url share one entry. Only the first of them to finish
                                    // loading fades in; later loads return false and are set by
                                    // Glide directly.
                                    if (!hasImageUrlMap.containsKey(imgUrl)) {
                                        target?.onResourceReady(resource, DrawableCrossFadeTransition(300, true))
                                        hasImageUrlMap.put(imgUrl, "value")
                                        return true
                                    }
                                    return false
                                }
                            }).into(itemView.imgBrand)
                }
            }
        }
    }

    inner class LineVH(itemView: View) : BaseVH(itemView) {

        /**
         * Lines and dummy rows are static layouts with nothing to bind.
         */
        override fun bindData(item: Any?) {

        }
    }
    
    inner class DummyVH(itemView: View) : BaseVH(itemView) {

        override fun bindData(item: Any?) {

        }
    }

}
