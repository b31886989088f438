package com.ixtavio.mobad.widget.visibility;

import android.content.Context;
import android.view.View;

/**
 * An empty view that tells its listener when it (with all its ancestors) becomes visible or
 * hidden on screen.
 */
public class VisibilityView extends View {

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private VisibilityListener listener;

    public VisibilityView(Context context) {
        super(context);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        final VisibilityListener l = listener;
        if (l != null) {
            l.onVisibilityChanged(isVisible);
        }
    }
}
