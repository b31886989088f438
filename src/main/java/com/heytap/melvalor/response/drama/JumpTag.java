/*
 * Tag label with text color, background color and jump URL, used in DuanjuInfoVo.jumpTags.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;

import lombok.Data;

@Data
public class JumpTag implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tag;

    private String textColor;

    private String bgColor;

    private String jumpUrl;
}
