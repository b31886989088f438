package com.ixtavio.ca.core.api.params;

/**
 * The host's answer to whether the user allows personalised ads (the app's OUID switch).
 */
public abstract class AppOuidStatusProvider {

    public abstract boolean getAppOuidStatus();
}
