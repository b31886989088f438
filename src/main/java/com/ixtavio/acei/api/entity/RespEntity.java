package com.ixtavio.acei.api.entity;

import android.content.Context;

import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an acei ad-list request: the server's return code and message, or the loader's
 * own error code (4000 to 4003, or the HTTP code) when no answer was read, and the apps it
 * recommends ("apps"; with filtering on, apps already installed are left out).
 */
public class RespEntity {
    private final int ret;
    private final String msg;
    private final boolean filtered;
    private final List<AppEntity> apps = new ArrayList<>();

    public RespEntity(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
        this.filtered = false;
    }

    /** Reads the answer's "ret" and "msg"; enableFilter records whether the request asked for filtering. */
    public RespEntity(Context context, JSONObject json, boolean enableFilter) {
        this.ret = json.optInt("ret", -1);
        this.msg = json.optString("msg", "");
        this.filtered = enableFilter;
        JSONArray array = json.optJSONArray("apps");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.optJSONObject(i);
                if (app == null) {
                    continue;
                }
                AppEntity entity = new AppEntity(app);
                if (enableFilter && isInstalled(context, entity.getPkgName())) {
                    continue;
                }
                apps.add(entity);
            }
        }
    }

    private static boolean isInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /** The recommended apps; empty when the answer had none. */
    public List<AppEntity> getApps() {
        return apps;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "RespEntity{ret=" + ret + ", msg=" + msg + ", filtered=" + filtered + ", apps=" + apps.size() + "}";
    }
}
