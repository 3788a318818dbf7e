/*
 * Abstract base for RecyclerView view holders whose subclasses bind an untyped item.
 */
package com.calteno.app.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindData(item : Any?)

}
