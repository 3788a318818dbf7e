/*
 * Shows a banner collection as a horizontal product carousel that advances on a timer. bind sets
 * up spacing, the snap helper and a scroll listener only once per view, then on every call sets a
 * new adapter and restores the saved scroll position. It links start and stop of auto-scroll to
 * the fragment's resume and stop events and to the list's attach and detach callbacks. A
 * self-reposting Runnable moves the carousel one item forward unless the user is touching it.
 * Stopping saves the first visible position on the item, so the next bind starts there.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calteno.app.R
import com.calteno.app.adapters.home.NewInProductAdapter
import com.calteno.app.listener.OnFragmentResumeListener
import com.calteno.app.ui.CustomRecyclerView
import com.calteno.app.ui.FWTextView
import com.calteno.app.utils.ItemSnapHelper
import com.calteno.layoutmanager.SmoothScrollLayoutManager
import com.calteno.model.app.BannerCollection
import com.calteno.model.vader.VaderProduct
import com.calteno.v3.app.base.BaseFragment
import com.calteno.v3.app.base.adapter.BaseViewHolder
import com.calteno.v3.app.utils.AppUtils

import io.reactivex.functions.Consumer

// View lookups inside the item layout; the result may be null like findViewById.
private val View.rvNewIn get() = findViewById<CustomRecyclerView>(R.id.rvNewIn)
private val View.tvNewIn get() = findViewById<FWTextView>(R.id.tvNewIn)

class NewInViewHolder(
        var fragment: BaseFragment,
        view: View,
        var onClickProduct: Consumer<VaderProduct>
) : BaseViewHolder<BannerCollection>(view) {

    var mAnimateRunnable: Runnable? = null
    // Set by startAutoScroll and cleared by stopAutoScroll; the timer Runnable reposts itself only
    // while this is true.
    var mIsAllowAutoScroll: Boolean = false
    // Set by any touch event other than ACTION_UP, and cleared on ACTION_UP or 5 s after a
    // touch-driven scroll goes idle. While it is true, timer ticks skip the scroll.
    var mIsOnTouch: Boolean = false
    val milisecondsPerInch: Float = 350f
    var padding = AppUtils.convertDpToPx(6f).toInt()
    var itemSnapHelper = ItemSnapHelper(milisecondsPerInch)
    private var mBoundItem: BannerCollection? = null
    private var mResumeListener: OnFragmentResumeListener? = null


    override fun bind(item: BannerCollection?, position: Int) {
        // Items with null or empty product lists return early, so the view keeps its previous
        // binding.
        if (item == null || item.products?.isNotEmpty() != true) return
        itemView.tvNewIn.text = item.title ?: ""
        // A null layout manager marks a view that has not been set up, so the decoration and
        // listener are added once instead of once per rebind.
        if (itemView.rvNewIn.layoutManager == null) {
            itemView.rvNewIn.layoutManager = SmoothScrollLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false, -1, milisecondsPerInch)
            itemView.rvNewIn.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Each card gets padding on both sides, so the gap between neighbouring cards
                    // is twice padding.
                    outRect.set(padding, 0, padding, 0)
                }
            })
            itemView.rvNewIn.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        (RecyclerView.SCROLL_STATE_IDLE) -> {
                            if (mIsOnTouch) {
                                recyclerView.removeCallbacks(mResumeFlagRunnable)
                                // Removing the pending Runnable first restarts the delay, so the
                                // flag clears 5 s after the latest idle.
                                recyclerView.postDelayed(mResumeFlagRunnable, 5000L)
                            }
                            // Turns snapping back on after the timer turned it off for its own
                            // scroll.
                            itemSnapHelper.setEnable(true)
                        }
                    }
                }
            })
        }
        itemSnapHelper.attachToRecyclerView(itemView.rvNewIn)
        itemView.rvNewIn.overScrollMode = View.OVER_SCROLL_NEVER
        itemView.rvNewIn.adapter = NewInProductAdapter(item.products) {
            onClickProduct.accept(it)
        }
        itemView.rvNewIn.scrollToPosition(item.lastProductVisiblePosition)
        itemView.rvNewIn.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                mIsOnTouch = false
                itemSnapHelper.setEnable(true)
            } else {
                mIsOnTouch = true
            }
            // Returning false leaves the touch to the RecyclerView, so manual scrolling still
            // works.
            false
        }
        mBoundItem = item
        // The fragment listener is added once per holder and reads mBoundItem, so it acts on the
        // most recently bound item.
        if (mResumeListener == null) {
            val listener = object : OnFragmentResumeListener {
                override fun onResume() {
                    mBoundItem?.let { startAutoScroll(it) }
                }

                override fun onStop() {
                    mBoundItem?.let { stopAutoScroll(it) }
                }
            }
            mResumeListener = listener
            fragment.addOnResumeListener(listener)
        }
        itemView.rvNewIn.mAttachedToWindow = { startAutoScroll(item) }
        itemView.rvNewIn.mDetachedToWindows = { stopAutoScroll(item) }

    }

    var mResumeFlagRunnable: Runnable = Runnable {
        mIsOnTouch = false
    }

    private fun postAutoScroll(item: BannerCollection) {
        // The Runnable is created once and keeps the item from its first call, so later rebinds do
        // not change its repost delay.
        if (mAnimateRunnable == null) {
            mAnimateRunnable = Runnable {
                if (!mIsOnTouch && isRvActive()) {
                    itemSnapHelper.setEnable(false)
                    autoScroll()
                }
                if (mIsAllowAutoScroll) {
                    // A duration of -1 falls back to 5000 ms; for example, a duration of 3000
                    // gives a tick every 3 s.
                    itemView.rvNewIn.postDelayed(mAnimateRunnable, if (item.duration != -1) item.duration.toLong() else 5000L)
                }

            }
        }
        // Removing before posting keeps at most one tick pending.
        itemView.rvNewIn.removeCallbacks(mAnimateRunnable)
        itemView.rvNewIn.postDelayed(mAnimateRunnable, if (item.duration != -1) item.duration.toLong() else 5000L)

    }

    private fun autoScroll() {
        if (isRvActive().not()) return
        val llm = itemView.rvNewIn.layoutManager as SmoothScrollLayoutManager
        val firstItemPosition = llm.findFirstVisibleItemPosition()
        if (itemView.rvNewIn.canScrollHorizontally(1)) {
            // Scrolls to the item after the first visible one.
            llm.smoothScrollToPosition(itemView.rvNewIn, RecyclerView.State(), firstItemPosition + 1)
        } else {
            // At the end of the list, jumps back to position 0 while fading in from transparent
            // over 2 s.
            itemView.rvNewIn.alpha = 0f
            itemView.rvNewIn.animate().alpha(1f)?.setDuration(2000L)?.start()
            llm.scrollToPosition(0)
        }
    }

    fun startAutoScroll(item: BannerCollection) {
        mIsAllowAutoScroll = true
        postAutoScroll(item)
    }

    fun stopAutoScroll(item: BannerCollection) {
        mIsAllowAutoScroll = false
        itemView.rvNewIn?.removeCallbacks(mAnimateRunnable)
        if (isRvActive()) {
            // The saved position is used by the next bind's scrollToPosition.
            item.lastProductVisiblePosition = (itemView.rvNewIn?.layoutManager as SmoothScrollLayoutManager).findFirstVisibleItemPosition()

        }
    }

    private fun isRvActive(): Boolean {
        return itemView.rvNewIn != null && itemView.rvNewIn.layoutManager != null
    }

}
