/*
 * Holds the settings of an interactive native-ad element as fixed values and converts them to and
 * from JSON. Parsing goes through createFromJson, which reads every key with lenient opt lookups,
 * passes each value to the Builder and calls build. build is the only path to the private
 * constructor. toJSONObject writes the same keys back, so both directions share the key constants.
 * String maps, a super theme and a coupon are nested inside the outer object; NativeAdUtilities
 * and the nested classes' own createFromJson and toJSONObject convert them. The getters override
 * Interactive and return the stored values and references as they are.
 */
package com.ixtavio.ca.core.nativead.impl;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.core.nativead.InteractiveCoupon;
import com.ixtavio.ca.core.nativead.InteractiveSuperTheme;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.impl.NativeAdUtilities;

import java.util.Map;

import org.json.JSONObject;

/**
 * Every field is set once in the constructor from a Builder, and after that only the getters read
 * it; the maps can still change if a caller modifies one returned by a getter.
 */
public class InteractiveImpl extends Interactive {
    /**
     * Log tag passed to LogTool.w when parsing or serializing fails.
     */
    private static final String TAG = "InteractiveImpl";

    //json字段
    private static final String KEY_TYPE = "type";
    /**
     * createFromJson reads these key strings and toJSONObject writes them. Changing one string
     * changes both sides at once, so JSON already stored under the old key would then read back as
     * the opt default.
     */
    private static final String KEY_HOVER_APPEAR_COUNT_DOWN = "hoverAppearCountDown";
    private static final String KEY_HOVER_FADE_COUNT_DOWN = "hoverFadeCountDown";
    private static final String KEY_HOVER_VALID_PERCENT = "hoverValidPercent";
    private static final String KEY_ACCELERATION = "acceleration";
    private static final String KEY_ACC_REC_INTERVAL = "accRecInterval";
    private static final String KEY_MAIN_TITLE = "mainTitle";
    private static final String KEY_SUB_TITLE = "subTitle";
    private static final String KEY_SHAKE_WAIT_TIME_MILL = "shakeWaitTimeMill";
    private static final String KEY_AD_EXPOSE_MEASURE = "adExposeMeasure";
    private static final String KEY_TITLE_TEXT_COLOR = "titleTextColor";
    private static final String KEY_SLIDE_OFFSET_ANGLE = "slideOffsetAngle";
    private static final String KEY_SLIDE_STRAIGHT_DISTANCE = "slideStraightDistance";
    private static final String KEY_BROKEN_WINDOW_APPEAR_COUNT_DOWN = "brokenWindowAppearCountDown";
    private static final String KEY_BROKEN_WINDOW_MAT = "brokenWindowMat";
    private static final String KEY_BROKEN_WINDOW_MAT_WIDTH = "brokenWindowMatWidth";
    private static final String KEY_BROKEN_WINDOW_MAT_HEIGHT = "brokenWindowMatHeight";
    private static final String KEY_BROKEN_WINDOW_MAT_DURATION = "brokenWindowMatDuration";
    private static final String KEY_BROKEN_WINDOW_CACHE_PERCENT = "brokenWindowCachePercent";
    private static final String KEY_ACCELERATION_OLD = "accelerationOld";
    private static final String KEY_WIPE_PATH_LENGTH = "wipePathLength";
    private static final String KEY_SHAKE_METHOD = "shakeMethod";
    private static final String MICRO_DYNAMIC_EFFECT = "microDynamicEffect";
    /**
     * Only the literal string reaches the JSON, so it must stay exactly as written even if the
     * constant itself is renamed.
     */
    private static final String MICRO_BTN_IMG3_JUMP = "microBtnlmg3";
    private static final String MICRO_BTN_IMG3_DL_NOT = "btnlmg3not";
    private static final String MICRO_BTN_IMG3_DL_ING = "btnlmg3ing";
    private static final String MICRO_BTN_IMG3_DL_END = "btnlmg3end";
    private static final String MICRO_BTN_IMG3_DL_PAUSE = "btnlmg3pause";
    private static final String MICRO_BTN_IMG3_DL_INSTALL = "btnlmg3install";
    /**
     * superTheme and coupon are stored as JSON text strings, not as nested objects: toJSONObject
     * writes toJSONObject().toString() and createFromJson reads them back with optString.
     */
    private static final String SUPER_THEME = "superTheme";
    private static final String COUPON = "coupon";
    private static final String SLIDE_TITLE = "slideTitle";
    /**
     * Like the micro keys, mapData holds a string map that NativeAdUtilities converts to and from
     * a nested JSON object.
     */
    private static final String KEY_MAP_DATA = "mapData";

    /**
     * When createFromJson builds the instance, a missing number becomes 0 and a missing string
     * becomes the empty string, because optInt, optLong and optString return those defaults.
     */
    private final int type;
    private final int hoverAppearCountDown;
    private final int hoverFadeCountDown;
    private final int hoverValidPercent;
    /**
     * Read with optDouble and narrowed to float, so a missing or non-numeric key yields NaN;
     * toJSONObject relies on this to leave the key out.
     */
    private final float acceleration;
    private final int accRecInterval;
    private final String mainTitle;
    private final String subTitle;
    private final int shakeWaitTimeMill;
    private final int adExposeMeasure;
    private final String titleTextColor;
    /**
     * The 0 initializer is always replaced in the constructor by the Builder's value, which also
     * starts at 0.
     */
    private int slideOffsetAngle = 0;
    private int slideStraightDistance = 0;
    private final long brokenWindowAppearCountDown;
    private final String brokenWindowMat;
    private final int brokenWindowMatWidth;
    private final int brokenWindowMatHeight;
    private final int brokenWindowMatDuration;
    /**
     * From createFromJson this is 0 when the key is absent, because the setter is always called
     * with optInt's default and so replaces the Builder's starting value of 50.
     */
    private final int brokenWindowCachePercent;
    private final int accelerationOld;
    private final int wipePathLength;
    private final int shakeMethod;
    /**
     * Each map is assigned by reference from the Builder and returned as is by its getter. Changes
     * made through one getter result are therefore seen by every later reader of this instance.
     */
    private final Map<String, String> microDynamicEffect;
    private final Map<String, String> microBtnImg3Jump;
    private final Map<String, String> microBtnImg3DlNot;
    private final Map<String, String> microBtnImg3DlIng;
    private final Map<String, String> microBtnImg3DlEnd;
    private final Map<String, String> microBtnImg3DlPause;
    private final Map<String, String> microBtnImg3DlInstall;
    /**
     * Kept as the Impl types so toJSONObject can call their toJSONObject; the getters return them
     * as the wider InteractiveSuperTheme and InteractiveCoupon types.
     */
    private final InteractiveSuperThemeImpl mSuperTheme;
    private final InteractiveCouponImpl mCoupon;
    private final String mSlideTitle;
    private final Map<String, String> mapData;

    /**
     * Returns null for empty input, and for any exception during parsing, which is logged as a
     * warning. Otherwise every field is filled, with opt defaults for absent keys. Example:
     * {"type":2,"mainTitle":"Shake"} yields type 2, mainTitle "Shake", subTitle "", acceleration
     * NaN and brokenWindowCachePercent 0.
     */
    @Nullable
    public static InteractiveImpl createFromJson(String json) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the JSON parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                // Throws JSONException for text that is not a JSON object, such as a bare array;
                // the catch below turns that into a null return.
                JSONObject jsonObject = new JSONObject(json);
                // Each map and nested value is a nested JSON object: optString returns its JSON
                // text and the helper parses that text again. Every setter writes a different
                // field, so their order in the chain does not change the result.
                return new Builder().setType(jsonObject.optInt(KEY_TYPE)).setHoverAppearCountDown(jsonObject.optInt(KEY_HOVER_APPEAR_COUNT_DOWN)).setHoverFadeCountDown(jsonObject.optInt(KEY_HOVER_FADE_COUNT_DOWN)).setHoverValidPercent(jsonObject.optInt(KEY_HOVER_VALID_PERCENT)).setAcceleration((float) jsonObject.optDouble(KEY_ACCELERATION)).setAccRecInterval(jsonObject.optInt(KEY_ACC_REC_INTERVAL)).setMainTitle(jsonObject.optString(KEY_MAIN_TITLE)).setSubTitle(jsonObject.optString(KEY_SUB_TITLE)).setShakeWaitTimeMill(jsonObject.optInt(KEY_SHAKE_WAIT_TIME_MILL)).setAdExposeMeasure(jsonObject.optInt(KEY_AD_EXPOSE_MEASURE)).setTitleTextColor(jsonObject.optString(KEY_TITLE_TEXT_COLOR)).setSlideOffsetAngle(jsonObject.optInt(KEY_SLIDE_OFFSET_ANGLE)).setSlideStraightDistance(jsonObject.optInt(KEY_SLIDE_STRAIGHT_DISTANCE)).setBrokenWindowAppearCountDown(jsonObject.optLong(KEY_BROKEN_WINDOW_APPEAR_COUNT_DOWN)).setBrokenWindowMat(jsonObject.optString(KEY_BROKEN_WINDOW_MAT)).setBrokenWindowMatWidth(jsonObject.optInt(KEY_BROKEN_WINDOW_MAT_WIDTH)).setBrokenWindowMatHeight(jsonObject.optInt(KEY_BROKEN_WINDOW_MAT_HEIGHT)).setBrokenWindowMatDuration(jsonObject.optInt(KEY_BROKEN_WINDOW_MAT_DURATION)).setBrokenWindowCachePercent(jsonObject.optInt(KEY_BROKEN_WINDOW_CACHE_PERCENT)).setAccelerationOld(jsonObject.optInt(KEY_ACCELERATION_OLD)).setShakeMethod(jsonObject.optInt(KEY_SHAKE_METHOD)).setWipePathLength(jsonObject.optInt(KEY_WIPE_PATH_LENGTH)).setMicroDynamicEffect(NativeAdUtilities.jsonToMap(jsonObject.optString(MICRO_DYNAMIC_EFFECT))).setMicroBtnImg3Jump(NativeAdUtilities.jsonToMap(jsonObject.optString(MICRO_BTN_IMG3_JUMP))).setMicroBtnImg3DlNot(NativeAdUtilities.jsonToMap(jsonObject.optString(MICRO_BTN_IMG3_DL_NOT))).setMicroBtnImg3DlIng(NativeAdUtilities.jsonToMap(jsonObject.optString(MICRO_BTN_IMG3_DL_ING))).setMicroBtnImg3DlPause(NativeAdUtilities.jsonToMap(jsonObject.optString(MICRO_BTN_IMG3_DL_PAUSE))).setMicroBtnImg3DlInstall(NativeAdUtilities.jsonToMap(jsonObject.optString(MICRO_BTN_IMG3_DL_INSTALL))).setMicroBtnImg3DlEnd(NativeAdUtilities.jsonToMap(jsonObject.optString(MICRO_BTN_IMG3_DL_END))).setSuperTheme(InteractiveSuperThemeImpl.createFromJson(jsonObject.optString(SUPER_THEME))).setCoupon(InteractiveCouponImpl.createFromJson(jsonObject.optString(COUPON))).setSlideTitle(jsonObject.optString(SLIDE_TITLE)).setMapData(NativeAdUtilities.jsonToMap(jsonObject.optString(KEY_MAP_DATA))).build();
            } catch (Exception e) {
                // Catching Exception also covers failures thrown by NativeAdUtilities or by the
                // nested createFromJson calls, so one bad section discards the whole object.
                LogTool.w(TAG, "createFromJson", e);
                return null;
            }
        }
    }

    /**
     * Builds a new JSONObject with the same keys createFromJson reads, so the output can be parsed
     * back into the same set of values. If a put throws, the catch logs it and the method returns
     * only the keys written before the failure.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_HOVER_APPEAR_COUNT_DOWN, hoverAppearCountDown);
            jsonObject.put(KEY_HOVER_FADE_COUNT_DOWN, hoverFadeCountDown);
            jsonObject.put(KEY_HOVER_VALID_PERCENT, hoverValidPercent);
            // JSONObject.put rejects NaN with a JSONException, which would stop every later put.
            // Skipping the key leaves it absent, and optDouble reads it back as NaN. The float is
            // widened to double here, so 9.8 read in comes out as about 9.800000190734863.
            if (!Float.isNaN(acceleration)) {
                jsonObject.put(KEY_ACCELERATION, acceleration);
            }
            jsonObject.put(KEY_ACC_REC_INTERVAL, accRecInterval);
            // A null string, as left by a Builder whose setter was never called, makes put remove
            // the key instead of storing a null, so the key is simply absent.
            jsonObject.put(KEY_MAIN_TITLE, mainTitle);
            jsonObject.put(KEY_SUB_TITLE, subTitle);
            jsonObject.put(KEY_SHAKE_WAIT_TIME_MILL, shakeWaitTimeMill);
            jsonObject.put(KEY_AD_EXPOSE_MEASURE, adExposeMeasure);
            jsonObject.put(KEY_TITLE_TEXT_COLOR, titleTextColor);
            jsonObject.put(KEY_SLIDE_OFFSET_ANGLE, slideOffsetAngle);
            jsonObject.put(KEY_SLIDE_STRAIGHT_DISTANCE, slideStraightDistance);
            jsonObject.put(KEY_BROKEN_WINDOW_APPEAR_COUNT_DOWN, brokenWindowAppearCountDown);
            jsonObject.put(KEY_BROKEN_WINDOW_MAT, brokenWindowMat);
            jsonObject.put(KEY_BROKEN_WINDOW_MAT_WIDTH, brokenWindowMatWidth);
            jsonObject.put(KEY_BROKEN_WINDOW_MAT_HEIGHT, brokenWindowMatHeight);
            jsonObject.put(KEY_BROKEN_WINDOW_MAT_DURATION, brokenWindowMatDuration);
            jsonObject.put(KEY_BROKEN_WINDOW_CACHE_PERCENT, brokenWindowCachePercent);
            jsonObject.put(KEY_ACCELERATION_OLD, accelerationOld);
            jsonObject.put(KEY_SHAKE_METHOD, shakeMethod);
            jsonObject.put(KEY_WIPE_PATH_LENGTH, wipePathLength);
            // The map becomes a nested object here while createFromJson reads it with optString;
            // this works because optString returns a nested object's JSON text.
            jsonObject.put(MICRO_DYNAMIC_EFFECT, NativeAdUtilities.mapToJSONObject(microDynamicEffect));
            jsonObject.put(MICRO_BTN_IMG3_JUMP, NativeAdUtilities.mapToJSONObject(microBtnImg3Jump));
            jsonObject.put(MICRO_BTN_IMG3_DL_NOT, NativeAdUtilities.mapToJSONObject(microBtnImg3DlNot));
            jsonObject.put(MICRO_BTN_IMG3_DL_ING, NativeAdUtilities.mapToJSONObject(microBtnImg3DlIng));
            jsonObject.put(MICRO_BTN_IMG3_DL_END, NativeAdUtilities.mapToJSONObject(microBtnImg3DlEnd));
            jsonObject.put(MICRO_BTN_IMG3_DL_PAUSE, NativeAdUtilities.mapToJSONObject(microBtnImg3DlPause));
            jsonObject.put(MICRO_BTN_IMG3_DL_INSTALL, NativeAdUtilities.mapToJSONObject(microBtnImg3DlInstall));
            // Written as a string holding the nested JSON, to match the optString read. A null
            // theme or coupon passes null to put, which leaves the key out.
            jsonObject.put(SUPER_THEME, mSuperTheme != null ? mSuperTheme.toJSONObject().toString() : null);
            jsonObject.put(COUPON, mCoupon != null ? mCoupon.toJSONObject().toString() : null);
            jsonObject.put(SLIDE_TITLE, mSlideTitle);
            jsonObject.put(KEY_MAP_DATA, NativeAdUtilities.mapToJSONObject(mapData));
        } catch (Exception e) {
            LogTool.w(TAG, "toJson", e);
        }
        // Never null; after a failure it is the partly filled object.
        return jsonObject;
    }

    /**
     * Private, so instances come only from Builder.build. Each Builder field is copied as is, with
     * no checks. Later changes to the Builder's own fields do not affect this instance, but the
     * map and nested object references are shared with it.
     */
    private InteractiveImpl(Builder builder) {
        type = builder.type;
        hoverAppearCountDown = builder.hoverAppearCountDown;
        hoverFadeCountDown = builder.hoverFadeCountDown;
        hoverValidPercent = builder.hoverValidPercent;
        acceleration = builder.acceleration;
        accRecInterval = builder.accRecInterval;
        mainTitle = builder.mainTitle;
        subTitle = builder.subTitle;
        shakeWaitTimeMill = builder.shakeWaitTimeMill;
        adExposeMeasure = builder.adExposeMeasure;
        titleTextColor = builder.titleTextColor;
        slideOffsetAngle = builder.slideOffsetAngle;
        slideStraightDistance = builder.slideStraightDistance;
        brokenWindowAppearCountDown = builder.brokenWindowAppearCountDown;
        brokenWindowMat = builder.brokenWindowMat;
        brokenWindowMatWidth = builder.brokenWindowMatWidth;
        brokenWindowMatHeight = builder.brokenWindowMatHeight;
        brokenWindowMatDuration = builder.brokenWindowMatDuration;
        brokenWindowCachePercent = builder.brokenWindowCachePercent;
        accelerationOld = builder.accelerationOld;
        shakeMethod = builder.shakeMethod;
        wipePathLength = builder.wipePathLength;
        microDynamicEffect = builder.microDynamicEffect;
        microBtnImg3Jump = builder.microBtnImg3Jump;
        microBtnImg3DlNot = builder.microBtnImg3DlNot;
        microBtnImg3DlIng = builder.microBtnImg3DlIng;
        microBtnImg3DlEnd = builder.microBtnImg3DlEnd;
        microBtnImg3DlPause = builder.microBtnImg3DlPause;
        microBtnImg3DlInstall = builder.microBtnImg3DlInstall;
        mSuperTheme = builder.mSuperTheme;
        mCoupon = builder.mCoupon;
        mSlideTitle = builder.mSlideTitle;
        mapData = builder.mapData;
    }

    /**
     * The getters return the stored values unchanged. Strings may be null or empty depending on
     * whether the instance came from a Builder or from createFromJson.
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getHoverAppearCountDown() {
        return hoverAppearCountDown;
    }

    @Override
    public int getHoverFadeCountDown() {
        return hoverFadeCountDown;
    }

    @Override
    public int getHoverValidPercent() {
        return hoverValidPercent;
    }

    /**
     * NaN when the source JSON had no usable acceleration value; any comparison with NaN is false,
     * so Float.isNaN is the way to detect it.
     */
    @Override
    public float getAcceleration() {
        return acceleration;
    }

    @Override
    public int getAccRecInterval() {
        return accRecInterval;
    }

    @Override
    public String getMainTitle() {
        return mainTitle;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public int getShakeWaitTimeMill() {
        return shakeWaitTimeMill;
    }

    @Override
    public int getAdExposeMeasure() {
        return adExposeMeasure;
    }

    @Override
    public String getTitleTextColor() {
        return titleTextColor;
    }

    @Override
    public int getSlideOffsetAngle() {
        return slideOffsetAngle;
    }

    @Override
    public int getSlideStraightDistance() {
        return slideStraightDistance;
    }

    /**
     * The only long value, read with optLong, so a count-down above the int range is kept.
     */
    @Override
    public long getBrokenWindowAppearCountDown() {
        return brokenWindowAppearCountDown;
    }

    @Override
    public String getBrokenWindowMat() {
        return brokenWindowMat;
    }

    @Override
    public int getBrokenWindowMatWidth() {
        return brokenWindowMatWidth;
    }

    @Override
    public int getBrokenWindowMatHeight() {
        return brokenWindowMatHeight;
    }

    @Override
    public int getBrokenWindowMatDuration() {
        return brokenWindowMatDuration;
    }

    /**
     * 50 only for a Builder that never called setBrokenWindowCachePercent; 0 for JSON without the
     * key.
     */
    @Override
    public int getBrokenWindowCachePercent() {
        return brokenWindowCachePercent;
    }

    @Override
    public int getAccelerationOld() {
        return accelerationOld;
    }

    @Override
    public int getWipePathLength() {
        return wipePathLength;
    }

    @Override
    public int getShakeMethod() {
        return shakeMethod;
    }

    /**
     * Returns the map held by this instance, not a copy.
     */
    @Override
    public Map<String, String> getMicroDynamicEffect() {
        return microDynamicEffect;
    }

    @Override
    public Map<String, String> getMicroBtnImg3Jump() {
        return microBtnImg3Jump;
    }

    @Override
    public Map<String, String> getMicroBtnImg3DlNot() {
        return microBtnImg3DlNot;
    }

    @Override
    public Map<String, String> getMicroBtnImg3DlIng() {
        return microBtnImg3DlIng;
    }

    @Override
    public Map<String, String> getMicroBtnImg3DlEnd() {
        return microBtnImg3DlEnd;
    }

    @Override
    public Map<String, String> getMicroBtnImg3DlPause() {
        return microBtnImg3DlPause;
    }

    @Override
    public Map<String, String> getMicroBtnImg3DlInstall() {
        return microBtnImg3DlInstall;
    }

    /**
     * The stored value is the InteractiveSuperThemeImpl built from the nested JSON text, returned
     * as the wider type.
     */
    @Override
    public InteractiveSuperTheme getSuperTheme() {
        return mSuperTheme;
    }

    @Override
    public InteractiveCoupon getCoupon() {
        return mCoupon;
    }

    @Override
    public String getSlideTitle() {
        return mSlideTitle;
    }

    @Override
    public Map<String, String> getMapData() {
        return mapData;
    }

    @Override
    public String toString() {
        // Lists every field for logging; maps and nested objects appear through their own
        // toString, and null values print as the word null.
        return "InteractiveImpl{" +
                "type=" + type +
                ", hoverAppearCountDown=" + hoverAppearCountDown +
                ", hoverFadeCountDown=" + hoverFadeCountDown +
                ", hoverValidPercent=" + hoverValidPercent +
                ", acceleration=" + acceleration +
                ", accRecInterval=" + accRecInterval +
                ", mainTitle='" + mainTitle + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", shakeWaitTimeMill=" + shakeWaitTimeMill +
                ", adExposeMeasure=" + adExposeMeasure +
                ", titleTextColor=" + titleTextColor +
                ", slideOffsetAngle=" + slideOffsetAngle +
                ", slideStraightDistance=" + slideStraightDistance +
                ", brokenWindowAppearCountDown=" + brokenWindowAppearCountDown +
                ", brokenWindowMat='" + brokenWindowMat + '\'' +
                ", brokenWindowMatWidth=" + brokenWindowMatWidth +
                ", brokenWindowMatHeight=" + brokenWindowMatHeight +
                ", brokenWindowMatDuration=" + brokenWindowMatDuration +
                ", brokenWindowCachePercent=" + brokenWindowCachePercent +
                ", accelerationOld=" + accelerationOld +
                ", shakeMethod=" + shakeMethod +
                ", wipePathLength=" + wipePathLength +
                ", microDynamicEffect=" + microDynamicEffect +
                ", microBtnImg3Jump=" + microBtnImg3Jump +
                ", microBtnImg3DlNot=" + microBtnImg3DlNot +
                ", microBtnImg3DlIng=" + microBtnImg3DlIng +
                ", microBtnImg3DlEnd=" + microBtnImg3DlEnd +
                ", microBtnImg3DlPause=" + microBtnImg3DlPause +
                ", microBtnImg3DlInstall=" + microBtnImg3DlInstall +
                ", mSuperTheme=" + mSuperTheme +
                ", mCoupon=" + mCoupon +
                ", mSlideTitle=" + mSlideTitle +
                ", mapData=" + mapData +
                '}';
    }

    /**
     * Holds all the fields while they are being set. Each setter stores its argument and returns
     * this so calls can chain, and build passes the Builder to the private constructor. Fields
     * never set keep Java defaults (0 or null), except brokenWindowCachePercent, which starts at
     * 50.
     */
    public static final class Builder {
        private int type;
        private int hoverAppearCountDown;
        private int hoverFadeCountDown;
        private int hoverValidPercent;
        private float acceleration;
        private int accRecInterval;
        private String mainTitle;
        private String subTitle;
        private int shakeWaitTimeMill;
        private int adExposeMeasure;
        private String titleTextColor;
        /**
         * The explicit 0 is the same as the Java default.
         */
        private int slideOffsetAngle = 0;
        private int slideStraightDistance = 0;
        private long brokenWindowAppearCountDown;
        private String brokenWindowMat;
        private int brokenWindowMatWidth;
        private int brokenWindowMatHeight;
        private int brokenWindowMatDuration;
        /**
         * Used only when the setter is not called; createFromJson always calls it.
         */
        private int brokenWindowCachePercent = 50;
        private int accelerationOld;
        private int wipePathLength;
        private int shakeMethod;
        private Map<String, String> microDynamicEffect;
        private Map<String, String> microBtnImg3Jump;
        private Map<String, String> microBtnImg3DlNot;
        private Map<String, String> microBtnImg3DlIng;
        private Map<String, String> microBtnImg3DlEnd;
        private Map<String, String> microBtnImg3DlPause;
        private Map<String, String> microBtnImg3DlInstall;
        private InteractiveSuperThemeImpl mSuperTheme;
        private InteractiveCouponImpl mCoupon;
        private String mSlideTitle;
        private Map<String, String> mapData;

        /**
         * Each call creates a new instance from the current field values, so one Builder can
         * produce several instances that share the same map and nested references.
         */
        public InteractiveImpl build() {
            return new InteractiveImpl(this);
        }

        /**
         * Every setter follows the same pattern: store the argument and return this.
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setHoverAppearCountDown(int hoverAppearCountDown) {
            this.hoverAppearCountDown = hoverAppearCountDown;
            return this;
        }

        public Builder setHoverFadeCountDown(int hoverFadeCountDown) {
            this.hoverFadeCountDown = hoverFadeCountDown;
            return this;
        }

        public Builder setHoverValidPercent(int hoverValidPercent) {
            this.hoverValidPercent = hoverValidPercent;
            return this;
        }

        /**
         * No check for NaN or range; the value is stored as given.
         */
        public Builder setAcceleration(float acceleration) {
            this.acceleration = acceleration;
            return this;
        }

        public Builder setAccRecInterval(int accRecInterval) {
            this.accRecInterval = accRecInterval;
            return this;
        }

        public Builder setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setShakeWaitTimeMill(int shakeWaitTimeMill) {
            this.shakeWaitTimeMill = shakeWaitTimeMill;
            return this;
        }

        public Builder setAdExposeMeasure(int adExposeMeasure) {
            this.adExposeMeasure = adExposeMeasure;
            return this;
        }

        public Builder setTitleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setSlideOffsetAngle(int slideOffsetAngle) {
            this.slideOffsetAngle = slideOffsetAngle;
            return this;
        }

        public Builder setSlideStraightDistance(int slideStraightDistance) {
            this.slideStraightDistance = slideStraightDistance;
            return this;
        }

        public Builder setBrokenWindowAppearCountDown(long brokenWindowAppearCountDown) {
            this.brokenWindowAppearCountDown = brokenWindowAppearCountDown;
            return this;
        }

        public Builder setBrokenWindowMat(String brokenWindowMat) {
            this.brokenWindowMat = brokenWindowMat;
            return this;
        }

        public Builder setBrokenWindowMatWidth(int brokenWindowMatWidth) {
            this.brokenWindowMatWidth = brokenWindowMatWidth;
            return this;
        }

        public Builder setBrokenWindowMatHeight(int brokenWindowMatHeight) {
            this.brokenWindowMatHeight = brokenWindowMatHeight;
            return this;
        }

        public Builder setBrokenWindowMatDuration(int brokenWindowMatDuration) {
            this.brokenWindowMatDuration = brokenWindowMatDuration;
            return this;
        }

        /**
         * The value is not limited to a 0 to 100 range here.
         */
        public Builder setBrokenWindowCachePercent(int brokenWindowCachePercent) {
            this.brokenWindowCachePercent = brokenWindowCachePercent;
            return this;
        }

        public Builder setAccelerationOld(int accelerationOld) {
            this.accelerationOld = accelerationOld;
            return this;
        }

        public Builder setWipePathLength(int wipePathLength) {
            this.wipePathLength = wipePathLength;
            return this;
        }

        public Builder setShakeMethod(int shakeMethod) {
            this.shakeMethod = shakeMethod;
            return this;
        }

        /**
         * Stores the map reference itself, so later changes to the map show up in any instance
         * built from this Builder.
         */
        public Builder setMicroDynamicEffect(Map<String, String> microDynamicEffect) {
            this.microDynamicEffect = microDynamicEffect;
            return this;
        }

        public Builder setMicroBtnImg3Jump(Map<String, String> microBtnImg3Jump) {
            this.microBtnImg3Jump = microBtnImg3Jump;
            return this;
        }

        public Builder setMicroBtnImg3DlNot(Map<String, String> microBtnImg3DlNot) {
            this.microBtnImg3DlNot = microBtnImg3DlNot;
            return this;
        }

        public Builder setMicroBtnImg3DlIng(Map<String, String> microBtnImg3DlIng) {
            this.microBtnImg3DlIng = microBtnImg3DlIng;
            return this;
        }

        public Builder setMicroBtnImg3DlEnd(Map<String, String> microBtnImg3DlEnd) {
            this.microBtnImg3DlEnd = microBtnImg3DlEnd;
            return this;
        }

        public Builder setMicroBtnImg3DlPause(Map<String, String> microBtnImg3DlPause) {
            this.microBtnImg3DlPause = microBtnImg3DlPause;
            return this;
        }

        public Builder setMicroBtnImg3DlInstall(Map<String, String> microBtnImg3DlInstall) {
            this.microBtnImg3DlInstall = microBtnImg3DlInstall;
            return this;
        }

        /**
         * Takes the Impl type because toJSONObject needs its toJSONObject method.
         */
        public Builder setSuperTheme(InteractiveSuperThemeImpl superTheme) {
            this.mSuperTheme = superTheme;
            return this;
        }

        public Builder setCoupon(InteractiveCouponImpl coupon) {
            this.mCoupon = coupon;
            return this;
        }

        public Builder setSlideTitle(String slideTitle) {
            this.mSlideTitle = slideTitle;
            return this;
        }

        /**
         * Sets the map written under the mapData key; like the other maps, it is stored by
         * reference.
         */
        public Builder setMapData(Map<String, String> mapData) {
            this.mapData = mapData;
            return this;
        }
    }
}
