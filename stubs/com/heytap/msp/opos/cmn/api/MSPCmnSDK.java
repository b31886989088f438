// Stand-in for the MSP common SDK (com.heytap.msp.opos.cmn.api.MSPCmnSDK), which no registry serves:
// it keeps the kit parameters the app sets; its stat reporter gets the errors the kits report.
package com.heytap.msp.opos.cmn.api;

import com.heytap.msp.opos.cmn.api.params.LoadKitParams;

import java.util.Map;

public final class MSPCmnSDK {
    private static final MSPCmnSDK INSTANCE = new MSPCmnSDK();
    private LoadKitParams loadKitParams;

    public static MSPCmnSDK getInstance() {
        return INSTANCE;
    }

    public void setLoadKitParams(LoadKitParams params) {
        loadKitParams = params;
    }

    /** A kit's failure, handed to the app's reporter. */
    public void reportError(int errorCode, Map<String, String> params) {
        LoadKitParams p = loadKitParams;
        if (p != null && p.statReporter != null) {
            p.statReporter.report(errorCode, params);
        }
    }
}
