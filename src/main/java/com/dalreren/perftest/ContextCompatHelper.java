/*
 * Static pass-throughs to ContextWrapper: every method except getStatusBarServiceName hands its
 * arguments unchanged to the ContextWrapper static of the same name and returns that result, typed
 * as Object where a value comes back. getStatusBarServiceName returns the constant "statusbar" and
 * does not call ContextWrapper.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;

import com.color.inner.content.ContextWrapper;

public class ContextCompatHelper {
    public ContextCompatHelper() {
    }

    public static Object getCredentialProtectedContext(Context context) {
        return ContextWrapper.createCredentialProtectedStorageContext(context);
    }

    public static Object getStatusBarServiceName() {
        return "statusbar";
    }

    public static Object getSharedPrefsFile(Context context, String name) {
        return ContextWrapper.getSharedPreferencesPath(context, name);
    }

    /**
     * The two startActivityAsUser overloads differ only in whether an options Bundle is passed on.
     */
    public static void startActivityAsUser(Context context, Intent intent, Bundle options, UserHandle user) {
        ContextWrapper.startActivityAsUser(context, intent, options, user);
    }

    public static void startActivityAsUser(Context context, Intent intent, UserHandle user) {
        ContextWrapper.startActivityAsUser(context, intent, user);
    }

    public static Object getDisplayObject(Context context) {
        return ContextWrapper.getDisplay(context);
    }
}
