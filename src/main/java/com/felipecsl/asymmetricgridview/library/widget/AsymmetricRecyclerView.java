/*
 * A RecyclerView that installs a vertical, non-reversed LinearLayoutManager in its constructor, so
 * it lays out items without the caller supplying a layout manager.
 */
package com.felipecsl.asymmetricgridview.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AsymmetricRecyclerView extends RecyclerView {
  public AsymmetricRecyclerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
  }
}
