// Stand-in for the phone system's push channel message service (com.coloros.yoli.push.VideoPushService),
// which the app stops beside its own com.heytap.yoli.push.VideoPushService; it receives data
// messages as the push SDK's DataMessageCallbackService does.
package com.coloros.yoli.push;

import com.heytap.msp.push.service.DataMessageCallbackService;

public class VideoPushService extends DataMessageCallbackService {
}
