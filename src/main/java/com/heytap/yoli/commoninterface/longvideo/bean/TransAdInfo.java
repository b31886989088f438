/*
 * Carries ad placement fields, including a Base64 string whose bytes are decoded on demand and
 * cached in a private field. isAdValid accepts the ad only when both adReqId and adPosId are
 * non-empty.
 */
package com.heytap.yoli.commoninterface.longvideo.bean;

import android.util.Base64;

import androidx.annotation.Keep;

@Keep
public class TransAdInfo extends BaseEntity {
    public String id = "";

    public int adMode;//广告形式
    public String adPosId = "";//广告位Id
    public String adModuleId  = "";//广告模板号
    /**
     * 广告透传byte[]数组的base64字符串 {@link #getCommercialAdTransMessage()}
     */
    public String adTransparentByteArray = "";
    /**
     * adTransparentByteArray解码后的byte[] {@link #getCommercialAdTransMessage()}
     */
    private byte[] commercialAdTransMessage;
    /**
     * 广告请求id
     */
    public String adReqId = "";
    /**
     * 广告ecpm
     */
    public int ecpm;
    /**
     * 广告位置
     */
    public int pos;

    /**
     * 获取广告透传byte[]，首次调用时由adTransparentByteArray解码并缓存
     */
    public byte[] getCommercialAdTransMessage() {
        // Decoding happens once. After the cache is filled, later changes to
        // adTransparentByteArray are not reflected, and a null string with no cache returns null.
        // Base64.decode throws IllegalArgumentException on malformed input.
        if (adTransparentByteArray != null && commercialAdTransMessage == null) {
            commercialAdTransMessage = Base64.decode(adTransparentByteArray, Base64.DEFAULT);
        }
        return commercialAdTransMessage;
    }


    /**
     * 判断广告是否有效。
     */
    public boolean isAdValid() {
        //adReqId和adPosId不能为空
        return adReqId != null && !adReqId.isEmpty()
               && adPosId != null && !adPosId.isEmpty();
    }
}
