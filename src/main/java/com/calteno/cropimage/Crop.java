/*
 * Holds the result code and the extra key that CropImageActivity uses for failures, and reads the
 * stored Throwable back.
 */
package com.calteno.cropimage;

import android.content.Intent;

/**
 * Reads the crop screen's result.
 */
public class Crop {
    static final int RESULT_ERROR = 404;
    static final String EXTRA_ERROR = "error";

    /**
     * @return the error of a crop that ended with result code 404
     */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
