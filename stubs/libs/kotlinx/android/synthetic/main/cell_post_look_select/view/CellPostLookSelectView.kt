// Stand-in for the Kotlin view-binding plugin's properties for layout cell_post_look_select, on a view holding it.
package kotlinx.android.synthetic.main.cell_post_look_select.view

import android.view.View
import android.widget.ImageView
import com.calteno.app.R

/**
 * Missing ids throw here; the Kotlin plugin gives null.
 */
val View.imgProduct: ImageView get() = findViewById<ImageView>(R.id.imgProduct)!!
