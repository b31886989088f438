/*
 * Base for remote calls whose name is the package name, a dot and the subclass's suffix; for
 * example, package "a.b" with suffix "Act" gives "a.b.Act". invoke and needIPC both pass this
 * object to RemoteCallHelper, so routing depends on that name.
 */
package com.dalreren.perftest;

import android.content.Context;

import com.heytap.epona.Request;

public abstract class RouteAction implements RemoteCall {
    private final String packageName;
    public RouteAction(Context context) {
        // Uses the Context's own package name as the prefix.
        this(context.getPackageName());
    }
    public RouteAction(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void invoke(Request request, CallTask.Callback callback) {
        RemoteCallHelper.invoke(this, request, callback);
    }

    @Override
    public boolean needIPC() {
        return RemoteCallHelper.needIPC(this);
    }

    @Override
    public String getName() {
        return qualify(getSuffix());
    }

    public abstract String getSuffix();

    private String qualify(String className) {
        return packageName + "." + className;
    }
}
