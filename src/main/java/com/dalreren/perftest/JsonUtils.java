package com.dalreren.perftest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.heytap.video.ad.common.entity.result.VideoAdRt;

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
}
