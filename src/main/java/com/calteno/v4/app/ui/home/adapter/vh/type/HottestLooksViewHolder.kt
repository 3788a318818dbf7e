/*
 * Binds a titled collection of looks into a two-column grid whose height fits four cells, and
 * forwards a tap on a cell to the onClickLook consumer. Each bind call builds a fresh
 * GridViewAdapter over the same looks list, so grid positions map straight to list indexes. The
 * adapter inflates or reuses a cell, sizes its image from the smallest screen width and loads it
 * with Glide, cross-fading only the first successful load of each look. The companion helpers feed
 * both sizes: cell height is image height plus 57dp.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.calteno.app.R
import com.calteno.app.ui.FWTextView
import com.calteno.model.app.BannerCollection
import com.calteno.model.app.BannerCollectionLook
import com.calteno.v3.app.base.BaseFragment
import com.calteno.v3.app.base.adapter.BaseViewHolder

import io.reactivex.functions.Consumer

import java.util.ArrayList

class HottestLooksViewHolder(var fragment : BaseFragment, view: View, var onClickLook: Consumer<BannerCollectionLook>)
    : BaseViewHolder<BannerCollection>(view) {

    override fun bind(item: BannerCollection?, position: Int) {
        // Returns before any view is touched, so nothing is bound when looks is null or empty.
        if (item?.looks == null || item.looks.isEmpty()) {
            return
        }

        itemView.findViewById<FWTextView>(R.id.titleTextView).text = item.title ?: ""

        val adapter = GridViewAdapter(itemView.context, item.looks)
        itemView.findViewById<GridView>(R.id.looksGridView).numColumns = 2
        // The cell height is truncated to whole pixels before it is multiplied, e.g. a 777.4px
        // cell gives a 3108px grid.
        itemView.findViewById<GridView>(R.id.looksGridView).layoutParams.height = getCellHeightPx(context).toInt() * 4
        itemView.findViewById<GridView>(R.id.looksGridView).adapter = adapter
        itemView.findViewById<GridView>(R.id.looksGridView).onItemClickListener = object: AdapterView.OnItemClickListener {

            override fun onItemClick(parent: AdapterView<*>?, view: View?,
                                     position: Int, id: Long) {
                // The position indexes item.looks directly, which matches the adapter because the
                // adapter was built on that same list.
                onClickLook.accept(item.looks[position])
            }
        }
    }

    /**
     * imageView and the two text fields are reassigned on every getView call, so they refer only
     * to the cell being bound at that moment; getItem and getItemId return fixed values, so clicks
     * are resolved by position in bind instead.
     */
    private class GridViewAdapter(private val context: Context, private val looks: ArrayList<BannerCollectionLook>): BaseAdapter() {

        private var layoutInflater: LayoutInflater? = null

        private lateinit var imageView: ImageView
        private lateinit var titleTextView: TextView
        private lateinit var nameTextView: TextView

        override fun getCount(): Int {
            return looks.size
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val lView: View?

            if (layoutInflater == null) {
                // The inflater is fetched on the first getView call and then reused.
                layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            }
            // A recycled convertView is reused as is; inflating with a null parent means the
            // layout root's XML layout params are not applied.
            lView = convertView ?: layoutInflater!!.inflate(R.layout.cell_home_hottest_look, null)

            lView?.run {
                imageView = findViewById(R.id.imageView)
                titleTextView = findViewById(R.id.titleTextView)
                nameTextView = findViewById(R.id.nameTextView)

                // The image height is set again on every bind, because a recycled cell gets it
                // from the same formula.
                imageView.layoutParams.height = getImageHeightPx(this@GridViewAdapter.context).toInt()

                val look = looks[position]
                Glide.with(this@GridViewAdapter.context).load(look.image)
                    .placeholder(ColorDrawable(ContextCompat.getColor(this@GridViewAdapter.context, R.color.color_placeholder)))
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (resource == null)
                                return false

                            var onResourceReady = false
                            // isLoaded is stored on the look itself, so the 300ms cross-fade runs
                            // only on that look's first load. Later loads return false and Glide
                            // sets the drawable itself; returning true here means this listener
                            // already delivered it to the target.
                            if (!look.isLoaded) {
                                onResourceReady = true
                                val transition = DrawableCrossFadeTransition(300, true)
                                target?.onResourceReady(resource, transition)

                                look.isLoaded = true
                            }

                            return onResourceReady
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide handle the failure its usual way.
                            return false
                        }

                    })
                    .into(imageView)

                titleTextView.text = look.title
                nameTextView.text = look.name
            }

            return lView ?: View(context)
        }
    }

    companion object {
        fun getImageHeightPx(context: Context): Float{
            val screenWidthDp = context.resources.configuration.smallestScreenWidthDp
            // Integer maths runs left to right, e.g. 360dp gives (360-36)/2 = 162, 162*5 = 810,
            // 810/4 = 202dp, which is 606px at density 3.0.
            val imageHeightDp = (screenWidthDp - 36) / 2 * 5/4
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                imageHeightDp.toFloat(), context.resources.displayMetrics)
        }

        fun getCellHeightPx(context: Context): Float {
            val imageHeightPx = getImageHeightPx(context)
            // A fixed 57dp is added for the bottom layout; with the 606px image above at density
            // 3.0 this gives 606 + 171 = 777px per cell.
            val bottomLayoutHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,57f,
                context.resources.displayMetrics)

            return imageHeightPx + bottomLayoutHeightPx
        }
    }
}
