// Stand-in for the MSP common SDK's kit parameters (com.heytap.msp.opos.cmn.api.params).
package com.heytap.msp.opos.cmn.api.params;

public class LoadKitParams {
    public final StatReporter statReporter;

    private LoadKitParams(Builder b) {
        statReporter = b.statReporter;
    }

    public static class Builder {
        private StatReporter statReporter;

        public Builder setStatReporter(StatReporter reporter) {
            statReporter = reporter;
            return this;
        }

        public LoadKitParams build() {
            return new LoadKitParams(this);
        }
    }
}
