/*
 * Shows the gender filter options as a tappable list inside an AlertDialog. The options are read
 * once at construction. The dialog's view and adapter are built in onCreateDialog. Tapping a row
 * reports that option to mOnItemSelect and dismisses the dialog. Because onDismiss invokes
 * mOnDismiss, a selection fires both callbacks: select first, then dismiss.
 */
package com.calteno.app.fragments.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calteno.app.R
import com.calteno.app.ui.FWTextView
import com.calteno.app.utils.AppManager
import com.calteno.app.viewholder.BaseVH
import com.calteno.model.app.GenderFilterOption

class GenderDialogFragment : DialogFragment() {

    /**
     * Invoked from onDismiss on every dismissal, including the one that follows a selection.
     */
    var mOnDismiss: (() -> Unit)? = null
    var mOnItemSelect: ((GenderFilterOption) -> Unit)? = null
    /**
     * When null, the list shows no rows.
     */
    var mGenders: ArrayList<GenderFilterOption>? = null

    companion object {
        /**
         * The callbacks live only on this instance and are not saved in arguments.
         */
        fun newInstance(
            onItemSelect: (GenderFilterOption) -> Unit,
            onDismiss: () -> Unit
        ): GenderDialogFragment {
            val dialog = GenderDialogFragment()

            dialog.mOnItemSelect = onItemSelect
            dialog.mOnDismiss = onDismiss

            return dialog
        }
    }

    /**
     * The options are loaded from AppManager when the instance is constructed, before any view
     * exists.
     */
    init {
        if (mGenders == null) {
            mGenders = AppManager.getGenderFilterOptions()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return AlertDialog.Builder(requireActivity())
            .setView(getInflatedView())
            .setOnDismissListener {
                dismiss()
            }
            .create()
    }

    private fun getInflatedView(): View {
        // The view is inflated with no parent, because the dialog does not exist yet.
        val _inflater = LayoutInflater.from(activity).inflate(R.layout.view_gender_dialog, null)

        val _rv = _inflater.findViewById<RecyclerView>(R.id.rv)
        _rv.layoutManager = LinearLayoutManager(activity)
        _rv.adapter = object : RecyclerView.Adapter<BaseVH>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH {
                val _inflater = LayoutInflater.from(parent.context).inflate(R.layout.cell_gender_dialog, parent, false)
                return VH(_inflater)
            }

            override fun getItemCount(): Int {
                return mGenders?.size ?: 0
            }

            override fun onBindViewHolder(holder: BaseVH, pos: Int) {
                // getOrNull turns an out-of-range position into null, which bindData ignores.
                holder.bindData(mGenders?.getOrNull(pos))
            }

            inner class VH(itemView: View) : BaseVH(itemView) {
                override fun bindData(item: Any?) {
                    // Items of any other type leave the cell without text or a click listener.
                    if (item is GenderFilterOption) {
                        val _tv = itemView.findViewById<FWTextView>(R.id.tvGender)
                        _tv.text = item.selectionBox

                        itemView.setOnClickListener {
                            // The select callback runs before dismiss, so the caller receives the
                            // choice before mOnDismiss fires.
                            mOnItemSelect?.invoke(item)
                            dismiss()
                        }
                    }
                }

            }
        }

        return _inflater
    }

    /**
     * super.onDismiss runs first, so the fragment's own dismissal finishes before the caller is
     * notified.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mOnDismiss?.invoke()
    }
}
