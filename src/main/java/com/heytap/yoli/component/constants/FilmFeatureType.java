package com.heytap.yoli.component.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 电影或电视剧的 feature 类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FilmFeatureType {
    /**
     * Plain int constants with SOURCE retention; the annotation is gone after compilation, so
     * nothing checks values at runtime.
     */
    int FEATURE = 1;        //正片
    int TRAILER = 2;        //预告片
    int SHORT_FILM = 3;     //短电影
    int EXTRA = 4;          //额外内容
    int PREORDER = 5;       //预告
    int BRANCH_PLOT = 6;    //分支剧情
    int ABSTRACT = 7;       //概述
    int SPECIAL_EDITION = 8;//特别版，如导演剪辑版、抢先版、修复版、不评级版
    int FLOWER = 9;         //花絮
    int GAGS = 10;          //花絮  "搞笑"细分NG为花絮
    /**
     * 10004 is outside the 1 to 14 run and the 99 catch-all, so range checks over those values
     * will not cover it.
     */
    int UGC = 10004;        //花絮  用户上传
    int FRAGMENT = 11;      //花絮
    int SEGMENTATION = 12;  //分段
    int EASTER_EGG = 13;    //彩蛋
    int HIGHLIGHT = 14;     //花絮   重点集数

    int OTHER = 99;         //其他
}
