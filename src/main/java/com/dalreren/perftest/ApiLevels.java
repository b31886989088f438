/*
 * Holds one integer constant, annotated as needing API level Q.
 */
package com.dalreren.perftest;

import android.os.Build;

import androidx.annotation.RequiresApi;

public class ApiLevels {

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static final int FLAG = 1;

    private ApiLevels() {
    }
}
