// Stand-in for the Kotlin view-binding plugin's properties for layout fragment_post_look_add_products, on the fragment showing it.
package kotlinx.android.synthetic.main.fragment_post_look_add_products

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calteno.app.R
import com.calteno.app.ui.AutoScrollViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Each access looks the view up again and throws without a view or id, while the Kotlin plugin
 * caches views per fragment and gives null instead.
 */
val Fragment.loHeader: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.loHeader)!!
val Fragment.loBack: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.loBack)!!
val Fragment.loNext: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.loNext)!!
val Fragment.tvNext: TextView get() = requireView().findViewById<TextView>(R.id.tvNext)!!
val Fragment.loSearch: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.loSearch)!!
val Fragment.tvSearch: TextView get() = requireView().findViewById<TextView>(R.id.tvSearch)!!
val Fragment.loSelectItems: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.loSelectItems)!!
val Fragment.rvSelectItems: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvSelectItems)!!
val Fragment.tvAddItemHints: TextView get() = requireView().findViewById<TextView>(R.id.tvAddItemHints)!!
val Fragment.divider: View get() = requireView().findViewById<View>(R.id.divider)!!
val Fragment.tabLayout: TabLayout get() = requireView().findViewById<TabLayout>(R.id.tabLayout)!!
val Fragment.viewPager: AutoScrollViewPager get() = requireView().findViewById<AutoScrollViewPager>(R.id.viewPager)!!
