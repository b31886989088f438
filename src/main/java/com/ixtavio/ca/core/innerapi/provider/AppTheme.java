package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

/**
 * The host UI's theme for the SDK's dialogs: wraps a context in the dark or light dialog theme.
 */
public abstract class AppTheme {

    public abstract Context createDialogContextWrapper(Context context, boolean isNightMode);
}
