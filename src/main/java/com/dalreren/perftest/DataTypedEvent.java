/*
 * Analytics event whose data type depends on the device, set at construction and also stored in
 * the event's property map.
 */
package com.dalreren.perftest;

import android.content.Context;

public class DataTypedEvent extends BaseEvent {
    private final int dataType;

    public DataTypedEvent(Context context, String eventName, String tagName, String data) {
        super(context, eventName, tagName);
        // Picks 1019 when the device check passes, else 1006, and copies it into the dataType
        // property so it travels with the map.
        this.dataType = DeviceUtils2.isAlternateDevice(context) ? 1019 : 1006;
        this.addProperty("dataType", this.dataType);
        this.setData(data);
    }

    @Override
    public String toString() {
        return " type is :" + this.getDataType() + ", tag is :" + this.getTag() + ", eventID is :" + this.getEventId() + ", map is :" + this.getMap();
    }

    /**
     * Unlike the four-argument constructor, this one sets no event name, tag or data.
     */
    public DataTypedEvent(Context context) {
        super(context);
        this.dataType = DeviceUtils2.isAlternateDevice(context) ? 1019 : 1006;
        this.addProperty("dataType", this.dataType);
    }

    @Override
    public int getDataType() {
        return this.dataType;
    }
}
