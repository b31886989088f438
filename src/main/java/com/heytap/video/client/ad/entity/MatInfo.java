/*
 * Describes one ad material by id, URL, height and width. Jackson reads the fields directly
 * whatever the accessors are, and omits nulls on output.
 */
package com.heytap.video.client.ad.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Getter
@Setter
@ToString
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MatInfo implements Serializable {

    private String matId;
    private String matUrl;
    /**
     * These are boxed types, so an unknown size stays null and is left out of the JSON instead of
     * being written as zero.
     */
    private Integer height;
    private Integer width;

}
