// Stand-in for the vendor's video player SDK (com.oplus.tblplayer), which no registry serves. The
// player decodes nothing: it keeps the state the app drives (prepare, play, pause, seek, speed,
// looping), moves the position with the clock, completes at the media's duration and reports
// errors, all through the listeners the app sets, on the main thread.
package com.oplus.tblplayer.config;

public final class PlayerConfiguration {
    public final int rendererMode;
    public final int extractorMode;
    public final int bufferForPlaybackMs;
    public final boolean highPerformanceEnabled;

    private PlayerConfiguration(Builder b) {
        rendererMode = b.rendererMode;
        extractorMode = b.extractorMode;
        bufferForPlaybackMs = b.bufferForPlaybackMs;
        highPerformanceEnabled = b.highPerformanceEnabled;
    }

    public static final class Builder {
        private int rendererMode;
        private int extractorMode;
        private int bufferForPlaybackMs = 500;
        private boolean highPerformanceEnabled;

        public Builder setRendererMode(int mode) {
            rendererMode = mode;
            return this;
        }

        public Builder setExtractorMode(int mode) {
            extractorMode = mode;
            return this;
        }

        public Builder setBufferForPlaybackMs(int ms) {
            bufferForPlaybackMs = ms;
            return this;
        }

        public Builder setHighPerformanceEnabled(boolean enabled) {
            highPerformanceEnabled = enabled;
            return this;
        }

        public PlayerConfiguration build() {
            return new PlayerConfiguration(this);
        }
    }
}
