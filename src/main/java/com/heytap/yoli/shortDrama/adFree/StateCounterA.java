package com.heytap.yoli.shortDrama.adFree;

import android.view.MotionEvent;

/**
 * Helper of RoundLayout: a touch's action and its hidden property names. decode hands back the
 * stored slice of the table (no key applied).
 */
public final class StateCounterA {
    private StateCounterA() {
    }

    public static int getAction(MotionEvent event) {
        return event.getAction();
    }

    /** Returns the slice of table as stored; key is not applied. */
    public static String decode(short[] table, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) table[offset + i];
        }
        return new String(chars);
    }
}
