package com.heytap.epona;

import android.os.Bundle;

/**
 * Stands in for the Epona IPC SDK's Response: a call's result code (0 for success), message and
 * result Bundle.
 */
public final class Response {
    private final int code;
    private final String message;
    private final Bundle bundle;

    public Response(int code, String message, Bundle bundle) {
        this.code = code;
        this.message = message;
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public boolean isSuccessful() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
