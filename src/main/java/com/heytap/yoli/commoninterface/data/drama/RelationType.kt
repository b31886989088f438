/*
 * Maps each relation kind to the string name held in typeName.
 */
package com.heytap.yoli.commoninterface.data.drama

/**
 * 关联类型
 */
enum class RelationType(val typeName: String) {

  /**
   * 短剧剧集
   */
  LIKE_EPISODE("likeEpisode"),


  LIKE_MATERIAL("likeMaterial")
}
