/*
 * Collects one ad source's load statistics. Loaders write the public timing, result and flag
 * fields directly. They add keyed diagnostic entries to a JSON object through setStatInfo, and
 * getStatMsg renders that object as text.
 */
package com.ixtavio.ca.core.loader;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import org.json.JSONObject;

public class StatInfo {

    private static final String TAG = "StatInfo";

    /**
     * Never cleared, so entries build up across loads. Setting an existing key replaces its
     * earlier value.
     */
    private final JSONObject statJson = new JSONObject();
    public String tag;
    public boolean reported;
    // 数据准备时间
    public long prepareTime = -1;
    // 请求时间
    public long requestTime = -1;
    // 解析时间
    public long parseTime = -1;
    // 状态码
    public int ret = -101;
    public long loadStartTime = -1;
    public long loadEndTime = -1;
    // 是否接受多于请求条数的广告
    public boolean isOptionAd;

    public JSONObject tagJson;
    public JSONObject detailJson;
    public JSONObject payloadJson;

    public StatInfo(String tag) {
        this.tag = tag;
    }

    public JSONObject getStatJson() {
        return statJson;
    }

    /**
     * Returns an empty string if serialisation throws.
     */
    public String getStatMsg() {
        try {
            return statJson.toString();
        } catch (Throwable e) {
            LogTool.w("StatInfo","getStatMsg",e);
            return "";
        }
    }

    /**
     * An empty type or a null value is ignored. Strings longer than 1024 characters are cut, so a
     * 3000-character message keeps its first 1024. Other values are stored as they are.
     */
    public void setStatInfo(String type, Object values) {

        LogTool.dArray(TAG, "setStatInfo: type = ", type, ", value = ", values);
        if (TextUtils.isEmpty(type) || values == null) return;

        try {
            if (values instanceof String) {
                String tempString = (String) values;
                final int MAX_ERROR_NUM = 1024;
                if (tempString.length() > MAX_ERROR_NUM) {
                    values = tempString.substring(0, MAX_ERROR_NUM);
                }
            }

            statJson.put(type, values);

        } catch (Throwable e) {
            LogTool.w(TAG, "setStatInfo: ", e);
        }
    }
}
