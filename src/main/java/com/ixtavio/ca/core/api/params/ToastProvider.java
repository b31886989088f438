package com.ixtavio.ca.core.api.params;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * How the host shows the ad kit's toasts: a plain text toast, and a toast with an icon and an
 * action (for example "installed, open").
 */
public abstract class ToastProvider {

    public abstract void showToast(Context context, String content, int duration);

    public abstract void showToast(Context context, Drawable drawable, String content, String action,
                                   View.OnClickListener listener);
}
