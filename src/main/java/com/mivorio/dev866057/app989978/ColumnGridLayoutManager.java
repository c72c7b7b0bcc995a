/*
 * Adjusts a grid's column count on tablets so that the width of each column stays close to the
 * width the requested count would give across the full screen. The manager holds its RecyclerView
 * weakly from attach to detach, and recomputes from the constructor's count when it attaches. If
 * the view has no width yet, a one-shot global layout listener repeats the computation after
 * layout. On phones, or with no attached view, the requested count is used unchanged.
 */
package com.mivorio.dev866057.app989978;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Weak so the manager does not keep a detached view alive; it starts empty, so
     * computeSpanCount returns its input until onAttachedToWindow runs.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    /**
     * Mirrors the last value passed to setSpanCount.
     */
    protected int spanCount;

    /**
     * The count passed to the constructor; each recalculation starts from it, so a count that an
     * earlier pass widened is not widened again.
     */
    private final int requestedSpanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.requestedSpanCount = spanCount;
    }

    /**
     * Registered only while the view has zero width, so that the count is computed again once
     * layout has given it a real size.
     */
    protected final class ColumnSpanUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public ColumnSpanUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removing itself first makes the listener fire once, so setting the span count, which
            // triggers another layout, cannot loop back into it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager)recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(requestedSpanCount));
        }
    }

    /**
     * Tries counts from initialSpanCount up to initialSpanCount + 8 and keeps the one whose column
     * width is closest to screenWidth / initialSpanCount. For example, with a screen width of
     * 1200, an initial count of 3 and a view width of 1600, the target is 400: 3 gives 533 (off by
     * 133), 4 gives 400 (off by 0), and 5 gives 320 (off by 80), which is larger than the previous
     * difference, so the loop stops and returns 4.
     */
    protected final int computeSpanCount(int initialSpanCount) {
        final RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView == null) {
            return initialSpanCount;
        }

        // A width of 0 means the view has not been measured yet, so the requested count is used
        // for now and the listener corrects it later.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnSpanUpdater(recyclerView));
            return initialSpanCount;
        }

        final Context context = recyclerView.getContext();
        if (ScreenUtils.isTablet(context)) {
            final int width = recyclerView.getWidth();
            final int targetColumnWidth = ScreenUtils.getScreenWidth(context) / initialSpanCount;

            int closestDifference = Integer.MAX_VALUE;
            int result = initialSpanCount;
            int previousDifference = Integer.MAX_VALUE;

            for (int index = 0; index < 9; index++) {
                int candidateSpanCount = initialSpanCount + index;
                final int difference = Math.abs((width / candidateSpanCount) - targetColumnWidth);
                if (difference < closestDifference) {
                    result = candidateSpanCount;
                    closestDifference = difference;
                }
                else if (difference > previousDifference) {
                    break;
                }
                previousDifference = difference;
            }
            return result;
        }
        else {
            return initialSpanCount;
        }
    }

    /**
     * Keep recycler view to modify span count later
     */
    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerRef = new WeakReference<RecyclerView>(recyclerView);
        // Recomputes from the requested count, as an earlier pass may have widened the stored one.
        setSpanCount(computeSpanCount(requestedSpanCount));
    }

    /**
     * Remove recycler view
     */
    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // After detach, computeSpanCount again returns its input unchanged.
        recyclerRef = new WeakReference<RecyclerView>(null);
    }

    /**
     * Store the span count for later recalculation
     *
     * @param spanCount The new number of spans.
     */
    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }
}
