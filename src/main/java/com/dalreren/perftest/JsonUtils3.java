/*
 * Supplies JSON serialization through one lazily built ObjectMapper per thread. The mapper ignores
 * unknown properties when reading, leaves out null fields when writing, and uses lower camel case
 * names. Three feed entity classes get a shared mix-in, and a named property filter trims a feed
 * list to a fixed set of fields. toJson turns any serialization failure into an empty string.
 */
package com.dalreren.perftest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.heytap.video.ad.common.entity.feedslist.Article;
import com.heytap.video.ad.common.entity.feedslist.Medium;
import com.heytap.video.ad.common.entity.feedslist.TransAdInfo;

public class JsonUtils3 {
    /**
     * Each thread builds its mapper on its first getMapper call and keeps it from then on.
     */
    private static ThreadLocal<ObjectMapper> mapperThreadLocal = ThreadLocal.withInitial(() -> createMapper());

    private static ObjectMapper createMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.LOWER_CAMEL_CASE);
        mapper.addMixIn(Article.class, FeedsMixIn.class).addMixIn(TransAdInfo.class, FeedsMixIn.class).addMixIn(Medium.class, FeedsMixIn.class);
        // The filter is registered under this id and only affects types that declare that filter
        // id; for those, every property outside the listed names is dropped.
        mapper.setFilterProvider(
            new SimpleFilterProvider().addFilter("com.heytap.video.ad.common.entity.feedslist.FeedsList", SimpleBeanPropertyFilter.filterOutAllExcept("id","source","styleType","contentType","medium","name","posId","adPosId","pos","detailIndex","redPacket")));
        return mapper;
    }

    public static ObjectMapper getMapper() {
        return mapperThreadLocal.get();
    }

    public static String toJson(Object obj) {
        try {
            return JsonUtils3.getMapper().writeValueAsString(obj);
        } catch (Exception e) {
            // Callers get "" instead of an exception, so an empty result may mean failure.
            return "";
        }
    }
}
