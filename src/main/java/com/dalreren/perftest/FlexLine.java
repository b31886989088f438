/*
 * Mutable record for one line of a flex layout: the child index range and indices, main and cross
 * sizes, flex grow and shrink totals, divider length and a bounding box. The box starts inverted,
 * with left and top at Integer.MAX_VALUE and right and bottom at Integer.MIN_VALUE. The first
 * updateBounds call therefore takes the child's edges through min and max.
 */
package com.dalreren.perftest;

import android.view.View;

import com.bytedance.adsdk.ugeno.flexbox.d;

import java.util.ArrayList;
import java.util.List;

public class FlexLine {
    public int lastIndex;
    public int itemCount;
    public int top;
    public int left;
    public int bottom;
    public int right;
    public int end;
    public int start;
    public int crossSize;
    public int maxMainSize;
    public int mainSize;
    public float totalFlexGrow;
    public float totalFlexShrink;
    public boolean hasFlexShrink;
    public int firstIndex;
    public boolean hasFlexGrow;
    public int dividerLength;
    public List<Integer> indices;

    public FlexLine() {
        this.left = Integer.MAX_VALUE;
        this.top = Integer.MAX_VALUE;
        this.right = Integer.MIN_VALUE;
        this.bottom = Integer.MIN_VALUE;
        this.indices = new ArrayList<>();
    }

    public int getLength() {
        return this.end - this.start;
    }

    public int getCrossSize() {
        return this.crossSize;
    }

    /**
     * The cast needs childView's layout params to be a d, or it throws ClassCastException; each
     * edge is moved outward by the matching params value plus the given margin.
     */
    public void updateBounds(View childView, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        d params = (d) childView.getLayoutParams();
        this.left = Math.min(this.left, childView.getLeft() - params.mp() - marginLeft);
        this.top = Math.min(this.top, childView.getTop() - params.q() - marginTop);
        this.right = Math.max(this.right, childView.getRight() + params.jy() + marginRight);
        this.bottom = Math.max(this.bottom, childView.getBottom() + params.f() + marginBottom);
    }
}
