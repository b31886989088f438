/*
 * Builds web statistic objects for JS API permission checks, external script injection and web
 * start failures. The builder adds the method and visit id entries, and build() fixes the group
 * "ca_sdk_technology" and the event id "ca_sdk_web".
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

public class WebOBusStatObject extends OBusStatObject {

    /**
     * Result codes for the three web cases. They reuse 1001 to 1003, which other stat classes also
     * use.
     */
    public static final int JSAPI_CHECK_PERMISSION_ERROR = 1001;
    public static final int EXTERNAL_WEB_INJECT_JS = 1002;
    public static final int START_WEB_FAILED = 1003;


    private WebOBusStatObject(Builder builder) {
        super(builder);
    }


    public static final class Builder extends OBusStatObject.Builder {

        private static final String EVENT_ID = "ca_sdk_web";

        private static final String KEY_METHOD = "method";
        private static final String KEY_VISIT_ID = "visitId";


        @Override
        public WebOBusStatObject build() {
            setEventGroup("ca_sdk_technology");
            setEventId(EVENT_ID);
            return new WebOBusStatObject(this);
        }

        public Builder setMethod(String method) {
            put(KEY_METHOD, method);
            return this;
        }

        public Builder setVisitId(String visitId) {
            put(KEY_VISIT_ID, visitId);
            return this;
        }

    }

}
