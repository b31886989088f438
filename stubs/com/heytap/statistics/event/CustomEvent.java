// Stand-in for the HeyTap statistics SDK's custom event (com.heytap.statistics), which no registry
// serves.
package com.heytap.statistics.event;

import java.util.HashMap;
import java.util.Map;

public class CustomEvent {
    private final String eventGroup;
    private final String eventId;
    private final Map<String, String> fields;

    public CustomEvent(String eventGroup, String eventId, Map<String, String> fields) {
        this.eventGroup = eventGroup;
        this.eventId = eventId;
        this.fields = fields == null ? new HashMap<>() : new HashMap<>(fields);
    }

    public String getEventGroup() {
        return eventGroup;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return eventGroup + "/" + eventId + " " + fields;
    }
}
