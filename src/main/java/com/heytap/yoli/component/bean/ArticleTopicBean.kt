/*
 * An immutable, Serializable topic record in which every field defaults to null or zero, so
 * partial data still builds an instance.
 */
package com.heytap.yoli.component.bean

import java.io.Serializable

data class ArticleTopicBean(
    val id: String? = null,
    val name: String? = null,
    /**
     * 参与数
     */
    val fever: Int = 0,

    /**
     * 属性
     */
    val property: Int = 0,

    /**
     * 激励
     */
    val reward: Int = 0,
    val desc: String? = null,
    val cover: String? = null,
) : Serializable
