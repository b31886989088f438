package com.heytap.yoli.shortDrama.retention.constant

/**
 * 留存内容类型枚举
 */
enum class RetentionContentType {
    /**
     * 推荐短剧
     */
    RECOMMEND,
    
    /**
     * 福利
     */
    WELFARE
}
