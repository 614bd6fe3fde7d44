// Stand-in for android.support.v4.view.ViewPager: shows the adapter's current page; a horizontal swipe or setCurrentItem changes it.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    /** Stand-in for ViewPager.OnPageChangeListener: told which page became current. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private final SparseArray<Object> pages = new SparseArray<Object>();
    private int current;
    private int offscreenLimit = 1;
    private final int touchSlop;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        pages.clear();
        current = 0;
        populate();
    }

    public void setOffscreenPageLimit(int limit) {
        // The library's ViewPager raises any limit below 1 to 1, but this stub takes the limit as
        // given, and pages already made outside the new limit are kept rather than destroyed.
        offscreenLimit = limit;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) {
            return;
        }
        current = item;
        populate();
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }

    /** Instantiates the pages within the offscreen limit of the current one and shows only the current page. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        for (int i = Math.max(0, current - offscreenLimit); i <= Math.min(adapter.getCount() - 1, current + offscreenLimit); i++) {
            if (pages.get(i) == null) {
                pages.put(i, adapter.instantiateItem(this, i));
            }
        }
        showCurrent();
    }

    private void showCurrent() {
        Object page = adapter == null ? null : pages.get(current);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the current page stays visible and every other page is GONE, whereas the
            // library lays pages side by side and scrolls between them.
            child.setVisibility(page != null && adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
        }
    }

    /** Fragment pages add their views later, when their transaction runs. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx < -touchSlop) {
                setCurrentItem(current + 1);
            } else if (dx > touchSlop) {
                setCurrentItem(current - 1);
            }
        }
        return true;
    }
}
