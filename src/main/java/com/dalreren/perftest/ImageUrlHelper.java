/*
 * Picks a cover image URL: a non-empty server cover wins over the original URL, and only when both
 * are empty is a resize query added to the GIF URL.
 */
package com.dalreren.perftest;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.heytap.yoli.component.utils.CoverImageSizeFactor;

public class ImageUrlHelper {

    @SuppressLint("DefaultLocale")
    public static String buildResizedUrl(int value, int flag, String url, CoverImageSizeFactor factor) {
        // Appends only when value and flag share a set bit and no "?x-ocs-process" is present, so
        // the query is never added twice. For example, value 5 with flag 4 appends, and value 1
        // with flag 4 does not. url must be non-null here.
        if ((value & flag) != 0) {
            if (!url.contains("?x-ocs-process")) {
                int width = CoverImageSizes.getWidth(factor);
                url = url + String.format("?x-ocs-process=image/resize," +
                        "m_mfit,w_%d,limit_1/format,webp&x-ocs-fallback=true", width);
            }
        }
        return url;
    }
    /**
     * 如果后台有返回 ossCover
     * 则使用后台返回的ossCover作为封面Url
     * 否则使用oriUrl
     * 两者都为空时使用OSS裁剪逻辑
     **/
    public static String chooseUrl(int flag, int value, String gifUrl, String oriUrl, String ossCover, CoverImageSizeFactor factor) {
        String url = ImageUrlHelper.pickUrl(oriUrl, ossCover);
        if (TextUtils.isEmpty(url)) {
            url = ImageUrlHelper.buildResizedUrl(flag, value, gifUrl, factor);
        }
        return url;
    }

    public static String pickUrl(String oriUrl,
                                 String ossUrl) {
        return TextUtils.isEmpty(ossUrl) ? oriUrl : ossUrl;
    }

    /**
     * The suffix test is case-sensitive, so "a.GIF" is not a GIF; isWebp behaves the same way.
     */
    public static boolean isGif(String imageUrl) {
        return !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(".gif");
    }

    public static boolean isWebp(String imageUrl) {
        return !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(".webp");
    }
}
