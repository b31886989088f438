// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api;

public class InitParams {
    public final ClassifyByAgeProvider classifyByAgeProvider;
    public final boolean debug;

    private InitParams(Builder b) {
        classifyByAgeProvider = b.classifyByAgeProvider;
        debug = b.debug;
    }

    public static class Builder {
        private ClassifyByAgeProvider classifyByAgeProvider;
        private boolean debug;

        public Builder setClassifyByAgeProvider(ClassifyByAgeProvider provider) {
            classifyByAgeProvider = provider;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
