package com.dalreren.perftest;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * One widget of a template-built view tree (the ad SDK's template engine): it makes its view
 * (createView), reads the template's attributes into {@link Attributes} and binds the template's
 * events (eventMap: event name to the action it names) to the view.
 */
public abstract class BaseWidget<T extends View> {
    /** The event a tap on the widget raises. */
    public static final String EVENT_TAP = "onTap";

    protected final Context context;
    protected final Map<String, String> eventMap = new HashMap<>();

    public BaseWidget(Context context) {
        this.context = context;
    }

    public abstract Attributes createAttributes();

    public abstract View createView();

    /** The base widget binds no event of its own; each view takes the events it handles. */
    public void bindEvents() {
    }

    /**
     * The template's common attributes: size ("match_parent", "wrap_content" or dp) and margins
     * (dp), kept in pixels.
     */
    public static class Attributes {
        protected final BaseWidget widget;
        public float width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public float height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public float marginLeft;
        public float marginRight;
        public float marginTop;
        public float marginBottom;

        public Attributes(BaseWidget widget) {
            this.widget = widget;
        }

        public void setAttribute(Context context, String name, String value) {
            if (TextUtils.isEmpty(name) || value == null) {
                return;
            }
            switch (name) {
                case "width":
                    width = size(context, value);
                    break;
                case "height":
                    height = size(context, value);
                    break;
                case "marginLeft":
                    marginLeft = dp(context, value);
                    break;
                case "marginRight":
                    marginRight = dp(context, value);
                    break;
                case "marginTop":
                    marginTop = dp(context, value);
                    break;
                case "marginBottom":
                    marginBottom = dp(context, value);
                    break;
                default:
                    break;
            }
        }

        public ViewGroup.LayoutParams createLayoutParams() {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) width, (int) height);
            params.leftMargin = (int) marginLeft;
            params.rightMargin = (int) marginRight;
            params.topMargin = (int) marginTop;
            params.bottomMargin = (int) marginBottom;
            return params;
        }

        private static float size(Context context, String value) {
            if ("match_parent".equals(value)) {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if ("wrap_content".equals(value)) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            return dp(context, value);
        }

        /** A number of dp in pixels; text that is no number gives 0. */
        private static float dp(Context context, String value) {
            try {
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(value.trim()),
                        context.getResources().getDisplayMetrics());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
