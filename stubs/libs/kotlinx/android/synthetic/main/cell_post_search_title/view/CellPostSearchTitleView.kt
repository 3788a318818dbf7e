// Stand-in for the Kotlin view-binding plugin's properties for layout cell_post_search_title, on a view holding it.
package kotlinx.android.synthetic.main.cell_post_search_title.view

import android.view.View
import android.widget.TextView
import com.calteno.app.R

/**
 * Missing ids throw here; the Kotlin plugin gives null.
 */
val View.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
