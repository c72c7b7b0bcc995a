/*
 * Stand-in for the support library's ViewPager, with a public velocityTracker, the velocity
 * tracker of a drag, which the pager makes again when it is gone. It shows the current page full
 * size with its neighbours beside it, keeps the current page and the pages on either side built
 * through the adapter, and moves one page on a horizontal swipe.
 */
package android.support.v4.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

    /**
     * Page change listener: onPageScrolled while a page scrolls, onPageSelected once the pager
     * settles on a page. This stand-in reports no scroll states.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public VelocityTracker velocityTracker;

    /**
     * Every settle takes this fixed 250 ms in this stub, while the support ViewPager works out the
     * duration from the distance left and the fling speed.
     */
    private static final int SETTLE_DURATION = 250;

    private final SparseArray<Object> items = new SparseArray<>();
    private final int touchSlop;
    private final int minimumFlingVelocity;
    private FragmentStatePagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private int pageMargin;
    private boolean dragging;
    private float initialMotionX;
    private float initialMotionY;
    private float lastMotionX;
    private ValueAnimator settleAnimator;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Only a FragmentStatePagerAdapter can be set here, whereas the support ViewPager takes any
     * PagerAdapter.
     */
    public void setAdapter(FragmentStatePagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            this.adapter.finishUpdate(this);
            items.clear();
        }
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item, scrolling to it when smoothScroll and the pager has been laid out.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (smoothScroll && getWidth() > 0) {
            settleTo(item);
        }
        else {
            select(item);
            scrollTo(item * pageWidth(), 0);
            settled();
        }
    }

    private int pageWidth() {
        return getWidth() + pageMargin;
    }

    private void select(int item) {
        currentItem = item;
        populate();
    }

    /**
     * This reports the current item even when it did not change, as after a drag that settles back
     * on its page. The support ViewPager tells onPageSelected only of a changed item, and does so
     * when the scroll starts rather than after it ends.
     */
    private void settled() {
        if (listener != null) {
            listener.onPageSelected(currentItem);
        }
    }

    /**
     * Builds the current page and its neighbours, and lets go of every other page.
     */
    private void populate() {
        if (adapter == null) {
            return;
        }
        final int first = Math.max(0, currentItem - 1);
        final int last = Math.min(adapter.getCount() - 1, currentItem + 1);
        for (int position = first; position <= last; position++) {
            if (items.get(position) == null) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            final int position = items.keyAt(i);
            if (position < first || position > last) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        final int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        final int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final int position = positionOf(child);
            if (position >= 0) {
                final int childLeft = position * (width + pageMargin);
                child.layout(childLeft, 0, childLeft + width, bottom - top);
            }
        }
        if (!dragging && settleAnimator == null) {
            scrollTo(currentItem * (width + pageMargin), 0);
        }
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (listener != null && getWidth() > 0) {
            listener.onPageScrolled(left / pageWidth(), (left % pageWidth()) / (float) pageWidth(), left % pageWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = Math.abs(event.getX() - initialMotionX);
                if (dx > touchSlop && dx > Math.abs(event.getY() - initialMotionY)) {
                    dragging = true;
                    lastMotionX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - initialMotionX) > touchSlop) {
                    dragging = true;
                    lastMotionX = event.getX();
                }
                if (dragging) {
                    final int maximum = (adapter.getCount() - 1) * pageWidth();
                    final int scrollX = getScrollX() + (int) (lastMotionX - event.getX());
                    lastMotionX = event.getX();
                    scrollTo(Math.max(0, Math.min(scrollX, maximum)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    final float velocity = velocityTracker.getXVelocity();
                    final int moved = getScrollX() - currentItem * pageWidth();
                    int target = currentItem;
                    if (Math.abs(velocity) > minimumFlingVelocity) {
                        target += velocity < 0 ? 1 : -1;
                    }
                    else if (Math.abs(moved) > pageWidth() / 2) {
                        target += moved > 0 ? 1 : -1;
                    }
                    settleTo(Math.max(0, Math.min(target, adapter.getCount() - 1)));
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settleTo(currentItem);
                }
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void startGesture(MotionEvent event) {
        initialMotionX = event.getX();
        initialMotionY = event.getY();
        lastMotionX = initialMotionX;
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void settleTo(int item) {
        select(item);
        final ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), item * pageWidth());
        animator.setDuration(SETTLE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settleAnimator = null;
                settled();
            }
        });
        settleAnimator = animator;
        animator.start();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        // Only the position is saved; the support ViewPager also stores the adapter's state with
        // it.
        state.putInt("currentItem", currentItem);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        final Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        // With no adapter set yet, setCurrentItem returns at once and the saved item is lost,
        // whereas the support ViewPager keeps it and applies it once an adapter is set.
        setCurrentItem(bundle.getInt("currentItem"), false);
    }
}
