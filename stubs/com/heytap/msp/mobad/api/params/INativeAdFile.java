// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.params;

/** One image of a native ad. */
public interface INativeAdFile {
    String getUrl();
}
