/*
 * Singleton that enriches a CrashInfo according to its crash type by routing it to a type-specific
 * CrashProcessor. init must run before getInstance, which otherwise throws. The Context given to
 * init, together with one StackInfoCollector and one ProcessInfoCollector, is shared by every
 * processor. Processors are built on first use for a type and cached in a map, so later crashes of
 * that type reuse the same one.
 */
package com.dalreren.perftest;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.dq.d.ox;

import java.util.HashMap;
import java.util.Map;

public class CrashContextAssembly {

    @SuppressLint("StaticFieldLeak")
    private static volatile CrashContextAssembly instance;
    private Context context;
    /**
     * Keyed by crash type; holds only the types for which a processor was built.
     */
    private Map<ox, CrashProcessor> processors = new HashMap<>();
    private StackInfoCollector stackInfoCollector;
    private ProcessInfoCollector processInfoCollector;

    private CrashContextAssembly(@NonNull Context context) {
        this.context = context;
        this.stackInfoCollector = new StackInfoCollector(this.context);
        this.processInfoCollector = new ProcessInfoCollector(this.context);
    }

    @Nullable
    private CrashProcessor getOrCreateProcessor(ox crashType) {
        CrashProcessor processor = processors.get(crashType);
        if (processor != null) {
            return processor;
        }
        switch (crashType) {
            case JAVA:
                processor = new JavaCrashProcessor(context, stackInfoCollector, processInfoCollector);
                break;
            case ANR:
                processor = new AnrCrashProcessor(context, stackInfoCollector, processInfoCollector);
                break;
            case CUSTOM_JAVA:
                processor = new CustomJavaCrashProcessor(context, stackInfoCollector, processInfoCollector);
                break;
            default:
                break;
        }
        if (processor != null) {
            processors.put(crashType, processor);
        }
        return processor;
    }

    public static CrashContextAssembly getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }
        return instance;
    }

    /**
     * Only the first call takes effect; later calls keep the existing instance and its Context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CrashContextAssembly(context);
        }
    }

    /**
     * Returns the input unchanged for a null type or a type with no processor; otherwise returns
     * whatever the processor produces.
     */
    public CrashInfo assemble(ox crashType, CrashInfo crashInfo) {
        if (crashType == null)
            return crashInfo;
        CrashProcessor processor = getOrCreateProcessor(crashType);
        if (processor != null) {
            return processor.process(crashInfo);
        }
        return crashInfo;
    }

}
