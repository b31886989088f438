/*
 * Provides one background looper thread, created and started when the class is first loaded, on
 * which callback messages and runnables run one at a time in posting order. Any Throwable raised
 * while a message is dispatched is caught, logged and reported as stat type 12 and an error event.
 * The thread therefore survives a failing callback and keeps serving later messages.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 回调线程的Handler
 */
public class CallbackHandler {

    private static final String TAG = "CallbackHandler";

    /**
     * Shared by every caller, since handler() always returns this same instance; its thread is
     * never quit here.
     */
    private static final Handler ASYNC_HANDLER;

    static {
        HandlerThread handlerThread = new HandlerThread("FeedCallbackHandler", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        ASYNC_HANDLER = new Handler(handlerThread.getLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                try {
                    // Wrapping dispatch rather than handleMessage also covers posted Runnables and
                    // Message callbacks.
                    super.dispatchMessage(msg);
                } catch (Throwable e) {
                    LogTool.w(TAG, "FeedWarn dispatchMessage : ", e);
                    String errorMsg = FeedUtilities.getExceptionMessage(e);
                    Stat.newStat(null, 12).putStatMsg(errorMsg).setReportForce(true).fire();
                    TecOBusStat.getInstance(null)
                            .track(
                                    new ErrorOBusStatObject.Builder()
                                            .setOccurClass(TAG)
                                            .setOccurMethod("dispatchMessage")
                                            .setErrorMsg(errorMsg)
                                            .setCallTrace(e)
                                            .build()
                            );
                }
            }
        };
    }

    public static Handler handler() {
        return ASYNC_HANDLER;
    }
}
