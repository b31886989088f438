/*
 * Holds six encoded string values, which are kept here only in encoded form, and the fixed region
 * code "CN".
 */
package com.dalreren.perftest

/**
 * 应用常量配置
 */
object AppConstants2 {
    // 编码后的字符串常量
    const val ENCODED_VALUE_B = "`||x2''{mk}zm&xiq%|m{|;&\u007fifqgd&kge"
    const val ENCODED_VALUE_C = "`||x2''xiq&xiq%|m{|&\u007fifqgd&kge"
    const val ENCODED_VALUE_D = "`||x{2''fi|a~mxiq&cmcm&kf"
    const val ENCODED_VALUE_E = "`||x{2''fi|a~mxiq&cmcm&kf"
    const val ENCODED_VALUE_F = "`||x{2''xzm%fi|a~mxiq&cmcm&kf"
    const val ENCODED_VALUE_G = "`||x2''xiq%kdamf|%xzm{{}zm%kf%lm~&\u007fifqgd&kge"

    // 地区码常量
    const val REGION_CODE = "CN"
}
