package com.dalreren.perftest;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class FlexibleWindowHelperTest {

    /** A flexible window opened with launch bounds ends at the screen's right edge. */
    @Test
    public void launchBoundsEndAtScreenEdge() {
        ShadowBuild.setManufacturer("OPPO");
        Bundle bundle = FlexibleWindowHelper.INSTANCE.buildFlexibleBundle(RuntimeEnvironment.getApplication(), true, true, true, 2);
        Rect bounds = bundle.getParcelable("android:activity.launchBounds", Rect.class);
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels, bounds.right);
    }
}
