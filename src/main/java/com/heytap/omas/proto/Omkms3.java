package com.heytap.omas.proto;

/**
 * Messages of the key service protocol, version 3.
 */
public final class Omkms3 {
    private Omkms3() {
    }

    /**
     * A service session ticket: its validity window (ms since the epoch) and the session's data
     * key (dek) and MAC key (mk), both Base64.
     */
    public static final class ServiceSessionInfo {
        private final long beginTime;
        private final long endTime;
        private final String ticket;
        private final String dek;
        private final String mk;

        private ServiceSessionInfo(Builder b) {
            this.beginTime = b.beginTime;
            this.endTime = b.endTime;
            this.ticket = b.ticket;
            this.dek = b.dek;
            this.mk = b.mk;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTicket() {
            return ticket;
        }

        public String getDek() {
            return dek;
        }

        public String getMk() {
            return mk;
        }

        public static final class Builder {
            private long beginTime;
            private long endTime;
            private String ticket;
            private String dek;
            private String mk;

            public Builder setBeginTime(long beginTime) {
                this.beginTime = beginTime;
                return this;
            }

            public Builder setEndTime(long endTime) {
                this.endTime = endTime;
                return this;
            }

            public Builder setTicket(String ticket) {
                this.ticket = ticket;
                return this;
            }

            public Builder setDek(String dek) {
                this.dek = dek;
                return this;
            }

            public Builder setMk(String mk) {
                this.mk = mk;
                return this;
            }

            public ServiceSessionInfo build() {
                return new ServiceSessionInfo(this);
            }
        }
    }
}
