/*
 * Turns one selection into "source_id" for joinToString's transform, so source a and id 7 give
 * "a_7".
 */
package com.heytap.yoli.shortDrama.viewmodel

import com.heytap.yoli.playlet.data.SelectCardBean

/**
 * 选择ID格式化器
 */
internal object SelectedIdsFormatter : (SelectCardBean) -> CharSequence {
    override operator fun invoke(selectCardBean: SelectCardBean): CharSequence {
        return "${selectCardBean.data.source}_${selectCardBean.data.id}"
    }
}
