package com.dalreren.perftest;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

/**
 * Stack traces for crash records: of a crash, of the main thread, of every thread.
 */
public class StackInfoCollector {
    private final Context context;

    public StackInfoCollector(Context context) {
        this.context = context;
    }

    public String stackOf(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public String mainThreadStack() {
        return format(Looper.getMainLooper().getThread().getStackTrace());
    }

    public String allThreadStacks() {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            out.append('"').append(entry.getKey().getName()).append("\"\n").append(format(entry.getValue())).append('\n');
        }
        return out.toString();
    }

    private static String format(StackTraceElement[] stack) {
        StringBuilder out = new StringBuilder();
        for (StackTraceElement element : stack) {
            out.append("\tat ").append(element).append('\n');
        }
        return out.toString();
    }
}
