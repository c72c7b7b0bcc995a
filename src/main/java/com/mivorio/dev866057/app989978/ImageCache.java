package com.mivorio.dev866057.app989978;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's decoded images, keyed by asset file and bounded to an eighth of the heap.
 */
public class ImageCache {
    private static ImageCache instance;

    /**
     * The size is in bytes: an eighth of the max heap, capped because LruCache takes an int. A 256
     * MB heap gives a 32 MB cache.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(final String file, final BitmapDrawable drawable) {
            // Bitmap bytes, to match the byte-based max size.
            return drawable.getBitmap().getByteCount();
        }
    };

    public static synchronized ImageCache getInstance(final Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting the loader, which fills the cache.
     */
    public BitmapDrawable getDrawable(final String file, final ThumbnailLoader loader) {
        final BitmapDrawable drawable = cache.get(file);
        // On a miss this returns null at once; the loader shows the image itself when it is ready.
        if (drawable == null) {
            loader.load(this);
        }
        return drawable;
    }

    /**
     * Package-private: only ThumbnailLoader fills the cache.
     */
    void put(final String file, final BitmapDrawable drawable) {
        cache.put(file, drawable);
    }
}
