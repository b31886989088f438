// Stand-in for the HeyTap push SDK's notification-switch query callback (com.heytap.msp.push).
package com.heytap.msp.push.callback;

public interface IGetAppNotificationCallBackService {
    void onGetAppNotificationSwitch(int code, int status);
}
