/*
 * Reads fields from a volume object passed as Object by casting it to VolumeInfoWrapper. Any other
 * type throws ClassCastException. Results come back boxed as Object.
 */
package com.dalreren.perftest;

import com.color.inner.os.storage.VolumeInfoWrapper;

public class VolumeInfoAccessor {
    public static Object getFsUuid2(Object localVol){
        return ((VolumeInfoWrapper) localVol).getFsUuid();
    }

    public static Object getVolumeId(Object localVol){
        return ((VolumeInfoWrapper) localVol).getId();
    }

    public static Object getVolumePath(Object localVol){
        return ((VolumeInfoWrapper) localVol).getPath();
    }

    public static Object getVolumeStringPath(Object localVol){
        return ((VolumeInfoWrapper) localVol).getStringPath();
    }

    /**
     * The boolean result comes back as a Boolean inside Object.
     */
    public static Object isSdVolume(Object localVol){
        return ((VolumeInfoWrapper) localVol).isSd();
    }
}
