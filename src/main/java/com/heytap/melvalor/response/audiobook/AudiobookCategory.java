/*
 * Serializable category entry of an integer id and a name, kept in lists inside AudiobookVo.
 */
package com.heytap.melvalor.response.audiobook;

import java.io.Serializable;

import lombok.Data;

/**
 * @description 音频类目Vo
 */
@Data
public class AudiobookCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private Integer id;

    /**
     * 名称
     */
    private String name;

}
