// Stand-in for the ByteDance CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. No
// ad server is reached: every load answers "no ad" (TTAdSdk.NO_AD) unless a test's own call to
// TTAdSdk.fillForTests gives ads to serve. Callbacks arrive on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The SDK's own permission prompt; nothing to ask for here. */
    public void requestPermissionIfNecessary(Context context) {
    }

    /** The bid token of a slot for server bidding; none here, as no ad server is reached. */
    public String getBiddingToken(AdSlot slot) {
        return null;
    }
}
