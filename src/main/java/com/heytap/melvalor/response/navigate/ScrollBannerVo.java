/*
 * Serializable banner item with an id, an image URL and a jump URL.
 */
package com.heytap.melvalor.response.navigate;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes id, imageUrl, then jumpUrl; the no-args one leaves all three
 * null.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ScrollBannerVo implements Serializable {

    /**
     * serial uid
     */
    private static final long serialVersionUID = 1L;

    private Integer id;

    private String imageUrl;

    private String jumpUrl;

}
