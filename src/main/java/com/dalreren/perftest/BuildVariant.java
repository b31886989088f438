package com.dalreren.perftest;

/** Whether the app runs as its alternate variant: on a device of the alternate brand. */
public final class BuildVariant {

    private BuildVariant() {
    }

    public static final boolean isAlternate = DeviceUtils2.isAlternateDevice(null);
}
