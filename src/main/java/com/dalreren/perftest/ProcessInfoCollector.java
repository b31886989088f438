package com.dalreren.perftest;

import android.content.Context;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;

/**
 * The process's state for crash records: its id, package and memory.
 */
public class ProcessInfoCollector {
    private final Context context;

    public ProcessInfoCollector(Context context) {
        this.context = context;
    }

    public Map<String, String> collect() {
        Map<String, String> info = new HashMap<>();
        Runtime runtime = Runtime.getRuntime();
        info.put("pid", String.valueOf(Process.myPid()));
        info.put("package", context.getPackageName());
        info.put("max_memory", String.valueOf(runtime.maxMemory()));
        info.put("used_memory", String.valueOf(runtime.totalMemory() - runtime.freeMemory()));
        return info;
    }
}
