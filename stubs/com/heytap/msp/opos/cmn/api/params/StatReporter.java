// Stand-in for the MSP common SDK's error reporter (com.heytap.msp.opos.cmn.api.params).
package com.heytap.msp.opos.cmn.api.params;

import java.util.Map;

public interface StatReporter {
    void report(int errorCode, Map<String, String> params);
}
