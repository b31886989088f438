/*
 * Named call that handles a Request synchronously through call or asynchronously through invoke
 * with a CallTask callback; needIPC reports whether IPC is needed.
 */
package com.dalreren.perftest;

import com.heytap.epona.Request;
import com.heytap.epona.Response;

public interface RemoteCall {
    Response call(Request request);
    boolean needIPC();
    void invoke(final Request request, CallTask.Callback callback);
    String getName();
}
