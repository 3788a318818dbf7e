// Stand-in for the image-search service's result entry: the matched image's name.
package com.visenze.visearch.android.model;

public class ImageResult {
    private final String mImageName;

    public ImageResult(String imageName) {
        mImageName = imageName;
    }

    public String getImageName() {
        return mImageName;
    }
}
