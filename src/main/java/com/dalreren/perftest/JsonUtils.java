package com.dalreren.perftest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.heytap.video.ad.common.entity.result.VideoAdRt;

import org.json.JSONObject;

import java.lang.reflect.Type;

public class JsonUtils {

    /**
     * One mapper per thread, so configuration is built once per thread rather than per call.
     */
    private static ThreadLocal<ObjectMapper> mapperHolder = ThreadLocal.withInitial(() -> createMapper());

    private static ObjectMapper createMapper() {
        ObjectMapper result = new ObjectMapper();
        //忽略未知字段
        result.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        //忽略空属性
        result.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        //小驼峰命名
        result.setPropertyNamingStrategy(PropertyNamingStrategy.LOWER_CAMEL_CASE);

        result.addMixIn(VideoAdRt.class, VideoAdRtMixIn.class);
        // The filter id must match the one the mixin refers to; only adId, adSource, specCode and
        // typeCode of VideoAdRt are written.
        result.setFilterProvider(new SimpleFilterProvider().addFilter("com.heytap.video.ad.common.entity.result.VideoAdRt", SimpleBeanPropertyFilter.filterOutAllExcept("adId", "adSource", "specCode", "typeCode")));
        return result;
    }

    public static ObjectMapper getMapper() {
        return mapperHolder.get();
    }

    public static String toJson(Object o) {
        try {
            return getMapper().writeValueAsString(o);
        } catch (Exception ex) {
            // Any serialization error yields an empty string rather than an exception, so callers
            // cannot tell failure from empty output.
            return "";
        }
    }

    /**
     * The JSON text read as the given type (a Gson TypeToken's type works); null when it does not
     * parse.
     */
    public static Object fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return getMapper().readValue(json, getMapper().getTypeFactory().constructType(type));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A field of a parsed object as text; "" when it is missing or null.
     */
    public static String getString(JSONObject json, String key) {
        return json.isNull(key) ? "" : json.optString(key, "");
    }

    /**
     * A field of a parsed object as a whole number; 0 when it is missing or not a number.
     */
    public static int getInt(JSONObject json, String key) {
        return json.optInt(key, 0);
    }

    /**
     * A field of a parsed object as a number; 0 when it is missing or not a number.
     */
    public static long getLong(JSONObject json, String key) {
        return json.optLong(key, 0L);
    }

    /**
     * A field of a parsed object as text; defValue (which may be null) when it is missing or null.
     */
    public static String getNullableString(JSONObject json, String key, String defValue) {
        return json.isNull(key) ? defValue : json.optString(key, defValue);
    }

    /**
     * A field of a parsed object as text; defValue when it is missing, null or empty.
     */
    public static String getStringOrDefault(JSONObject json, String key, String defValue) {
        String value = getNullableString(json, key, null);
        return value == null || value.isEmpty() ? defValue : value;
    }
}
