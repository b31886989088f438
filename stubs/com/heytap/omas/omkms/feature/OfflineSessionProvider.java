package com.heytap.omas.omkms.feature;

import android.content.Context;

import com.dalreren.perftest.Logger2;
import com.heytap.omas.omkms.data.AppInfo2;
import com.heytap.omas.omkms.data.KmsSession;
import com.heytap.omas.omkms.data.ResultInfo;
import com.heytap.omas.proto.Omkms3;

/**
 * Stand-in for the key service's session ticket exchange, which no service on this machine
 * answers: every ticket request reports the service unreachable and no session is held, so
 * white-box clients keep working on their white-box key and certificate clients fail to init.
 */
abstract class OfflineSessionProvider implements KekProvider {
    private final String tag;

    OfflineSessionProvider(String tag) {
        this.tag = tag;
    }

    @Override
    public ResultInfo requestSessionTicket(Context context, KmsSession session) {
        Logger2.warn(tag, "requestSessionTicket: no key service reachable");
        return ResultInfo.builder().setCode(ResultInfo.CODE_NETWORK_UNAVAILABLE)
                .setMessage("key service unreachable").build();
    }

    @Override
    public Omkms3.ServiceSessionInfo getServiceSessionInfo(Context context, AppInfo2 appInfo) {
        return null;
    }
}
