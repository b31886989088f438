// Stand-in for the track SDK's per-app remote config (com.oplus.nearx.track.internal.remoteconfig),
// which no registry serves: the event rules (c) and black list (v) of an app id, keyed
// "eventType_eventId", its cloud-config keys and when its stored events are due for upload. No cloud
// config is fetched here, so the rules and black list stay empty (every event is accepted as it is)
// and uploads are due at the lower bounds AppConstants.RuntimeConfig clamps them to.
package com.oplus.nearx.track.internal.remoteconfig;

import com.dalreren.perftest.RemoteConfigManager;
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity;
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity;

import java.util.Collections;
import java.util.Map;

public class RemoteAppConfigManager implements RemoteConfigManager {
    private final long appId;
    private final Map<String, EventRuleEntity> eventRules = Collections.emptyMap();
    private final Map<String, EventBlackEntity> eventBlackList = Collections.emptyMap();

    public RemoteAppConfigManager(long appId) {
        this.appId = appId;
    }

    /** The event rules. */
    public Map<String, EventRuleEntity> c() {
        return eventRules;
    }

    /** The black list. */
    public Map<String, EventBlackEntity> v() {
        return eventBlackList;
    }

    @Override
    public String getBizConfigKey() {
        return "track_app_config_biz_" + appId;
    }

    @Override
    public String getTechConfigKey() {
        return "track_app_config_tech_" + appId;
    }

    /** Stored timed events that make an upload due (RuntimeConfig's least upload count). */
    @Override
    public int timingUploadThreshold() {
        return 30;
    }

    /** Milliseconds a timed upload waits otherwise (RuntimeConfig's short delay). */
    @Override
    public long timingUploadInterval() {
        return 5000L;
    }

    /** Stored hash-sampled events that make an upload due (RuntimeConfig's least hash count). */
    @Override
    public int hashUploadThreshold() {
        return 100;
    }

    /** Milliseconds a hash upload waits otherwise (the same short delay). */
    @Override
    public long hashUploadInterval() {
        return 5000L;
    }
}
