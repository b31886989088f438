package com.melvalor.drama.provider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service
import com.heytap.yoli.component.stat.bean.PageParams

/**
 * 搜索模块服务接口
 */
@Service(path = "/search/moduleProvider")
interface ISearchModuleProvider : IProvider {

    /**
     * 获取热搜词
     */
    suspend fun getHotWords(): List<String>

    /**
     * 设置搜索hint
     */
    fun setSearchHint(hint: String)

    /**
     * 启动搜索Activity
     */
    fun startSearchActivity(context: Context, hint: String? = null, autoHint: String? = null, preKeyword: String? = null)

    /**
     * 上报搜索埋点
     */
    fun reportSearchExpose(pageParams: PageParams?, autoHint: String?)
}
