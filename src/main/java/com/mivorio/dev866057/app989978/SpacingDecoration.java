package com.mivorio.dev866057.app989978;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves the given number of dp between grid items: half of it on each side of every item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingDecoration(final Context context, final float dp) {
        // dp to px, halved and rounded: 4dp at density 2.0 is 8px, so 4px on each side and 8px
        // between neighbours.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent) {
        // Items at the edge of the grid get only the half spacing on their outer side.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
