/*
 * A RecyclerView that lets outside code react when it is attached to or detached from a window,
 * through two optional callbacks run after the framework's own handling.
 */
package com.calteno.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView: RecyclerView {

    var mAttachedToWindow: (()->Unit)? = null
    var mDetachedToWindows: (()->Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Called after super, so the callback runs once the view is already attached.
        mAttachedToWindow?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mDetachedToWindows?.invoke()
    }
}
