package com.ixtavio.ca.mixadpb.api.listener;

import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * Receives the answer of an asynchronous mixed-ad request, on the main thread. NONE takes the
 * answers nobody listens for and only logs them.
 */
public interface IMixAdLoaderListener {

    IMixAdLoaderListener NONE = new IMixAdLoaderListener() {
        @Override
        public void onMixAdLoad(MixAdResponse response) {
            LogTool.dArray("IMixAdLoaderListener", "onMixAdLoad without listener: ", response);
        }
    };

    void onMixAdLoad(MixAdResponse response);
}
