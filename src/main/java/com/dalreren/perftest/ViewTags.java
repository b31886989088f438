/*
 * Tag constants and a check for whether a visible view carrying a given tag exists anywhere in a
 * view tree.
 */
package com.dalreren.perftest;

import android.view.View;
import android.view.ViewGroup;

/**
 * 记录view的tag，可以根据tag判断显示的是什么view
 */
public class ViewTags {
    //弱通知view
    public static final String weakNoticeViewTag = "weak_notice_view_tag";
    //推荐view
    public static final String recommendViewTag = "recommend_view_tag";
    /**
     * 查询指定的view是否被添加到rootView中
     */
    public static boolean findViewByTag(View rootView, String viewTag) {
        if (rootView == null) return false;
        // Tags are compared by reference, so a match needs the same String instance, such as these
        // constants; only the matching view's own visibility is checked, not that of its
        // ancestors.
        if (rootView.getTag() == viewTag && rootView.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                if (findViewByTag(childView, viewTag)) {
                    return true;
                }
            }
        }
        return false;
    }

}
