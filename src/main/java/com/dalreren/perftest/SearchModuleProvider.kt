package com.dalreren.perftest

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.yoli.component.stat.bean.PageParams
import com.melvalor.drama.provider.ISearchModuleProvider
import com.melvalor.drama.search.repository.SearchRepository

@Route(path = RouterPaths.SearchRoutes.moduleProviderPath)
class SearchModuleProvider : ISearchModuleProvider {

    /** The hint set last; the search page shows it when a caller gives no word of its own. */
    @Volatile
    private var searchHint: String? = null

    override fun init(context: Context?) {
    }

    /** The search box's dark words from the server; empty when the request fails. */
    override suspend fun getHotWords(): List<String> {
        return SearchRepository().getDarkWords() ?: emptyList()
    }

    override fun setSearchHint(hint: String) {
        searchHint = hint
    }

    /**
     * [hint] is searched at once, with [autoHint] as the search scene; [preKeyword] (else the hint
     * set last) is shown as the box's dark word.
     */
    override fun startSearchActivity(context: Context, hint: String?, autoHint: String?, preKeyword: String?) {
        // ARouter adds FLAG_ACTIVITY_NEW_TASK itself when the context is no activity.
        val postcard = ARouter.getInstance().build(RouterPaths.SearchRoutes.searchMainPagePath)
        hint?.let { postcard.withString(IntentKeys.KEY_SEARCH_RESULT_PARAMS, it) }
        autoHint?.let { postcard.withString(IntentKeys.KEY_SEARCH_RESULT_SCENE_PARAMS, it) }
        (preKeyword ?: searchHint)?.let { postcard.withString(IntentKeys.KEY_SEARCH_DARK_WORDS_PARAMS, it) }
        postcard.navigation(context)
    }

    override fun reportSearchExpose(pageParams: PageParams?, autoHint: String?) {
        SearchWebStatistics.reportBlockedUrl(pageParams, autoHint)
    }
}
