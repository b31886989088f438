// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.params;

/** The app facts a download ad must show. */
public interface INativeAdvanceComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();
}
