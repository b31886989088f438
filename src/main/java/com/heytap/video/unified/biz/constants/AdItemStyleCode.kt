package com.heytap.video.unified.biz.constants

/**
 * The ad server's style code of a mixed ad, the tail of its item type ("mixAd_<styleCode>").
 * The codes the ad SDK turns into its image modes (1 large image, 2 small image, 3 group image,
 * 4 video, 5 app icon, 8 patch video, 15 vertical video, 16 wide large image) keep those numbers;
 * the other styles take the free numbers between them.
 */
enum class AdItemStyleCode(val styleCode: Int) {
    NONE_AD(-1),
    BIG_IMAGE(1),
    SMALL_IMAGE(2),
    GROUP_IMAGE(3),
    HORIZONTAL_VIDEO(4),
    APP_SMALL_ICON(5),
    TOPIC(6),
    TEXT_LINK(7),
    PATCH_VIDEO(8),
    VERTICAL_APP_DOWNLOAD(9),
    HORIZONTAL_APP_DOWNLOAD(10),
    BANNER_IMAGE(11),
    MULTI_PICTURE_CAROUSEL(12),
    PHOTO_TEXT(13),
    VERTICAL_PICTURE(14),
    VERTICAL_VIDEO(15),
    SUPER_LARGE_IMAGE(16),
    ICON(19),
}
