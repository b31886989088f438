/*
 * Carries a single download-link token string, with Lombok generating its getter, setter, equals,
 * hashCode and toString.
 */
package com.heytap.melvalor.response.ad;

import java.io.Serializable;

import lombok.Data;

@Data
public class GetDownloadTokenResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 下载链接token
     */
    private String downloadToken;
}
