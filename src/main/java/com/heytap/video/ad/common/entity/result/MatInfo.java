/*
 * Describes one piece of ad material: an id, a URL, and its height and width.
 */
package com.heytap.video.ad.common.entity.result;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Field visibility ANY lets Jackson read and write the private fields directly, without relying on
 * the getters and setters. NON_NULL then drops any field that is still null, so a MatInfo with
 * only matUrl set produces a single property.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MatInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 素材id
     */
    private String matId;

    /**
     * 素材url
     */
    private String matUrl;

    /**
     * 素材的高度
     */
    private Integer height;

    /**
     * 素材宽度
     */
    private Integer width;

    /**
     * Height and width are Integer, not int, so an unset size stays null and is omitted from JSON
     * instead of appearing as 0.
     */
    public Integer getHeight() {
        return this.height;
    }

    public String getMatId() {
        return this.matId;
    }

    public String getMatUrl() {
        return this.matUrl;
    }

    public Integer getWidth() {
        return this.width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public void setMatUrl(String matUrl) {
        this.matUrl = matUrl;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "MatInfo(matId=" + this.getMatId() + ", matUrl=" + this.getMatUrl() + ", height=" + this.getHeight()
                + ", width=" + this.getWidth() + ")";
    }

}
