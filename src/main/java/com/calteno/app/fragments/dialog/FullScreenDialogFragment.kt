/*
 * Base dialog fragment that sets a frameless FullScreenDialog style in onCreate, before the dialog
 * is built.
 */
package com.calteno.app.fragments.dialog

import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.calteno.app.R

open class FullScreenDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog
        )
    }
}
