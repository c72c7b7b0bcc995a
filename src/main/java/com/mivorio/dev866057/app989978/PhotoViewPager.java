/*
 * A ViewPager with no added behaviour that passes both constructors straight through; layout
 * inflation uses the AttributeSet constructor.
 */
package com.mivorio.dev866057.app989978;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager of full-screen photos.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(final Context context) {
        super(context);
    }

    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
