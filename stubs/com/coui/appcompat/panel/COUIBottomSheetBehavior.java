// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the material BottomSheetBehavior that a COUIBottomSheetDialog's sheet moves with.
package com.coui.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class COUIBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** Told of the sheet's state changes and slides. */
    public abstract static class COUIBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        @Override
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    public COUIBottomSheetBehavior() {
        super();
    }

    public COUIBottomSheetBehavior(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
