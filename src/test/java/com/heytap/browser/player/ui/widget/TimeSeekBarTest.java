package com.heytap.browser.player.ui.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeSeekBarTest {

    /** A thumb colour set on a bar built without a thumb colour attribute colours the thumb. */
    @Test
    public void thumbColorSetWithoutAttributeApplies() {
        TimeSeekBar bar = new TimeSeekBar(RuntimeEnvironment.getApplication());
        bar.setPlayerControllerBarThumbColor(Color.RED);
        assertEquals(Color.RED, ((SeekBar) bar.getChildAt(0)).getThumbTintList().getDefaultColor());
    }
}
