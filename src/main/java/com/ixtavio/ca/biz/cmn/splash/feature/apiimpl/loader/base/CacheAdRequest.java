package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parts of the last splash ad request that are kept across restarts (positions, channel,
 * module, scene, system), as JSON.
 */
public class CacheAdRequest {
    private String[] posId;
    private String channel;
    private String moduleId;
    private int scenesId;
    private String systemId;

    public String[] getPosId() {
        return posId;
    }

    public void setPosId(String[] posId) {
        this.posId = posId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getScenesId() {
        return scenesId;
    }

    public void setScenesId(int scenesId) {
        this.scenesId = scenesId;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (posId != null) {
            JSONArray ids = new JSONArray();
            for (String id : posId) {
                ids.put(id);
            }
            json.put("posId", ids);
        }
        json.put("channel", channel);
        json.put("moduleId", moduleId);
        json.put("scenesId", scenesId);
        json.put("systemId", systemId);
        return json;
    }

    public static CacheAdRequest fromJson(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        CacheAdRequest request = new CacheAdRequest();
        JSONArray ids = json.optJSONArray("posId");
        if (ids != null) {
            String[] posId = new String[ids.length()];
            for (int i = 0; i < ids.length(); i++) {
                posId[i] = ids.optString(i);
            }
            request.setPosId(posId);
        }
        request.setChannel(json.has("channel") ? json.optString("channel") : null);
        request.setModuleId(json.has("moduleId") ? json.optString("moduleId") : null);
        request.setScenesId(json.optInt("scenesId"));
        request.setSystemId(json.has("systemId") ? json.optString("systemId") : null);
        return request;
    }
}
