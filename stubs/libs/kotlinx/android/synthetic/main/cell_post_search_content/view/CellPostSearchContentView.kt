// Stand-in for the Kotlin view-binding plugin's properties for layout cell_post_search_content, on a view holding it.
package kotlinx.android.synthetic.main.cell_post_search_content.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.calteno.app.R

/**
 * Missing ids throw here; the Kotlin plugin gives null.
 */
val View.imgBrand: ImageView get() = findViewById<ImageView>(R.id.imgBrand)!!
val View.tvBrand: TextView get() = findViewById<TextView>(R.id.tvBrand)!!
val View.groupOfficial: Group get() = findViewById<Group>(R.id.groupOfficial)!!
