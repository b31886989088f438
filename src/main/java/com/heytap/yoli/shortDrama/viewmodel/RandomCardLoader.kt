/*
 * Fetches a random drama card from the view model's repository, sending the caller's selections as
 * one id string. The result and that string are then handed to RandomCardUpdate inside
 * runWithDispatcher, using the dispatcher from DispatcherProvider2.
 */
package com.heytap.yoli.shortDrama.viewmodel

import com.heytap.yoli.playlet.data.SelectCardBean
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.RandomCardCallback
import com.dalreren.perftest.runWithDispatcher

/**
 * 随机卡片加载器
 */
internal class RandomCardLoader(val dpSelections: List<SelectCardBean>?, val viewModel: ShortDramaDetailViewModel, private val openfrom: String, private val type: String, private val pageId: String, private val callback: RandomCardCallback) {
     suspend operator fun invoke() {
        // Each selection becomes source_id and the parts are joined with commas, so two selections
        // give "a_1,b_2". A null list sends an empty string.
        val selectedIds = dpSelections?.joinToString(
            separator = ",",
            transform = SelectedIdsFormatter
        ) ?: ""
        val shortDramaDetail = viewModel.repository.getRandomCard(
            openfrom = openfrom,
            fromPage = type,
            selectedIds = selectedIds,
            pageId = pageId
        )
        runWithDispatcher(
            dispatcher = DispatcherProvider2.get(),
            block = { RandomCardUpdate(shortDramaDetail, viewModel, callback, selectedIds)() }
        )
    }

}
