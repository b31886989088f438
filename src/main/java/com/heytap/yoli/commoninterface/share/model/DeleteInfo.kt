package com.heytap.yoli.commoninterface.share.model

/**
 * An item the user marked as not interesting (the "delete_item" event): which article, at which
 * position of the list.
 */
data class DeleteInfo(
    private val articleId: String? = null,
    private val posId: Int = -1
) {
    fun getArticleId(): String? = articleId

    fun getPosId(): Int = posId
}
