// Stand-in for the NearX TapHttp SDK's statistics config (com.heytap.nearx.taphttp.statitics),
// which no registry serves: whether HTTP call statistics are collected, with what callback and
// at what sample ratio. Nothing here uploads statistics.
package com.heytap.nearx.taphttp.statitics;

public class HttpStatConfig {
    private final boolean enable;
    private final Object statisticCallback;
    private final int sampleRatio;

    public HttpStatConfig(boolean enable, Object statisticCallback, int sampleRatio) {
        this.enable = enable;
        this.statisticCallback = statisticCallback;
        this.sampleRatio = sampleRatio;
    }

    public boolean getEnable() {
        return enable;
    }

    public Object getStatisticCallback() {
        return statisticCallback;
    }

    public int getSampleRatio() {
        return sampleRatio;
    }
}
