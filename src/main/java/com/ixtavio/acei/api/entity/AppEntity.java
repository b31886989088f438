package com.ixtavio.acei.api.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One recommended app of an acei answer: package, name, icon, package size and monitors.
 */
public class AppEntity {
    private final String pkgName;
    private final String appName;
    private final String icon;
    private final long pkgSize;
    private final List<TrackEntity> tracks;

    AppEntity(JSONObject json) {
        pkgName = json.optString("pkgName");
        appName = json.optString("appName");
        icon = json.optString("icon");
        pkgSize = json.optLong("pkgSize");
        tracks = new ArrayList<>();
        JSONArray array = json.optJSONArray("tracks");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject track = array.optJSONObject(i);
                if (track != null) {
                    tracks.add(new TrackEntity(track));
                }
            }
        }
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public long getPkgSize() {
        return pkgSize;
    }

    public List<TrackEntity> getTracks() {
        return tracks;
    }

    @Override
    public String toString() {
        return "AppEntity{pkgName=" + pkgName + ", appName=" + appName + ", pkgSize=" + pkgSize + ", tracks=" + tracks + "}";
    }
}
