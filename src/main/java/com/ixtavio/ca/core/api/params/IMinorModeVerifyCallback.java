/*
 * Result callback for an age verification: success, or failure with a code and message.
 */
package com.ixtavio.ca.core.api.params;

public abstract class IMinorModeVerifyCallback {
    public abstract void onSuccess();

    public abstract void onFailed(int code, String msg);
}
