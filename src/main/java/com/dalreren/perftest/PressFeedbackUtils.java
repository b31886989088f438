/*
 * Both getters return 0 whatever callback is passed, and setPressScale has an empty body, so none
 * of the three reads or changes the callback.
 */
package com.dalreren.perftest;

import com.coui.appcompat.pressfeedback.COUIPressFeedbackHelper;

public final class PressFeedbackUtils {
    public static int getFeedbackDuration(COUIPressFeedbackHelper.COUIPressFeedbackHelperCallback callback) {
        return 0;
    }

    public static int getFeedbackType(COUIPressFeedbackHelper.COUIPressFeedbackHelperCallback callback) {
        return 0;
    }

    public static void setPressScale(COUIPressFeedbackHelper.COUIPressFeedbackHelperCallback callback, float value) {
    }
}
