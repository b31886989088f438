package com.heytap.yoli.commoninterface.longvideo.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The immersive look a channel tab carries in its "ext" JSON: the effect switch, the background
 * colour, the title colours of the list, and the focused tab's text image and colour.
 */
public class TabInfoExtEnity {
    private int pageEffectSwitch;
    private String immersiveBackColor;
    private String moduleTitleColor;
    private String programTitleColor;
    private String programSubTitleColor;
    private String textFocusUrl;
    private String focusTabColor;

    /** Reads the fields from [ext]; null when ext is empty or no JSON object. */
    @Nullable
    public TabInfoExtEnity parseExt(@Nullable String ext) {
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(ext);
            pageEffectSwitch = json.optInt("pageEffectSwitch", 0);
            immersiveBackColor = optString(json, "immersiveBackColor");
            moduleTitleColor = optString(json, "moduleTitleColor");
            programTitleColor = optString(json, "programTitleColor");
            programSubTitleColor = optString(json, "programSubTitleColor");
            textFocusUrl = optString(json, "textFocusUrl");
            focusTabColor = optString(json, "focusTabColor");
            return this;
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public int getPageEffectSwitch() {
        return pageEffectSwitch;
    }

    public String getImmersiveBackColor() {
        return immersiveBackColor;
    }

    public String getModuleTitleColor() {
        return moduleTitleColor;
    }

    public String getProgramTitleColor() {
        return programTitleColor;
    }

    public String getProgramSubTitleColor() {
        return programSubTitleColor;
    }

    public String getTextFocusUrl() {
        return textFocusUrl;
    }

    public String getFocusTabColor() {
        return focusTabColor;
    }
}
