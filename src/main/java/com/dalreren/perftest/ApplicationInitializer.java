/*
 * Holds an application startup hook that takes the Application and currently does nothing.
 */
package com.dalreren.perftest;

import android.app.Application;

public class ApplicationInitializer {
    public static void initApplication(final Application application) {
    }
}
