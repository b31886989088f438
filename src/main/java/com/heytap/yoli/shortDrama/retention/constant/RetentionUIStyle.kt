package com.heytap.yoli.shortDrama.retention.constant

/**
 * 留存UI样式类型
 */
enum class RetentionUIStyle {
    /**
     * 福利 - 待领取V1
     */
    WELFARE_WAITING_CLAIM_V1,
    
    /**
     * 福利 - 待领取V2
     */
    WELFARE_WAITING_CLAIM_V2,
    
    /**
     * 福利 - 可领取V1
     */
    WELFARE_MEET_CLAIM_V1,
    
    /**
     * 福利 - 可领取V2
     */
    WELFARE_MEET_CLAIM_V2
}
