/*
 * Serializable audiobook tag made of an integer id, a name and the integer id of a category.
 */
package com.heytap.melvalor.response.audiobook;

import java.io.Serializable;

import lombok.Data;

/**
 * @description 音频标签实体类
 */
@Data
public class AudiobookAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String name;

    private Integer categoryId;

}
