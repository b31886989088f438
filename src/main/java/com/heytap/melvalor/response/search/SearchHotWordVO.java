/*
 * Serializable entry for one hot search word, carrying tag display fields alongside fields that
 * describe a drama, such as title, cover, categories and likes text.
 */
package com.heytap.melvalor.response.search;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SearchHotWordVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String hotWord;
    private Integer showTag;
    private String tagText;
    private String tagColor;

    /**
     * Fields from here on describe a drama rather than the word itself.
     */
    private Integer dramaUuid;
    private String duanjuId;
    private String source;
    private String title;
    private String episodeTotalLikeText;
    private List<String> categories;
    private String coverImageUrl;
    private Integer total;
    private String transparentAlgorithm;
}
