// Stand-in for the ByteDance CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. No
// ad server is reached: every load answers "no ad" (TTAdSdk.NO_AD) unless a test's own call to
// TTAdSdk.fillForTests gives ads to serve. Callbacks arrive on the main thread.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
