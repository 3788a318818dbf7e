/*
 * Contract for objects that hand out an AbsListView, such as a ListView or GridView.
 */
package com.calteno.app.listener;

import android.widget.AbsListView;

public interface OnPageWithAbsView {
    AbsListView getAbsView();
}
