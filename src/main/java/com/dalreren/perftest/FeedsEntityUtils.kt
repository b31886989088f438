@file:JvmName("FeedsEntityUtils")

package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity

/**
 * The entity as a video article, or null when it is another kind of feed item.
 */
fun UnifiedFeedsContentEntity.asVideoArticle(): UnifiedVideoArticleEntity? = this as? UnifiedVideoArticleEntity
