package com.ixtavio.acs.cmn;

import android.content.Context;

import com.ixtavio.acs.st.InitParams;

import java.util.Map;

/**
 * A channel the statistics kit reports events through.
 */
public interface IStatReport {

    void enableDebugLog();

    void init(Context context, String appId, String channel, InitParams initParams);

    /**
     * transmit holds the event's values; listener may be null.
     */
    void onEvent(Context context, Map<String, String> transmit, STListener.EventListener listener,
                 String eventId, String appId);
}
