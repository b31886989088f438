// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onClick();

    void onShow();

    void onError(int code, String msg);
}
