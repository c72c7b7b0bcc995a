/*
 * Loads an asset image through Glide at the size of its ImageView, or at original size when the
 * view has no size yet. The result always goes into the ImageCache passed to load, so later
 * lookups hit even if the view has moved on. The bitmap is set on the view only while the view's
 * tag still names this file, and then the tag is cleared. Callers therefore set the tag before
 * calling load.
 */
package com.mivorio.dev866057.app989978;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Decodes an asset image off the main thread with Glide, stores it in the ImageCache and shows it
 * in the view while the view's tag still names that file.
 */
public class ThumbnailLoader {
    /**
     * Prefix that makes Glide read the path from the app's assets.
     */
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final ImageView imageView;
    private final String file;

    public ThumbnailLoader(final ImageView imageView, final String file) {
        this.imageView = imageView;
        this.file = file;
    }

    void load(final ImageCache cache) {
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A fixed positive layout size wins; MATCH_PARENT (-1) or WRAP_CONTENT (-2) fall back to
        // the current size, which is 0 before layout.
        final int width = params != null && params.width > 0 ? params.width : imageView.getWidth();
        final int height = params != null && params.height > 0 ? params.height : imageView.getHeight();
        // Uses the application context, so the request is not tied to an activity's lifecycle.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(ASSET_PREFIX + file)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, final GlideAnimation<? super Bitmap> animation) {
                        final BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
                        // Cached even when the view no longer wants this file, so the next lookup
                        // of the file is a hit.
                        cache.put(file, drawable);
                        // A recycled view whose tag now names another file keeps its image;
                        // clearing the tag ends the wait for this view.
                        if (file.equals(imageView.getTag())) {
                            imageView.setImageDrawable(drawable);
                            imageView.setTag(null);
                        }
                    }
                });
    }
}
