package com.color.inner.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;
import android.view.Display;

import java.io.File;

/**
 * Stand-in for the phone maker's system-framework wrapper over Context's internal calls (present
 * only on its own ROM): each call hands on to the framework's own Context method.
 */
public class ContextWrapper {
    private ContextWrapper() {}

    public static Context createCredentialProtectedStorageContext(Context context) {
        return context.createCredentialProtectedStorageContext();
    }

    public static File getSharedPreferencesPath(Context context, String name) {
        return context.getSharedPreferencesPath(name);
    }

    public static void startActivityAsUser(Context context, Intent intent, Bundle options, UserHandle user) {
        context.startActivityAsUser(intent, options, user);
    }

    public static void startActivityAsUser(Context context, Intent intent, UserHandle user) {
        context.startActivityAsUser(intent, user);
    }

    public static Display getDisplay(Context context) {
        return context.getDisplay();
    }
}
