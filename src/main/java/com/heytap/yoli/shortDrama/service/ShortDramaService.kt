package com.heytap.yoli.shortDrama.service

/**
 * 首页短剧服务（HomeRepo 预热时创建，尚无接口方法）
 */
interface ShortDramaService
