package com.dalreren.perftest;

/**
 * A module's crash settings: its version, the properties sent with its crashes, and which crashes
 * it takes.
 */
public abstract class CrashConfig {
    private final String moduleVersion;
    private final TrackedBean kvProperties;

    protected CrashConfig(String moduleVersion, TrackedBean kvProperties) {
        this.moduleVersion = moduleVersion;
        this.kvProperties = kvProperties;
    }

    /** True when the crash of this thread belongs to the module. */
    public abstract boolean filter(Thread thread, Throwable ex);

    public TrackedBean getKvProperties() {
        return kvProperties;
    }

    public String getModuleVersion() {
        return moduleVersion;
    }
}
