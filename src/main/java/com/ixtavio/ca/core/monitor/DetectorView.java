package com.ixtavio.ca.core.monitor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A 0x0 child put into an ad view that tells its listener what happens to the ad view: attach and
 * detach, window focus, visibility, the ad view's layout and any scroll of the window, so the
 * listener can measure the ad's exposure.
 */
public class DetectorView extends View {

    /** What a DetectorView reports. */
    public interface Listener {
        void onBind();

        void onUnbind();

        void onAttachToWindow();

        void onDetachFromWindow();

        void onWindowFocusChanged(boolean hasWindowFocus);

        void onVisibilityChanged(@NonNull View changedView, int visibility);

        void onLayoutChange(int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                            int oldBottom);

        void onScrollChanged();
    }

    @Nullable
    private Listener listener;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            final Listener l = listener;
            if (l != null) {
                l.onScrollChanged();
            }
        }
    };

    private final OnLayoutChangeListener parentLayoutListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            final Listener l = listener;
            if (l != null) {
                l.onLayoutChange(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
        }
    };

    @Nullable
    private View observedParent;

    public DetectorView(Context context) {
        super(context);
    }

    /** Unbinds the former listener, binds the new one and, when attached, tells it so at once. */
    public void setListener(@Nullable Listener newListener) {
        final Listener old = listener;
        if (old == newListener) {
            return;
        }
        if (old != null) {
            old.onUnbind();
        }
        listener = newListener;
        if (newListener != null) {
            newListener.onBind();
            if (isAttachedToWindow()) {
                newListener.onAttachToWindow();
            }
        }
    }

    @Nullable
    public Listener getListener() {
        return listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        final ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            observedParent = (View) parent;
            observedParent.addOnLayoutChangeListener(parentLayoutListener);
        }
        if (listener != null) {
            listener.onAttachToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (observedParent != null) {
            observedParent.removeOnLayoutChangeListener(parentLayoutListener);
            observedParent = null;
        }
        if (listener != null) {
            listener.onDetachFromWindow();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (listener != null) {
            listener.onVisibilityChanged(changedView, visibility);
        }
    }
}
