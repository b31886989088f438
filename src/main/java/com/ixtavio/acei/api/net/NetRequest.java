package com.ixtavio.acei.api.net;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad-list request of the acei module: the system and resource (ad position) it asks for, how
 * many ads, the extra header and data entries that go into the JSON body, the HTTP headers, and
 * whether the answer is filtered.
 */
public class NetRequest {
    public final String systemId;
    public final int resourceId;
    public final int resourceCount;
    public final Map<String, String> dataHeader;
    public final Map<String, String> dataBody;
    public final Map<String, String> httpHeader;
    public final boolean enableFilter;

    private NetRequest(Builder builder) {
        systemId = builder.systemId;
        resourceId = builder.resId;
        resourceCount = builder.resCount;
        dataHeader = builder.dataHeader;
        dataBody = builder.dataBody;
        httpHeader = builder.httpHeader;
        enableFilter = builder.enableFilter;
    }

    @Override
    public String toString() {
        return "NetRequest{systemId=" + systemId + ", resourceId=" + resourceId + ", resourceCount=" + resourceCount
                + ", dataHeader=" + dataHeader + ", dataBody=" + dataBody + ", httpHeader=" + httpHeader
                + ", enableFilter=" + enableFilter + "}";
    }

    public static class Builder {
        private String systemId;
        private int resId;
        private int resCount;
        private final Map<String, String> dataHeader = new HashMap<>();
        private final Map<String, String> dataBody = new HashMap<>();
        private final Map<String, String> httpHeader = new HashMap<>();
        private boolean enableFilter;

        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        public Builder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public Builder setResCount(int resCount) {
            this.resCount = resCount;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
