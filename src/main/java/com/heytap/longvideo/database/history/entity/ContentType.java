/*
 * Maps content-type code strings to localized display names: each constant pairs a string resource
 * id with its code, and getName scans the constants for a code match and resolves that resource
 * through the context held by ContextListenerHub.
 */
package com.heytap.longvideo.database.history.entity;

import androidx.annotation.StringRes;

import com.dalreren.perftest.ContextListenerHub;

public enum ContentType {

    MOVIE(R.string.content_type_movie, "movie"),
    TV(R.string.content_type_tv, "tv"),
    COMIC(R.string.content_type_comic, "comic"),
    SHOW(R.string.content_type_show, "show"),
    KIDS(R.string.content_type_kids, "kids"),
    DOC(R.string.content_type_doc, "doc"),
    SPORTS(R.string.content_type_sports, "sports"),
    GAME(R.string.content_type_game, "game"),
    NEWS(R.string.content_type_news, "news"),
    ENT(R.string.content_type_ent, "ent"),
    LIFE(R.string.content_type_life, "life"),
    FASHION(R.string.content_type_fashion, "fashion"),
    MUSIC(R.string.content_type_music, "music"),
    EDU(R.string.content_type_edu, "edu"),
    FINANCE(R.string.content_type_finance, "finance"),
    TEC(R.string.content_type_tec, "tec"),
    TOUR(R.string.content_type_tour, "tour"),
    CAR(R.string.content_type_car, "car"),
    BABY(R.string.content_type_baby, "baby"),
    FUNNY(R.string.content_type_funny, "funny"),
    FAMILY(R.string.content_type_family, "family"),
    CULTURE(R.string.content_type_culture, "culture"),
    ORIGIN(R.string.content_type_origin, "origin"),
    /**
     * The code for CHASING_AD is "sdkAd", not its lowercase constant name, so lookups must use
     * this string.
     */
    CHASING_AD(R.string.content_type_chasing_ad, "sdkAd"),
    UGC(R.string.content_type_ugc, "ugc");


    @StringRes
    private final int nameResId;
    private final String type;

    ContentType(@StringRes int nameResId, String type) {
        this.nameResId = nameResId;
        this.type = type;
    }

    /**
     * A linear scan with an exact, case-sensitive match: getName("tv") returns the text of
     * content_type_tv, while "TV", null or an unknown code returns ""; a match needs
     * ContextListenerHub to already hold a context.
     */
    public static String getName(String contentType) {
        for (ContentType value : ContentType.values()) {
            if (value.getType().equals(contentType)) {
                return ContextListenerHub.getInstance().getContext().getString(value.nameResId);
            }
        }
        return "";
    }

    public String getType() {
        return type;
    }

}
