/*
 * Stand-in for the support library's SwipeRefreshLayout, which no registry here serves: a layout
 * around one scrolling child; a downward drag released while the child is at its top calls the
 * OnRefreshListener. No spinner is drawn.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Ignores the colours it is given, unlike the support library, which uses them to colour its
     * progress spinner.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }

    private boolean pulledDown(MotionEvent event) {
        // Any pull past the touch slop counts here, whereas the support library refreshes only
        // past its larger trigger distance.
        return event.getY() - downY > touchSlop && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pulledDown(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && pulledDown(event) && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
        return true;
    }
}
