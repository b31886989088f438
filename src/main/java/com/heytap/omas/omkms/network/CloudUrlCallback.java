/*
 * Takes a host lookup result and, when its first area entry exists, stores that host on the
 * manager. It then saves an https URL built from that host under the manager's context and key. In
 * every case it wakes one thread waiting on the manager's lock.
 */
package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.utils.UrlStore;
import com.oplus.nearx.globalurl.CallBack;
import com.oplus.nearx.globalurl.entity.Response;

import org.jetbrains.annotations.NotNull;

class CloudUrlCallback implements CallBack {

    public final CloudUrlManager manager;

    public CloudUrlCallback(CloudUrlManager manager) {
        this.manager = manager;
    }

    @Override
    public void invoke(@NotNull Response response) {
        response.toString();
        // The lock must be held so notify below is legal, and so the host and the saved URL change
        // together.
        synchronized (CloudUrlManager.getLock(manager)) {
            String cloudUrl;
            if (response.getAreaEntity() != null && !response.getAreaEntity().isEmpty()
                    && response.getAreaEntity().get(0) != null) {
                CloudUrlManager.setHost(manager, response.getAreaEntity().get(0).getHost());
                cloudUrl = "https://" + CloudUrlManager.getHost(manager) + "/v1/";
                UrlStore.saveUrl(CloudUrlManager.getContext(manager), CloudUrlManager.getKey(manager), cloudUrl);
            }
            // This runs even when the response has no usable entry, so a waiting thread is woken
            // either way.
            CloudUrlManager.getLock(manager).notify();
        }
    }
}
