package com.color.inner.os.storage;

import android.os.storage.VolumeInfo;

import java.io.File;

/**
 * Stand-in for the phone maker's system-framework wrapper around a storage volume's internal
 * VolumeInfo (present only on its own ROM): reads the wrapped volume.
 */
public class VolumeInfoWrapper {
    private final VolumeInfo volumeInfo;

    public VolumeInfoWrapper(VolumeInfo volumeInfo) {
        this.volumeInfo = volumeInfo;
    }

    public VolumeInfo getVolumeInfo() {
        return volumeInfo;
    }

    public String getFsUuid() {
        return volumeInfo.getFsUuid();
    }

    public String getId() {
        return volumeInfo.getId();
    }

    public File getPath() {
        return volumeInfo.getPath();
    }

    public String getStringPath() {
        return volumeInfo.path;
    }

    /** Whether the volume lies on an SD card. */
    public boolean isSd() {
        return volumeInfo.getDisk() != null && volumeInfo.getDisk().isSd();
    }
}
