package com.ixtavio.acs.st;

import android.content.Context;

import com.ixtavio.acs.cmn.OBusParams;
import com.ixtavio.acs.obus.apiimpl.OBusStatReportImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the statistics kit: sets up its report channel and hands events to it. Events are sent
 * through OBus (OBusStatReportImpl) under the tracking app their values name.
 */
public final class STManager {
    private static volatile STManager sInstance;

    private final OBusStatReportImpl report = OBusStatReportImpl.getInstance();

    private volatile boolean paused;

    private STManager() {
    }

    public static STManager getInstance() {
        if (sInstance == null) {
            synchronized (STManager.class) {
                if (sInstance == null) {
                    sInstance = new STManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * brand and region name the device the events come from.
     */
    public void init(Context context, String brand, String region, InitParams initParams) {
        report.init(context, brand, region, initParams);
    }

    /**
     * Adds a tracking app events can be sent to.
     */
    public void registerOBusParams(Context context, OBusParams oBusParams) {
        report.registerOBusParams(context, oBusParams);
    }

    /**
     * Sends one event; its values are copied, so the caller's map is left as it is.
     */
    public void onEvent(Context context, String eventId, Map<String, String> values) {
        if (context == null || values == null) {
            return;
        }
        report.onEvent(context, new HashMap<>(values), null, eventId, null);
    }

    /**
     * The host went to the background; events are still taken and sent.
     */
    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
