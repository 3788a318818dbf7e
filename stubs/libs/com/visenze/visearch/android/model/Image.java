// Stand-in for the image-search service's upload image: the encoded bytes.
package com.visenze.visearch.android.model;

public class Image {
    private final byte[] mBytes;

    public Image(byte[] bytes) {
        mBytes = bytes;
    }

    public byte[] getByteArray() {
        return mBytes;
    }
}
