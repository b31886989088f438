/*
 * Helpers that build full-size or wrap-content layout params and that swap a placeholder view in a
 * layout for another view at the same child position.
 */
package com.dalreren.perftest;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils2 {
    private static final String TAG = "ViewUtil";

    private ViewUtils2() {

    }

    public static ViewGroup.LayoutParams createMatchParentParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static ViewGroup.LayoutParams createWrapContentParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    public static void replaceChildView(ViewGroup rootView, int parentViewId, View childView, int placeholderId) {
        ViewGroup parentView = (ViewGroup) rootView.findViewById(parentViewId);
        if (parentView == null) {
            AppLogger.log("PlayerUI","ViewUtil","replace parent view is null");
            return;
        }
        View placeholder = rootView.findViewById(placeholderId);
        if (placeholder == null) {
            AppLogger.log("PlayerUI","ViewUtil","replace placeholder view is null");
            return;
        }
        // Both views are found anywhere under rootView; if the placeholder is not a direct child
        // of parentView, the index is -1, removeView leaves the placeholder in place, and the new
        // view is appended at the end.
        int indexOfChild = parentView.indexOfChild(placeholder);
        parentView.removeView(placeholder);
        parentView.addView(childView, indexOfChild, placeholder.getLayoutParams());
    }

    public static void replaceViewById(ViewGroup rootView, View childView, int placeHolderId) {
        View placeHolderView = rootView.findViewById(placeHolderId);
        if (placeHolderView == null) {
            return;
        }
        int indexOfChild;
        // Assumes the placeholder's parent is a ViewGroup; the index is taken before removal, so a
        // placeholder at index 2 gives childView index 2 with the placeholder's layout params.
        ViewGroup parentView = (ViewGroup) placeHolderView.getParent();
        indexOfChild = parentView.indexOfChild(placeHolderView);
        parentView.removeView(placeHolderView);
        parentView.addView(childView,indexOfChild,placeHolderView.getLayoutParams());
    }
    public static void replaceViewByIdNoLayout(ViewGroup rootView, View childView, int placeHolderId) {
        View placeHolderView = rootView.findViewById(placeHolderId);
        if (placeHolderView == null) {
            return;
        }
        int indexOfChild;
        ViewGroup parentView = (ViewGroup) placeHolderView.getParent();
        indexOfChild = parentView.indexOfChild(placeHolderView);
        parentView.removeView(placeHolderView);
        // Without params, addView keeps childView's own layout params or generates the parent's
        // defaults if it has none.
        parentView.addView(childView,indexOfChild);
    }


}
