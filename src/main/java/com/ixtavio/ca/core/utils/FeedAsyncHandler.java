/*
 * Provides one shared background Handler whose looper thread is created and started when the class
 * loads, so every caller posting through getHandler shares a single queue and runs its work one
 * message at a time on that thread. The handler overrides dispatchMessage to wrap each message in
 * a catch of any Throwable. The Throwable is logged, reported through Stat and tracked through
 * TecOBusStat instead of propagating out of the looper.
 */
package com.ixtavio.ca.core.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;

public class FeedAsyncHandler {

    private static final Handler handler;

    static {
        // The second argument is the thread's priority; the thread must be started before
        // getLooper can hand back its looper for the Handler.
        HandlerThread handlerThread=new HandlerThread("FeedAsyncHandler",10);
        handlerThread.start();
        handler=new Handler(handlerThread.getLooper()){
            @Override
            public void dispatchMessage(Message msg) {
                try {
                    super.dispatchMessage(msg);
                }catch (Throwable thr){
                    LogTool.w("AsyncHandler","FeedWarn dispatchMessage : ",thr);
                    // One exception text is built once and sent to both reports, so the Stat
                    // message and the TecOBusStat error message carry the same content.
                    String msgContent=FeedUtilities.getExceptionMessage(thr);
                    Stat.newStat(null, 12)
                            .putStatMsg(msgContent)
                            .setReportForce(true)
                            .fire();
                    TecOBusStat.getInstance(null).track(
                            new ErrorOBusStatObject.Builder()
                                    .setOccurClass("AsyncHandler")
                                    .setOccurMethod("dispatchMessage")
                                    .setErrorMsg(msgContent)
                                    .setCallTrace(thr)
                                    .build()
                    );
                }
            }
        };
    }

    public static Handler getHandler(){
        return handler;
    }
}
