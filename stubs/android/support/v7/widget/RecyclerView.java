/*
 * Stand-in for the support library's RecyclerView, built on the framework's GridView: it lays the
 * adapter's items out in rows of the layout manager's span count, each inside a frame padded by
 * the item decorations' offsets, scrolls vertically, and tells the layout manager when it is
 * attached to or detached from the window.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class RecyclerView extends GridView {

    private final ArrayList<ItemDecoration> itemDecorations = new ArrayList<>();
    private final Recycler recycler = new Recycler();
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? (ListAdapter) null : new ItemListAdapter(adapter));
    }

    /**
     * Replaces the adapter; the old adapter's item views are removed either way.
     */
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null && isAttachedToWindow()) {
            layoutManager.onDetachedFromWindow(this, recycler);
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
            setNumColumns(layout.getColumnCount());
            if (isAttachedToWindow()) {
                layout.onAttachedToWindow(this);
            }
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The flag is ignored in this stub; the support RecyclerView keeps it so that changes to the
     * adapter's contents need not re-measure the view itself.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        itemDecorations.add(decoration);
        invalidateViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutManager != null) {
            layoutManager.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutManager != null) {
            layoutManager.onDetachedFromWindow(this, recycler);
        }
    }

    public abstract static class Adapter {

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder {

        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        int getColumnCount() {
            return 1;
        }

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }
    }

    public abstract static class ItemDecoration {

        /**
         * Sets in outRect the space to leave around the item's view.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
            outRect.setEmpty();
        }
    }

    /**
     * Handed to a layout manager that is detached; item views are kept by the GridView itself.
     */
    public static final class Recycler {
    }

    private static final class ItemFrame extends FrameLayout {

        final ViewHolder holder;

        ItemFrame(Context context, ViewHolder holder) {
            super(context);
            this.holder = holder;
            addView(holder.itemView);
        }
    }

    private final class ItemListAdapter extends BaseAdapter {

        private final Adapter adapter;

        ItemListAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemFrame frame = (ItemFrame) convertView;
            if (frame == null) {
                // Every holder is made with view type 0 in this stub, whereas the support
                // RecyclerView passes the adapter's getItemViewType for the position and reuses a
                // holder only for items of the same type.
                frame = new ItemFrame(getContext(), adapter.onCreateViewHolder(RecyclerView.this, 0));
            }
            frame.holder.position = position;
            adapter.onBindViewHolder(frame.holder, position);
            final Rect offsets = new Rect();
            final Rect itemOffsets = new Rect();
            for (ItemDecoration decoration : itemDecorations) {
                decoration.getItemOffsets(itemOffsets, frame.holder.itemView, RecyclerView.this);
                offsets.left += itemOffsets.left;
                offsets.top += itemOffsets.top;
                offsets.right += itemOffsets.right;
                offsets.bottom += itemOffsets.bottom;
            }
            frame.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
            return frame;
        }
    }
}
