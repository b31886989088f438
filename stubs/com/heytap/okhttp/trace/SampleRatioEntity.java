// Stand-in for the network library's trace sampling rule (com.heytap.okhttp.trace.SampleRatioEntity),
// which no registry serves: the percentage (0-100) of requests traced, as the trace config gives it.
package com.heytap.okhttp.trace;

public class SampleRatioEntity {
    private int sampleRatio;

    public int getSampleRatio() {
        return sampleRatio;
    }

    public void setSampleRatio(int sampleRatio) {
        this.sampleRatio = sampleRatio;
    }
}
