// Stand-in for the track SDK's per-app remote config (com.oplus.nearx.track.internal.remoteconfig),
// which no registry serves: the event rules (c) and black list (v) of an app id, keyed
// "eventType_eventId". No cloud config is fetched here, so both stay empty: every event is accepted
// as it is.
package com.oplus.nearx.track.internal.remoteconfig;

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity;
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity;

import java.util.Collections;
import java.util.Map;

public class RemoteAppConfigManager {
    private final Map<String, EventRuleEntity> eventRules = Collections.emptyMap();
    private final Map<String, EventBlackEntity> eventBlackList = Collections.emptyMap();

    /** The event rules. */
    public Map<String, EventRuleEntity> c() {
        return eventRules;
    }

    /** The black list. */
    public Map<String, EventBlackEntity> v() {
        return eventBlackList;
    }
}
