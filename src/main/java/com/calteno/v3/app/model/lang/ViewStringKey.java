/*
 * Pairs an Android view with an int resource id in two public fields.
 */
package com.calteno.v3.app.model.lang;

import android.view.View;

public class ViewStringKey {
    public View view;
    public int resId;

    public ViewStringKey(View view, int resId) {
        this.view = view;
        this.resId = resId;
    }

}
