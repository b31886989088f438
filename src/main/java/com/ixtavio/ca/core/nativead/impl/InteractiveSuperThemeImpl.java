/*
 * Holds the theme values of an interactive ad: app id, icon border, dark and light backgrounds,
 * install button badge and install button color. They are kept in immutable fields, and instances
 * can only be made through the nested Builder because the constructor is private. createFromJson
 * parses a JSON string into an instance, and toJSONObject writes the fields back under the same
 * key constants, so a parsed theme serializes to the same keys it was read from. Parse failures
 * are logged and returned as null rather than thrown.
 */
package com.ixtavio.ca.core.nativead.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.nativead.InteractiveSuperTheme;
import com.ixtavio.cmn.an.logan.LogTool;

import org.json.JSONObject;

public class InteractiveSuperThemeImpl extends InteractiveSuperTheme {
    private static final String TAG = "InteractiveSuperThemeImpl";

    /**
     * These key constants are shared by createFromJson and toJSONObject, so renaming one changes
     * both the accepted input format and the produced output.
     */
    private static final String APP_ID = "appId";
    private static final String ICON_BORDER = "iconBorder";
    private static final String BACKGROUND_DARK = "backgroundDark";
    private static final String BACKGROUND_LIGHT = "backgroundLight";
    private static final String INSTALL_BUTTON_BADGE = "installButtonBadge";
    private static final String INSTALL_BUTTON_COLOR = "installButtonColor";

    public final String appId;
    public final String iconBorder;
    public final String backgroundDark;
    public final String backgroundLight;
    public final String installButtonBadge;
    /**
     * Unlike the string fields, this is a boxed Integer, so it is null when a Builder never called
     * setInstallButtonColor; a parsed instance always has a value here.
     */
    public final Integer installButtonColor;

    /**
     * 从json数据创建 InteractiveSuperTheme 对象
     */
    @Nullable
    public static InteractiveSuperThemeImpl createFromJson(String jsonStr) {
        // A null or empty string returns null at once, without logging, unlike a malformed string,
        // which reaches the catch block.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);

            // optString gives an empty string for a missing key, so the string fields of a parsed
            // theme are never null.
            String appId = json.optString(APP_ID);
            String iconBorder = json.optString(ICON_BORDER);
            String backgroundDark = json.optString(BACKGROUND_DARK);
            String backgroundLight = json.optString(BACKGROUND_LIGHT);
            String installButtonBadge = json.optString(INSTALL_BUTTON_BADGE);
            // If the key is missing, the color defaults to 0; if it is present but not numeric,
            // optInt also falls back to 0. For example, {"installButtonColor":16} gives 16 and {}
            // gives 0.
            Integer installButtonColor = json.has(INSTALL_BUTTON_COLOR) ? json.optInt(INSTALL_BUTTON_COLOR) : 0;

            return new Builder()
                    .setAppId(appId)
                    .setIconBorder(iconBorder)
                    .setBackgroundDark(backgroundDark)
                    .setBackgroundLight(backgroundLight)
                    .setInstallButtonBadge(installButtonBadge)
                    .setInstallButtonColor(installButtonColor)
                    .build();
        } catch (Throwable e) {
            // The catch covers malformed JSON such as "{", which is logged and returns null so
            // callers only have to check for null.
            LogTool.w(TAG, "createFromJson", e);
            return null;
        }
    }

    /**
     * 获取 SuperTheme 的 json格式
     */
    @NonNull
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a theme built with unset Builder fields
            // produces an object without those keys, not with null entries.
            json.put(APP_ID, appId);
            json.put(ICON_BORDER, iconBorder);
            json.put(BACKGROUND_DARK, backgroundDark);
            json.put(BACKGROUND_LIGHT, backgroundLight);
            json.put(INSTALL_BUTTON_BADGE, installButtonBadge);
            json.put(INSTALL_BUTTON_COLOR, installButtonColor);
        } catch (Throwable e) {
            // If a put fails, the keys already written are still returned, so the result may be
            // partial but is never null.
            LogTool.w(TAG, "toJson", e);
        }
        return json;
    }

    /**
     * Field values are copied out of the builder, so setting the builder again after build() does
     * not change instances that already exist.
     */
    private InteractiveSuperThemeImpl(InteractiveSuperThemeImpl.Builder builder) {
        appId = builder.appId;
        iconBorder = builder.iconBorder;
        backgroundDark = builder.backgroundDark;
        backgroundLight = builder.backgroundLight;
        installButtonBadge = builder.installButtonBadge;
        installButtonColor = builder.installButtonColor;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getBackgroundDark() {
        return backgroundDark;
    }

    @Override
    public String getBackgroundLight() {
        return backgroundLight;
    }

    @Override
    public String getIconBorder() {
        return iconBorder;
    }

    @Override
    public String getInstallButtonBadge() {
        return installButtonBadge;
    }

    @Override
    public Integer getInstallButtonColor() {
        return installButtonColor;
    }

    /**
     * Any field left unset stays null. build() can be called more than once, and each call makes a
     * new instance from the builder's current values.
     */
    public static final class Builder {
        private String appId;
        private String iconBorder;
        private String backgroundDark;
        private String backgroundLight;
        private String installButtonBadge;
        private Integer installButtonColor;

        public InteractiveSuperThemeImpl build() {
            return new InteractiveSuperThemeImpl(this);
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setBackgroundDark(String backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder setBackgroundLight(String backgroundLight) {
            this.backgroundLight = backgroundLight;
            return this;
        }

        public Builder setIconBorder(String iconBorder) {
            this.iconBorder = iconBorder;
            return this;
        }

        public Builder setInstallButtonBadge(String installButtonBadge) {
            this.installButtonBadge = installButtonBadge;
            return this;
        }

        public Builder setInstallButtonColor(Integer installButtonColor) {
            this.installButtonColor = installButtonColor;
            return this;
        }
    }

    @Override
    public String toString() {
        return "InteractiveSuperThemeImpl{" +
                "appId='" + appId + '\'' +
                ", iconBorder='" + iconBorder + '\'' +
                ", backgroundDark='" + backgroundDark + '\'' +
                ", backgroundLight='" + backgroundLight + '\'' +
                ", installButtonBadge='" + installButtonBadge + '\'' +
                ", installButtonColor=" + installButtonColor +
                '}';
    }
}
