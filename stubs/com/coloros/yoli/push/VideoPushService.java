// Stand-in for the ColorOS push channel's message service (com.coloros.yoli.push.VideoPushService),
// which the app stops beside its own com.heytap.yoli.push.VideoPushService; it receives data
// messages as the push SDK's DataMessageCallbackService does.
package com.coloros.yoli.push;

import com.heytap.msp.push.service.DataMessageCallbackService;

public class VideoPushService extends DataMessageCallbackService {
}
