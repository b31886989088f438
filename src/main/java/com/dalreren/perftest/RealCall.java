package com.dalreren.perftest;

import com.heytap.epona.Request;
import com.heytap.epona.Response;

/**
 * One request routed through a RouteDispatcher. Its AsyncCall runs the target on the dispatcher's
 * pool, hands the response to the callback, then frees its slot.
 */
public final class RealCall {
    private final RouteDispatcher dispatcher;
    private final Request request;

    private RealCall(RouteDispatcher dispatcher, Request request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    public static RealCall create(RouteDispatcher dispatcher, Request request) {
        return new RealCall(dispatcher, request);
    }

    public final class AsyncCall implements Runnable {
        private final RemoteCall target;
        private final CallTask.Callback callback;

        AsyncCall(RemoteCall target, CallTask.Callback callback) {
            this.target = target;
            this.callback = callback;
        }

        @Override
        public void run() {
            dispatcher.onStart(RealCall.this);
            try {
                Response response = target.call(request);
                callback.onReceive(response);
            } finally {
                dispatcher.onEnd(RealCall.this);
                dispatcher.finish(this, true);
            }
        }
    }
}
