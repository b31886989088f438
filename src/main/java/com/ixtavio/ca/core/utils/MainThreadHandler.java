/*
 * Wraps the main looper in a Handler that catches any Throwable thrown while a message is
 * dispatched. It logs the Throwable and reports it through Stat and TecOBusStat the same way the
 * background handler does, with its own class tag. runOnMainThread is the usual entry: it runs a
 * task directly when the caller is already on the main thread and otherwise posts it to this
 * handler.
 */
package com.ixtavio.ca.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;

public class MainThreadHandler {

    private static final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void dispatchMessage(Message msg) {
            try{
                super.dispatchMessage(msg);
            }catch (Throwable thr){
                LogTool.w("MainHandler","FeedWarn dispatchMessage : ",thr);
                String msgContent=FeedUtilities.getExceptionMessage(thr);
                Stat.newStat(null, 14)
                        .putStatType("MainHandler")
                        .putStatMsg(msgContent)
                        .setReportForce(true)
                        .fire();
                TecOBusStat.getInstance(null).track(
                        new ErrorOBusStatObject.Builder()
                                .setOccurClass("MainHandler")
                                .setOccurMethod("dispatchMessage")
                                .setErrorMsg(msgContent)
                                .setCallTrace(thr)
                                .build()
                );
            }
        }
    };

    public static void runOnMainThread(final Runnable runnable){

        // A null task is silently ignored rather than posted.
        if(null==runnable){
            return;
        }

        // Comparing loopers tells whether the caller is on the main thread; an inline run bypasses
        // dispatchMessage, so its exceptions reach the caller rather than the catch above.
        if(Looper.myLooper()==Looper.getMainLooper()){
            runnable.run();
        }else{
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
    }

    public static Handler getHandler(){
        return handler;
    }
}
