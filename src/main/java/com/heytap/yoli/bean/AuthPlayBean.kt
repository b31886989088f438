package com.heytap.yoli.bean

import com.heytap.yoli.commoninterface.longvideo.bean.BaseEntity

/**
 * definitionList stays null until filled, so callers must handle a missing list.
 */
class AuthPlayBean : BaseEntity() {
    //鉴权结果
    var authResult = 0
    //地址
    var url=""
    //试看标识 （默认0）
    var isTrySee = 0
    //当前播放清晰度 默认为0
    var curDefinition =0
    //可选清晰度列表
    var definitionList: ArrayList<Int>? = null
}
