package com.dalreren.perftest

/**
 * Default implementations of the [PlayableContent] members, for implementations to call. Like
 * [PlayableDefaults], but a content entry always answers with a string, never null.
 */
object PlayableContentDefaults {

    @JvmStatic
    fun getContentId(content: PlayableContent): String = content.getId().orEmpty()

    @JvmStatic
    fun getCoverUrl(content: PlayableContent): String = PlayableDefaults.getCoverUrl(content)

    @JvmStatic
    fun getSourceSite(content: PlayableContent): String = PlayableDefaults.getSourceSite(content).orEmpty()

    @JvmStatic
    fun getPlayResTitle(content: PlayableContent): String = content.title.orEmpty()

    @JvmStatic
    fun isValidPlayable(content: PlayableContent): Boolean =
        content.isPlayable && PlayableDefaults.isValidPlayable(content)

    @JvmStatic
    fun isSamePlayable(content: PlayableContent, other: Playable?): Boolean =
        PlayableDefaults.isSamePlayable(content, other)

    @JvmStatic
    fun isPreview(content: PlayableContent): Boolean = PlayableDefaults.isPreview(content)

    /**
     * The id, else the list item id.
     */
    @JvmStatic
    fun getPlayableKey(content: PlayableContent): String =
        content.getId()?.takeIf { it.isNotEmpty() } ?: content.itemID
}
