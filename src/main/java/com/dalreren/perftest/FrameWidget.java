/*
 * Builds a frame-layout widget from string attributes. createView makes the UGFrameLayout and
 * keeps it, so bindEvents, which hands the event map to that view, must run after createView.
 * FrameLayoutAttributes adds a layoutGravity attribute, parsed from names joined by "|", on top of
 * the base attributes. buildLayoutParams turns width, height, margins and that gravity into
 * FrameLayout.LayoutParams.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;

public class FrameWidget extends BaseWidget<UGFrameLayout> {
    /**
     * Set by createWidget and null until then.
     */
    private UGFrameLayout widget;
    public FrameWidget(Context context) {
        super(context);
    }

    @Override
    public BaseWidget.Attributes createAttributes() {
        return new FrameLayoutAttributes(this);
    }

    @Override
    public View createView() {
        return createWidget();
    }

    @Override
    public void bindEvents() {
        widget.setEventMap(eventMap);
        super.bindEvents();
    }

    public UGFrameLayout createWidget() {

        widget = new UGFrameLayout(context);
        widget.a(this);
        return widget;
    }

    public static class FrameLayoutAttributes extends BaseWidget.Attributes {

        /**
         * -1 stands for no usable layoutGravity, and it is copied as is into the layout params.
         */
        public int gravity = -1;

        public FrameLayoutAttributes(BaseWidget widget) {
            super(widget);
        }

        @Override
        public void setAttribute(Context context, String name, String value) {
            // Empty names are dropped before the base class sees them.
            if (TextUtils.isEmpty(name)) {
                return;
            }
            super.setAttribute(context, name, value);
            if (TextUtils.equals(name, "layoutGravity")) {
                gravity =  parseGravity(value);
            }
        }

        // Combines "|"-separated gravity names into one gravity value.
        private int parseGravity(String value) {
            if(TextUtils.isEmpty(value)) {
                return -1;
            }
            // For "top|left" the result is Gravity.TOP | Gravity.LEFT; an unknown name adds -1,
            // which sets every bit, so the whole value becomes -1.
            int result = 0;
            String[] gravity = value.split("\\|");
            // A value made only of separators, such as "|", splits into an empty array and yields
            // -1.
            if (gravity == null || gravity.length < 1) {
                return -1;
            }
            for (String item : gravity) {
                result = result | gravityValue(item);
            }
            return result;
        }


        @Override
        public ViewGroup.LayoutParams createLayoutParams() {
            return buildLayoutParams();
        }


        public FrameLayout.LayoutParams buildLayoutParams() {
            // width, height and margins are cast to int, dropping any fraction.
            FrameLayout.LayoutParams lpFrame = new FrameLayout.LayoutParams((int) width, (int) height);
            lpFrame.leftMargin = (int) marginLeft;
            lpFrame.rightMargin = (int) marginRight;
            lpFrame.topMargin = (int) marginTop;
            lpFrame.bottomMargin = (int) marginBottom;
            lpFrame.gravity = gravity;
            return lpFrame;
        }


        private int gravityValue(String type) {
            // Matching is exact and case-sensitive, so spaces as in "top | left" make a name
            // unknown.
            switch (type) {
                case "top":
                    return Gravity.TOP;
                case "center":
                    return Gravity.CENTER;
                case "center_horizontal":
                    return Gravity.CENTER_HORIZONTAL;
                case "center_vertical":
                    return Gravity.CENTER_VERTICAL;
                case "bottom":
                    return Gravity.BOTTOM;
                case "left":
                    return Gravity.LEFT;
                case "right":
                    return Gravity.RIGHT;
                default:
                    return -1;
            }
        }
    }
}
