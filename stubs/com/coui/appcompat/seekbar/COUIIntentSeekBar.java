// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the seek bar of a media player's progress.
package com.coui.appcompat.seekbar;

import android.content.Context;
import android.util.AttributeSet;

public class COUIIntentSeekBar extends COUISeekBarDeprecate {
    public COUIIntentSeekBar(Context context) {
        super(context);
    }

    public COUIIntentSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIIntentSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
