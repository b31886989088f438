/*
 * Builds video statistic objects. They carry no extra keys; build() fixes the group
 * "ca_sdk_technology" and the event id "ca_sdk_video".
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

public class VideoOBusStatObject extends OBusStatObject {

    public static final int RET_CODE_LOAD_ERROR = 1001;


    private VideoOBusStatObject(Builder builder) {
        super(builder);
    }


    public static final class Builder extends OBusStatObject.Builder {

        private static final String EVENT_ID = "ca_sdk_video";


        @Override
        public VideoOBusStatObject build() {
            setEventGroup("ca_sdk_technology");
            setEventId(EVENT_ID);
            return new VideoOBusStatObject(this);
        }

    }

}
