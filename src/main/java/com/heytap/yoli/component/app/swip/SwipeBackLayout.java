package com.heytap.yoli.component.app.swip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and lets the user drag it off to the right to finish the activity.
 * A drag starts within the edge size from the tracked edge; released past a third of the width
 * or flung, the content slides out and the activity finishes, else it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Listens to a swipe: its state and how far the content has moved, as a fraction of the width. */
    public interface ScrollListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();

        void onContentViewSwipedBack();

        boolean isPageTranslucent();
    }

    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final float SENSITIVITY = 2f;
    private static final int SCRIM_COLOR = 0x99000000;

    private final List<ScrollListener> listeners = new ArrayList<>();
    private ViewDragHelper dragHelper;
    private boolean enableGesture = true;
    private int edgeFlags = ViewDragHelper.EDGE_LEFT;
    private int edgeSize;
    private float scrollPercent;
    private boolean overThreshold;
    private int contentLeft;

    public SwipeBackLayout(@NonNull Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, SENSITIVITY, new DragCallback());
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /** Uses the platform's touch slop instead of the smaller one swiping starts with. */
    public void setDefaultTouchSlop(Context context) {
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void addSwipeListener(ScrollListener listener) {
        listeners.add(listener);
    }

    /** Slides the content out and finishes the activity. */
    public void scrollToFinishActivity() {
        View content = getContent();
        if (content == null) {
            return;
        }
        overThreshold = false;
        dragHelper.smoothSlideViewTo(content, content.getWidth(), 0);
        invalidate();
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean startsAtEdge(MotionEvent event) {
        return (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0 && event.getX() <= edgeSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onInterceptTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !startsAtEdge(event)) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !startsAtEdge(event)) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getContent();
        if (content != null && contentLeft != 0) {
            content.offsetLeftAndRight(contentLeft - content.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawn = super.drawChild(canvas, child, drawingTime);
        if (child == getContent() && scrollPercent > 0f && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            int alpha = (int) (Color.alpha(SCRIM_COLOR) * (1f - scrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor((alpha << 24) | (SCRIM_COLOR & 0xffffff));
            canvas.restore();
        }
        return drawn;
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return enableGesture && child == getContent();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, child.getWidth()));
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            for (ScrollListener listener : listeners) {
                listener.onEdgeTouch(edgeFlags);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            scrollPercent = changedView.getWidth() == 0 ? 0f : (float) left / changedView.getWidth();
            for (ScrollListener listener : listeners) {
                listener.onScrollStateChange(dragHelper.getViewDragState(), scrollPercent);
            }
            if (!overThreshold && scrollPercent >= SCROLL_THRESHOLD
                    && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                overThreshold = true;
                for (ScrollListener listener : listeners) {
                    listener.onScrollOverThreshold();
                }
            }
            if (scrollPercent >= 1f) {
                for (ScrollListener listener : listeners) {
                    listener.onContentViewSwipedBack();
                }
                Activity activity = findActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            boolean finish = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD);
            overThreshold = false;
            dragHelper.settleCapturedViewAt(finish ? width : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (ScrollListener listener : listeners) {
                listener.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
