/*
 * Card container that, after each layout pass, shifts itself sideways by a stored pixel offset and
 * reports that it can scroll horizontally in either direction.
 */
package com.heytap.yoli.noticeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coui.appcompat.cardview.COUICardView;

public class RecommendViewContainer extends com.coui.appcompat.cardview.COUICardView {

    private int offset;

    public RecommendViewContainer(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shift applies to the position layout just set, so the offset does not pile up across
        // passes; setOffset alone triggers no layout, so a new value shows on the next pass.
        offsetLeftAndRight(offset);
    }


    public RecommendViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }
}
