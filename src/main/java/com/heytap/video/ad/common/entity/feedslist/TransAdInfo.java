package com.heytap.video.ad.common.entity.feedslist;

import com.google.protobuf.ByteString;
import com.heytap.video.client.enums.VideoItemTypeEnum;
import com.dalreren.perftest.FeedItem;
import com.dalreren.perftest.RoomFeedItem;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Serializable ad entry that also implements the FeedItem and RoomFeedItem interfaces, so it can
 * be placed among other feed entries. Lombok generates the getters, setters and toString. Its
 * location is stored in the pos field, and its feed type is the code of VideoItemTypeEnum.SDK_AD.
 * adMode is a primitive int, so it reads 0 until it is set, while every other field starts out
 * null.
 */
@Getter
@Setter
@ToString
public class TransAdInfo implements Serializable, FeedItem, RoomFeedItem {
    private static final long serialVersionUID = 1L;
    private String id;
    private String adPosId;
    private String adModuleId;
    private Integer pos;
    private ByteString adTransparent;
    private byte[] adTransparentByteArray;
    private Integer ecpm;
    private Integer detailIndex;
    private String callbackUrl;
    private RedPacketInfo redPacket;
    private String roomId;
    private AdInfoReq adInfoReq;
    private String adReqId;
    private int adMode;

    /**
     * Reads pos directly, so getLocation and getPos always return the same value.
     */
    @Override
    public Integer getLocation() {
        return pos;
    }

    /**
     * Writes through the Lombok setter for pos, so a location set through either interface is the
     * pos field.
     */
    @Override
    public void setLocation(Integer integer) {
        setPos(integer);
    }

    /**
     * Returns the same fixed code for every instance, whatever the field values are.
     */
    @Override
    public String feedType() {
        return VideoItemTypeEnum.SDK_AD.getCode();
    }
}
