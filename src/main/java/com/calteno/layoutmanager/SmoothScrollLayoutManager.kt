/*
 * A LinearLayoutManager whose smooth scrolls use a configurable speed and horizontal snap
 * alignment. smoothScrollToPosition builds a CustomSmoothScroller for each request. That scroller
 * reads the outer class's pxPerMilisecond and snapPreference whenever it computes a scroll, so
 * changing either property affects later scrolls.
 */
package com.calteno.layoutmanager

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * @param pxPerMilisecond scroll speed factor, divided by the display density dpi. Default 200
 */
class SmoothScrollLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    var snapPreference: Int = LinearSmoothScroller.SNAP_TO_END,
    var pxPerMilisecond: Float = 200f
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * When recyclerView is null, no scroll starts.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        recyclerView?.let {
            val smoothScroller = CustomSmoothScroller(it.context)
            // The target must be set before startSmoothScroll, which begins the scroll.
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    inner class CustomSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Delegates to the enclosing manager, which derives the direction from its orientation and
         * reverseLayout.
         */
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@SmoothScrollLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // The result is milliseconds per pixel, so a larger value scrolls slower. For example,
            // 200 / 400 dpi = 0.5 ms per px, so 1000 px takes about 500 ms. With null metrics, the
            // divisor is 1.
            return pxPerMilisecond / (displayMetrics?.densityDpi ?: 1)
        }

        /**
         * Only horizontal snapping is overridden; vertical snapping keeps the base behaviour.
         */
        override fun getHorizontalSnapPreference(): Int {
            return snapPreference
        }
    }
}
