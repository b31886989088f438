/*
 * Declares how a push intent of a given type becomes a BaseMode.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.Intent;

import com.heytap.msp.push.mode.BaseMode;

public interface PushParser<T> {
    BaseMode parse(Context context, int type, Intent intent);
}
