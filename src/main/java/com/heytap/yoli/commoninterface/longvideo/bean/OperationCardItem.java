package com.heytap.yoli.commoninterface.longvideo.bean;

/**
 * The operation card a long-video content carries; its link type tells where the card leads
 * ("1001", "1010", ...).
 */
public class OperationCardItem extends BaseEntity {
    private String linkType;

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }
}
