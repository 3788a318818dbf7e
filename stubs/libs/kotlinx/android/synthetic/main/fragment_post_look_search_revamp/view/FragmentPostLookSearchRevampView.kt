// Stand-in for the Kotlin view-binding plugin's properties for layout fragment_post_look_search_revamp, on a view holding it.
package kotlinx.android.synthetic.main.fragment_post_look_search_revamp.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calteno.app.R

/**
 * A missing id throws here, while the Kotlin plugin's property gives null instead.
 */
val View.loBack: LinearLayout get() = findViewById<LinearLayout>(R.id.loBack)!!
val View.editText: EditText get() = findViewById<EditText>(R.id.editText)!!
val View.imgClear: ImageView get() = findViewById<ImageView>(R.id.imgClear)!!
val View.loGender: LinearLayout get() = findViewById<LinearLayout>(R.id.loGender)!!
val View.tvGender: TextView get() = findViewById<TextView>(R.id.tvGender)!!
val View.rvSearch: RecyclerView get() = findViewById<RecyclerView>(R.id.rvSearch)!!
val View.loFooter: LinearLayout get() = findViewById<LinearLayout>(R.id.loFooter)!!
val View.imgSearch: ImageView get() = findViewById<ImageView>(R.id.imgSearch)!!
val View.tvSearch: TextView get() = findViewById<TextView>(R.id.tvSearch)!!
