/*
 * Holds one process-wide Volley ImageLoader whose bitmap cache is an LruCache capped at an eighth
 * of the heap limit, counted in kilobytes. initImageLoader must run first: until it has, get,
 * evictCache and trimCacheToHalfSize throw a RuntimeException. Later init calls return at once, so
 * the first RequestQueue passed in stays in use.
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.util.Log;

import com.android.volley.RequestQueue;

public class ImageLoaderHelper {
    private static final int IMG_CACHE_FACTOR = 8;
    private static final String TAG = "ImageLoaderHelper";
    /**
     * 占内存的1/8
     */
    private static LruCache<String, Bitmap> sImageCache = null;

    private static ImageLoader sImageLoader = null;

    public static ImageLoader get() {
        if (sImageLoader == null) {
            throw new RuntimeException("ImageLoader has not been inited, call initImageLoader() before use");
        }
        return sImageLoader;
    }

    public static void initImageLoader(final RequestQueue requestQueue) {
        if (null != sImageLoader) {
            return;
        }

        // The heap limit is converted to kilobytes. For example, a 256 MB limit gives 262144 KB
        // and a cache size of 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / IMG_CACHE_FACTOR;
        sImageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entry size is in kilobytes to match cacheSize, and it rounds down. For example,
                // a 100x100 ARGB_8888 bitmap is 400 row bytes times 100, so it counts as 39 KB.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
        ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
            @Override
            public void putBitmap(String key, Bitmap value) {
                sImageCache.put(key, value);
            }

            @Override
            public Bitmap getBitmap(String key) {
                return sImageCache.get(key);
            }
        };

        sImageLoader = new ImageLoader(requestQueue, imageCache);
    }

    public static void evictCache() {
        if (sImageLoader == null || sImageCache == null) {
            throw new RuntimeException("ImageLoader has not been inited, call initImageLoader() before use");
        } else {
            Log.d(TAG, "evict all cache");
            sImageCache.evictAll();
        }
    }

    public static void trimCacheToHalfSize() {
        if (sImageLoader == null || sImageCache == null) {
            throw new RuntimeException("ImageLoader has not been inited, call initImageLoader() before use");
        } else {
            Log.d(TAG, "evict half cache");
            // size() is the current kilobyte total, not the cap, so this halves what is in use
            // now.
            sImageCache.trimToSize(sImageCache.size() / 2);
        }
    }
}
