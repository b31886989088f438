package com.heytap.omas.omkms.data;

import android.content.Context;

import com.heytap.omas.proto.Omkms3;

import java.util.ArrayList;
import java.util.List;

/**
 * The use counts of an app's white-box key since they were last reported to the key service.
 */
public final class WbKeyTableInfo {
    private final long encryptCount;
    private final long decryptCount;

    public WbKeyTableInfo(long encryptCount, long decryptCount) {
        this.encryptCount = encryptCount;
        this.decryptCount = decryptCount;
    }

    /** One KeyStats entry for the app's current white-box key. */
    public List<Omkms3.KeyStats> getKeyStatus(Context context, AppInfo2 appInfo) {
        List<Omkms3.KeyStats> stats = new ArrayList<>();
        stats.add(Omkms3.KeyStats.newBuilder()
                .setKeyId(new String(appInfo.getWbKeyId()))
                .setAppName(new String(appInfo.getAppName()))
                .setWbId(new String(appInfo.getWbId()))
                .setEncryptCount(encryptCount)
                .setDecryptCount(decryptCount)
                .build());
        return stats;
    }

    @Override
    public String toString() {
        return "WbKeyTableInfo{encrypt=" + encryptCount + ", decrypt=" + decryptCount + '}';
    }
}
