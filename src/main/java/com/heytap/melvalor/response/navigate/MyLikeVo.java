/*
 * Serializable wrapper for a single latestLikeName string, nested in MineMenuListResponse.
 */
package com.heytap.melvalor.response.navigate;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The no-args constructor leaves latestLikeName null.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class MyLikeVo implements Serializable {

    /**
     * serial uid
     */
    private static final long serialVersionUID = 1L;

    private String latestLikeName;
}
