/*
 * Shows a permission rationale in an alert that only its buttons can close. Confirm opens the
 * app's system settings screen, then calls the positive listener and dismisses. Cancel calls the
 * negative listener and dismisses. The message and listeners are read from fields when the dialog
 * is built, so they must be set, usually through newInstance, before the fragment is shown.
 */
package com.calteno.app.fragments.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calteno.app.R

class PermissionDialogFragment : DialogFragment() {

    var rationale: String = ""
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeListener: DialogInterface.OnClickListener? = null

    /**
     * Runs from the dialog's own dismiss callback, so it also fires after either button closes the
     * dialog.
     */
    var onDismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Opens the system app-details screen, where the user can grant permissions by hand. The
     * package name is fixed here, so the screen is always for "com.calteno.app".
     */
    private fun goPermissionSetting() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", "com.calteno.app", null)
        intent.data = uri
        startActivity(intent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity(), R.style.PermissionDialog)
            .setMessage(rationale)
            .setOnDismissListener { onDismissListener?.onDismiss(it) }
            .setPositiveButton(
                R.string.BUTTON__CONFIRM
            ) { dialog: DialogInterface, which: Int ->
                goPermissionSetting()
                // The settings screen is started before the listener runs.
                positiveListener?.onClick(dialog, which)
                dismiss()
            }
            .setNegativeButton(R.string.BUTTON__CANCEL) { dialog: DialogInterface, which: Int ->
                negativeListener?.onClick(dialog, which)
                dismiss()
            }.create().apply {
                setCancelable(false)
                // DialogFragment applies its own cancelable flag to the dialog, so setting only
                // the dialog's flag would be overridden.
                this@PermissionDialogFragment.isCancelable = false
                setCanceledOnTouchOutside(false)
            }
    }
    
    companion object {
        /**
         * An omitted rationale leaves the dialog's message empty.
         */
        fun newInstance(
            rationale: String = "",
            positiveListener: DialogInterface.OnClickListener?,
            negativeListener: DialogInterface.OnClickListener?,
            onDismissListener: DialogInterface.OnDismissListener? = null
        ) = PermissionDialogFragment().apply {
            this.rationale = rationale
            this.positiveListener = positiveListener
            this.negativeListener = negativeListener
            this.onDismissListener = onDismissListener
        }
    }
}
