/*
 * Holds one ad's data as a mutable bean with Lombok-generated getters, setters and toString, and
 * it is Serializable.
 */
package com.heytap.video.client.entity.ad;

import com.google.protobuf.ByteString;
import com.heytap.video.client.entity.video.RedPacketInfo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Getter
@Setter
@ToString
public class SdkAdInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String adPosId; // 广告坑位id
    private String adModuleId;
    private Integer pos;
    /**
     * The transparent payload can be held both as a protobuf ByteString and as a raw byte array,
     * and each is set on its own.
     */
    private ByteString adTransparent;
    private byte[] adTransparentByteArray;
    private Integer ecpm;
    private Integer detailIndex;
    private String callbackUrl;
    private RedPacketInfo redPacket;
    private String roomId;
    private String adReqId; // 广告请求id
    /**
     * A primitive int, so it defaults to 0 when never set, while the boxed fields default to null.
     */
    private int adMode;
}
