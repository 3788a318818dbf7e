package com.felipecsl.asymmetricgridview.library.model;

import android.os.Parcelable;

/**
 * An item of the asymmetric grid: how many columns and rows its cell spans.
 */
public interface AsymmetricItem extends Parcelable {
    int getColumnSpan();

    int getRowSpan();
}
