package com.ixtavio.ca.mixadpb.api;

/**
 * One mixed-ad request: the positions asked for and the system, channel, module and scene they
 * are asked in. Built with Builder.
 */
public class MixAdRequest {
    public final String[] posId;
    public final String channel;
    public final String moduleId;
    public final int scenesId;
    public final String systemId;

    private MixAdRequest(Builder builder) {
        posId = builder.posId;
        channel = builder.channel;
        moduleId = builder.moduleId;
        scenesId = builder.scenesId;
        systemId = builder.systemId;
    }

    public static class Builder {
        private String[] posId;
        private String channel;
        private String moduleId;
        private int scenesId;
        private String systemId;

        public Builder setPosId(String[] posId) {
            this.posId = posId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder setScenesId(int scenesId) {
            this.scenesId = scenesId;
            return this;
        }

        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        public MixAdRequest build() {
            return new MixAdRequest(this);
        }
    }
}
