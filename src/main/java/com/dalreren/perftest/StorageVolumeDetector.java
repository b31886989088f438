/*
 * Finds the internal SD, external SD and OTG storage paths. The constructor calls loadConfig,
 * which sets configured only when the file at UsbSdConfig.FILE_PATH exists, and then fills the
 * paths and the swap and hotplug flags from its XML. Each public query calls update first, which
 * gets the current volumes from StorageReflection. With a config, update keeps only volumes whose
 * path equals a configured path and sorts them by the removable flag; without one, it classifies
 * every volume itself. State results come from StorageReflection.getVolumeState for the chosen
 * path.
 */
package com.dalreren.perftest;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

@TargetApi(18)
public class StorageVolumeDetector extends StorageDetector {
    /**
     * Fetched lazily from the given Context on the first update and reused afterwards.
     */
    public StorageManager storageManager;

    /**
     * Written by loadConfig and overwritten by update; otgPaths stays null until one of them
     * assigns a list.
     */
    public boolean configured = false;
    public String internalPath = null;
    public String externalPath = null;
    public List<String> otgPaths = null;
    public boolean swapEnabled = false;
    public boolean hotplugEnabled = false;

    public StorageVolumeDetector() {
        loadConfig();
    }

    /**
     * Writes internalPath, externalPath and, without a config, otgPaths. It returns early and
     * leaves all three as they were when getVolumeList yields null.
     */
    private void update(Context context) {
        if (configured) {
            if (storageManager == null) {
                storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            }
            // A null volume array ends the update before the list is built.
            StorageVolume[] volumeArray = StorageReflection.getVolumeList(storageManager);
            if (volumeArray == null) {
                return;
            }
            List<StorageVolume> volumes = Arrays.asList(volumeArray);
            List<StorageVolume> result = new ArrayList<StorageVolume>();
            if (volumes == null) {
                return;
            }
            for (StorageVolume volume : volumes) {
                if (matchesVolumePath(StorageReflection.getPath(volume))) {
                    result.add(volume);
                }
            }

            // When several matched volumes are of the same kind, the last one in the volume list
            // wins; in configured mode otgPaths is not touched here.
            for (StorageVolume v : result) {
                if (StorageReflection.isRemovable(v)) {
                    externalPath = StorageReflection.getPath(v);
                } else {
                    internalPath = StorageReflection.getPath(v);
                }
            }
        } else {
            if (storageManager == null) {
                storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            }
            StorageVolume[] volumes = StorageReflection.getVolumeList(storageManager);
            // The length is read only after the null check.
            if (volumes == null) {
                return;
            }
            if (DEBUG) {
                new StringBuilder().append("the length of volumes[] is: ").append(volumes.length);
            }

            // The OTG list is rebuilt from the current volumes on every update.
            if (otgPaths == null || !otgPaths.isEmpty()) {
                otgPaths = new ArrayList<String>();
            }
            for (StorageVolume volume : volumes) {
                String volumePath = StorageReflection.getPath(volume);
                // Volumes that report no path are skipped.
                if (volumePath != null) {
                    if (StorageReflection.isRemovable(volume)) {
                        // indexOf must be above 0, so "sdcard" has to appear after the first
                        // character. "/storage/sdcard1" gives 9 and becomes externalPath, while
                        // "/mnt/usb1" gives -1 and is added to otgPaths.
                        if (volumePath.toLowerCase().indexOf("sdcard") > 0) {
                            externalPath = volumePath;
                        } else {
                            otgPaths.add(volumePath);
                        }
                    } else {
                        internalPath = volumePath;
                    }
                }
            }
            // With no non-removable volume, the SD card is reported as internal and externalPath
            // is cleared. For example, a single removable "/storage/sdcard1" on the first update
            // ends up as internalPath.
            if (internalPath == null) {
                internalPath = externalPath;
                externalPath = null;
            }

        }
    }

    @Override
    public File getExternalSdDirectory(Context context) {
        update(context);
        return externalPath == null ? null : new File(externalPath);
    }

    @Override
    public String getExternalSdPath(Context context) {
        update(context);
        return externalPath;
    }

    @Override
    public String getExternalSdState(Context context) {
        update(context);
        return (externalPath == null) ? null : StorageReflection.getVolumeState(storageManager, externalPath);
    }

    @Override
    public File getInternalSdDirectory(Context context) {
        update(context);
        return (internalPath == null) ? null : new File(internalPath);
    }

    @Override
    public String getInternalSdPath(Context context) {
        update(context);
        return internalPath;
    }

    @Override
    public String getInternalSdState(Context context) {
        update(context);
        return (internalPath == null) ? null : StorageReflection.getVolumeState(storageManager, internalPath);
    }

    @Override
    public List<String> getOtgPaths(Context context) {
        update(context);
        // Callers get a read-only view over the live list, so a later update that fills the same
        // list shows through it; the result is null when no list was ever built.
        return (otgPaths != null) ? Collections.unmodifiableList(otgPaths) : null;
    }

    @Override
    public boolean isExternalSdMounted(Context context) {
        return "mounted".equals(getExternalSdState(context));
    }

    @Override
    public boolean isExternalSdRemoved(Context context) {
        update(context);
        // No known external path counts as removed, without querying the volume state.
        if (externalPath == null) {
            return true;
        }

        String state = StorageReflection.getVolumeState(storageManager, externalPath);
        if (DEBUG) {
            new StringBuilder().append("the state of volume is: ").append(state);
        }
        return "removed".equals(state);
    }

    @Override
    public boolean isInternalSdMounted(Context context) {
        return "mounted".equals(getInternalSdState(context));
    }

    /**
     * A null path never matches; in configured mode this is the filter that ties live volumes to
     * the config paths.
     */
    public final boolean matchesVolumePath(String volumePath) {
        return volumePath != null && (volumePath.equals(internalPath) || volumePath.equals(externalPath));
    }

    /**
     * A missing file leaves configured false. An existing file sets configured and an empty
     * otgPaths before it is opened, so if opening fails, configured mode runs with no paths and
     * update matches no volume.
     */
    public final void loadConfig() {
        File usbsdConfigFile = new File(UsbSdConfig.FILE_PATH);
        if (!usbsdConfigFile.exists()) {
            configured = false;
            return;
        }

        configured = true;
        otgPaths = new ArrayList<String>();
        FileReader reader = null;
        try {
            reader = new FileReader(usbsdConfigFile);
        } catch (FileNotFoundException e) {
            new StringBuilder().append("Couldn't find or open apk_usbsd file ").append(usbsdConfigFile);
            return;
        }

        try {
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(reader);
            int event = xmlParser.getEventType();
            while (event != 1) {
                if (event != 2) {
                    event = xmlParser.next();
                    continue;
                } else if (xmlParser.getName().equals("swap")) {
                    xmlParser.next();
                    String text = xmlParser.getText();
                    if ("true".equalsIgnoreCase(text) || "yes".equalsIgnoreCase(text)
                            || "1".equals(text)) {
                        swapEnabled = true;
                    }
                } else if (xmlParser.getName().equals("hotplug")) {
                    xmlParser.next();
                    String text = xmlParser.getText();
                    if ("true".equalsIgnoreCase(text) || "yes".equalsIgnoreCase(text)
                            || "1".equals(text)) {
                        hotplugEnabled = true;
                    }
                } else if (xmlParser.getName().equals("internalsd")) {
                    xmlParser.next();
                    internalPath = xmlParser.getText();
                } else if (xmlParser.getName().equals("externalsd")) {
                    xmlParser.next();
                    externalPath = xmlParser.getText();
                } else if (xmlParser.getName().equals("otgpath")) {
                    xmlParser.next();
                    // Each otgpath tag appends an entry, so duplicate entries in the file stay
                    // duplicated.
                    otgPaths.add(xmlParser.getText());
                }

                event = xmlParser.next();
            }
        } catch (Throwable th) {
        }
        // Any parse error is swallowed, keeping the values read before it; the reader is closed
        // either way.
        try {
            reader.close();
        } catch (IOException e) {
        }
    }
}
