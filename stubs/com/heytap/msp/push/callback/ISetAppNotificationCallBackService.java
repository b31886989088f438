// Stand-in for the HeyTap push SDK's notification-switch change callback (com.heytap.msp.push).
package com.heytap.msp.push.callback;

public interface ISetAppNotificationCallBackService {
    void onSetAppNotificationSwitch(int code);
}
