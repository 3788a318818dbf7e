// Stand-in for the image-search service's upload-search parameters.
package com.visenze.visearch.android;

import com.visenze.visearch.android.model.Image;

public class UploadSearchParams {
    private Image mImage;
    private String mDetection;
    private BaseSearchParams mBaseSearchParams;

    public Image getImage() {
        return mImage;
    }

    public void setImage(Image image) {
        mImage = image;
    }

    public String getDetection() {
        return mDetection;
    }

    public void setDetection(String detection) {
        mDetection = detection;
    }

    public BaseSearchParams getBaseSearchParams() {
        return mBaseSearchParams;
    }

    public void setBaseSearchParams(BaseSearchParams baseSearchParams) {
        mBaseSearchParams = baseSearchParams;
    }
}
