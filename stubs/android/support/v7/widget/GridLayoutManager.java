/*
 * Stand-in for the support library's GridLayoutManager: spanCount items a row. The constructor
 * goes through setSpanCount, which subclasses may override.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    /**
     * Sets the number of items a row and lays the items out again.
     */
    public void setSpanCount(int spanCount) {
        // Library rejects spans below 1; not here.
        this.spanCount = spanCount;
        if (recyclerView != null) {
            recyclerView.setNumColumns(spanCount);
        }
    }

    @Override
    int getColumnCount() {
        return spanCount;
    }
}
