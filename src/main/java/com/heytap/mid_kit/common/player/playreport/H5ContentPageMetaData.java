/*
 * Holds the metadata of an H5 content page, built from a JSON string by parse. Setting the page
 * URL through setPageUrl also derives source from the URL's "openFrom" query parameter and
 * landingpageID from its last path segment. Those two fields therefore depend on the order in
 * which setters run: a later setSource or setLandingpageID replaces the derived value, and a later
 * setPageUrl replaces theirs.
 */
package com.heytap.mid_kit.common.player.playreport;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5ContentPageMetaData implements Serializable {
    private String contentProvider;
    private String landingpageID;
    private String contentList;
    private String source;
    private String mediaID;
    private String mediaName;
    private String guideID;
    private String guideTitle;
    private String guidePosition;
    private String positionType;
    private String pageUrl;

    public static H5ContentPageMetaData parse(String contentPageMeta) {
        // Null or empty input yields null rather than an empty object, so callers must check the
        // result.
        if (contentPageMeta == null || contentPageMeta.length() < 1) {
            return null;
        }
        // Deserializes with fastjson, using a Gson TypeToken only to obtain the reflected target
        // type.
        H5ContentPageMetaData h5ContentPageMetaData = JSON.parseObject(contentPageMeta, new TypeToken<H5ContentPageMetaData>() {
        }.getType());
        return h5ContentPageMetaData;
    }

    /**
     * Returns the run of digits that sits right before a dot followed by at least one more
     * character, so "12345.html" gives "12345" and "page12.x" gives "12". Null, empty, or a string
     * with no such run gives "" rather than null.
     */
    public static String resolveLandingPageId(String mark) {
        String matchResult = "";
        if (!TextUtils.isEmpty(mark)) {
            Pattern pattern = Pattern.compile("(/*(\\d+)\\.(.+))");
            Matcher matcher = pattern.matcher(mark);
            if (matcher.find()) {
                matchResult = matcher.group(2);
            }
        }
        return matchResult;
    }

    public void resolveExtra() {
        // An exception during parsing is swallowed, leaving any field not yet assigned with its
        // earlier value.
        try {
            if (!TextUtils.isEmpty(pageUrl)) {
                // Example: a URL whose last path segment is "678.html" and whose query holds
                // openFrom=feed sets source to "feed" and landingpageID to "678". A URL without
                // openFrom sets source to null.
                Uri uri = Uri.parse(pageUrl);
                source = uri.getQueryParameter("openFrom");
                landingpageID = resolveLandingPageId(uri.getLastPathSegment());
            }
        } catch (Exception e) {
        }
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        // The derived fields are recomputed on every call. A null or empty URL skips resolution
        // and keeps their previous values.
        resolveExtra();
    }

    public String getContentList() {
        return contentList;
    }

    public String getContentProvider() {
        return contentProvider;
    }

    public String getGuideID() {
        return guideID;
    }

    public String getGuidePosition() {
        return guidePosition;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public String getLandingpageID() {
        return landingpageID;
    }

    public String getMediaID() {
        return mediaID;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPositionType() {
        return positionType;
    }

    public String getSource() {
        return source;
    }

    public void setContentList(String contentList) {
        this.contentList = contentList;
    }

    public void setContentProvider(String contentProvider) {
        this.contentProvider = contentProvider;
    }

    public void setGuideID(String guideID) {
        this.guideID = guideID;
    }

    public void setGuidePosition(String guidePosition) {
        this.guidePosition = guidePosition;
    }

    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }

    public void setLandingpageID(String landingpageID) {
        this.landingpageID = landingpageID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
