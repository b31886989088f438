package com.dalreren.perftest;

/**
 * The system's USB/SD storage config (the apk_usbsd XML file: swap, hotplug, internalsd,
 * externalsd and otgpath tags). A device without it classifies its volumes itself.
 */
public final class UsbSdConfig {
    public static final String FILE_PATH = "/system/etc/apk_usbsd.xml";

    private UsbSdConfig() {
    }
}
