/*
 * Builds the statistic object for one ad source's events. The builder records create and parse
 * counts as long entries. build() always stamps the group "ca_sdk_technology" and the event id
 * "ca_ad_tt" before it constructs the object.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

public class TTAdOBusStatObject extends OBusStatObject {

    /**
     * Error and parse result codes. They reuse 1001 and 1002, so they are told apart from other
     * classes' codes only by the event id.
     */
    public static final int RET_CODE_TT_AD_ERROR = 1001;
    public static final int RET_CODE_TT_AD_PARSE = 1002;


    private TTAdOBusStatObject(Builder builder) {
        super(builder);
    }


    public static final class Builder extends OBusStatObject.Builder {

        private static final String EVENT_ID = "ca_ad_tt";

        private static final String KEY_CREATE_COUNT = "createCount";
        private static final String KEY_PARSE_COUNT = "parseCount";


        @Override
        public TTAdOBusStatObject build() {
            setEventGroup("ca_sdk_technology");
            setEventId(EVENT_ID);
            return new TTAdOBusStatObject(this);
        }

        public Builder setCreateCount(long count) {
            put(KEY_CREATE_COUNT, count);
            return this;
        }


        public Builder setParseCount(long count) {
            put(KEY_PARSE_COUNT, count);
            return this;
        }

    }

}
