// Stand-in for the Kotlin view-binding plugin's properties for layout fragment_post_look_select_photo, on the fragment showing it.
package kotlinx.android.synthetic.main.fragment_post_look_select_photo

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calteno.app.R
import com.calteno.app.ui.AutoScrollViewPager
import com.naver.android.helloyako.imagecrop.view.ImageCropView

/**
 * Each access looks the view up again and throws without a view or id, while the Kotlin plugin
 * caches views per fragment and gives null instead.
 */
val Fragment.mainImage: ImageCropView get() = requireView().findViewById<ImageCropView>(R.id.mainImage)!!
val Fragment.fadeView: View get() = requireView().findViewById<View>(R.id.fadeView)!!
val Fragment.loBottom: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.loBottom)!!
val Fragment.loHeader: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.loHeader)!!
val Fragment.imgBack: ImageView get() = requireView().findViewById<ImageView>(R.id.imgBack)!!
val Fragment.tvTitle: TextView get() = requireView().findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvNext: TextView get() = requireView().findViewById<TextView>(R.id.tvNext)!!
val Fragment.loSheetArrow: ImageView get() = requireView().findViewById<ImageView>(R.id.loSheetArrow)!!
val Fragment.viewPager: AutoScrollViewPager get() = requireView().findViewById<AutoScrollViewPager>(R.id.viewPager)!!
val Fragment.tvAlbum: TextView get() = requireView().findViewById<TextView>(R.id.tvAlbum)!!
val Fragment.tvCamera: TextView get() = requireView().findViewById<TextView>(R.id.tvCamera)!!
val Fragment.tvInstagram: TextView get() = requireView().findViewById<TextView>(R.id.tvInstagram)!!
