package com.heytap.yoli.shortDrama.detailfeed.feed.ui;

import android.animation.ObjectAnimator;
import android.content.res.TypedArray;

/**
 * Static forwarders RoundLayout reads its radii and builds its touch animators through.
 */
public final class StateCounterC {
    private StateCounterC() {
    }

    public static float getDimension(TypedArray array, int index, float defValue) {
        return array.getDimension(index, defValue);
    }

    public static ObjectAnimator ofFloat(Object target, String propertyName, float[] values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }
}
