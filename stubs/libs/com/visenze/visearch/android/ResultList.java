// Stand-in for the image-search service's result list.
package com.visenze.visearch.android;

import com.visenze.visearch.android.model.ImageResult;

import java.util.List;

public class ResultList {
    private final List<ImageResult> mImageList;

    public ResultList(List<ImageResult> imageList) {
        mImageList = imageList;
    }

    public List<ImageResult> getImageList() {
        return mImageList;
    }
}
