/*
 * Serializable response grouping a MyLikeVo and a ScrollBannerResponse.
 */
package com.heytap.melvalor.response.navigate;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes myLike then scrollBanner; the no-args one leaves both null.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class MineMenuListResponse implements Serializable {

    /**
     * serial uid
     */
    private static final long serialVersionUID = 1L;

    private MyLikeVo myLike;

    private ScrollBannerResponse scrollBanner;

}
