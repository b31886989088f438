package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam

interface DrawerContentSource {
    // 从服务端或者缓存获取抽屉里面的数据
    fun loadDrawerContent(drawerInfo: DrawerInfo,queryParam: QueryParam?) :List<UnifiedFeedsContentEntity>?

    // 检查当前条件是否满足抽屉的播放条件
    fun canShowDrawer(drawerInfo: DrawerInfo): Boolean
}
