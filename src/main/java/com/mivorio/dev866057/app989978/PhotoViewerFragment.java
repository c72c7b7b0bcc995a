/*
 * Shows one viewer page with an asset photo, its title, and a caption block that can hide and
 * show. All page data travels in the fragment arguments, so it survives a recreate, while the
 * ImageCache is passed directly and fetched again when absent. The photo loads through the
 * ImageCache and ThumbnailLoader pair, and the view tag is used to stop a late load from landing
 * on a reused view. setCaptionsShown writes the arguments first, so later views pick up the latest
 * state.
 */
package com.mivorio.dev866057.app989978;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: an asset photo with its title and caption, whose caption block hides
 * and shows.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys; the caption visibility key is also rewritten by setCaptionsShown.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";
    /**
     * Fade length in milliseconds.
     */
    private static final long FADE_DURATION = 300;

    /**
     * Not part of the arguments, so it is null after the system recreates the fragment.
     */
    private ImageCache imageCache;
    /**
     * Non-null only between onCreateView and onDestroyView; setCaptionsShown relies on this to
     * tell whether a view exists.
     */
    private View captionBlock;

    public static PhotoViewerFragment newInstance(final String url, final String title, final String caption, final boolean captionsShown, final ImageCache imageCache) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle arguments = new Bundle();
        arguments.putString(ARG_URL, url);
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CAPTION, caption);
        arguments.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(arguments);
        // Set directly on the instance and not saved, so it is lost on recreate and rebuilt in
        // onCreateView.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        final Bundle arguments = getArguments();
        final String url = arguments.getString(ARG_URL);
        ((TextView) root.findViewById(R.id.title)).setText(arguments.getString(ARG_TITLE));
        ((TextView) root.findViewById(R.id.caption)).setText(arguments.getString(ARG_CAPTION));
        captionBlock = root.findViewById(R.id.caption_block);
        // The starting visibility comes from the arguments, which hold the latest setCaptionsShown
        // call even if that call came before this view existed.
        captionBlock.setVisibility(arguments.getBoolean(ARG_CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);

        final ImageView photo = (ImageView) root.findViewById(R.id.photo);
        if (imageCache == null) {
            // A fragment restored after a recreate gets the app's cache again.
            imageCache = ImageCache.getInstance(getActivity());
        }
        // The tag marks which file this view is waiting for; ThumbnailLoader shows its bitmap only
        // while the tag still equals the url.
        photo.setTag(url);
        final BitmapDrawable cachedDrawable = imageCache.getDrawable(url, new ThumbnailLoader(photo, url));
        if (cachedDrawable != null) {
            photo.setImageDrawable(cachedDrawable);
            // On a cache hit no loader was started, and clearing the tag marks the view as no
            // longer waiting.
            photo.setTag(null);
        }
        // Gives the photo a context menu on long press.
        registerForContextMenu(photo);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so later setCaptionsShown calls only store the state.
        captionBlock = null;
    }

    /**
     * Hides or shows the caption block, fading it when animate; before the view exists the state
     * is kept for it.
     */
    public void setCaptionsShown(final boolean shown, final boolean animate) {
        // Stored before the early return, so a page without a view still gets the new state when
        // its view is built.
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, shown);
        // Returns when there is no view or the block is already in the requested state, so the
        // fade does not replay.
        if (captionBlock == null || (captionBlock.getVisibility() == View.VISIBLE) == shown) {
            return;
        }
        captionBlock.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (animate) {
            // Fades from transparent to opaque when showing and the reverse when hiding, over 300
            // ms.
            final AlphaAnimation fade = shown ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(FADE_DURATION);
            captionBlock.startAnimation(fade);
        }
    }
}
