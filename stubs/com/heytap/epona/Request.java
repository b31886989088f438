package com.heytap.epona;

import android.os.Bundle;

/**
 * Stands in for the Epona IPC SDK's Request: a call to the action actionName of the component
 * componentName, with its arguments in a Bundle.
 */
public final class Request {
    private final String componentName;
    private final String actionName;
    private final Bundle bundle;

    public Request(String componentName, String actionName, Bundle bundle) {
        this.componentName = componentName;
        this.actionName = actionName;
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getActionName() {
        return actionName;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
