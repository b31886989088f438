// Stand-in for the ad SDK's template-engine frame view (com.bytedance.adsdk.ugeno.widget.frame, its
// obfuscated member names as the app calls them), which no registry serves: a FrameLayout that knows
// the widget it was built for and that template's events; a layout with a tap event takes clicks.
package com.bytedance.adsdk.ugeno.widget.frame;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalreren.perftest.BaseWidget;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UGFrameLayout extends FrameLayout {
    private BaseWidget<?> widget;
    private Map<String, String> eventMap = Collections.emptyMap();

    public UGFrameLayout(Context context) {
        super(context);
    }

    /** The widget this view was built for. */
    public void a(BaseWidget<?> widget) {
        this.widget = widget;
    }

    public BaseWidget<?> getWidget() {
        return widget;
    }

    public void setEventMap(Map<String, String> eventMap) {
        this.eventMap = eventMap == null ? Collections.emptyMap() : new HashMap<>(eventMap);
        setClickable(this.eventMap.containsKey(BaseWidget.EVENT_TAP));
    }
}
