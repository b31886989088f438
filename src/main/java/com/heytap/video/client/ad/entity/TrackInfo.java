/*
 * Pairs a type code with a list of URLs. Jackson reads the fields directly and omits null values
 * on output.
 */
package com.heytap.video.client.ad.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
@ToString
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TrackInfo implements Serializable {

    private Integer type;
    private List<String> urls;

    /**
     * Keeps the list reference it is given rather than copying it, so later changes to that list
     * show up here.
     */
    public TrackInfo(Integer type, List<String> urls) {
        this.type = type;
        this.urls = urls;
    }

    /**
     * This no-argument constructor lets Jackson create the object before it fills in the fields.
     */
    public TrackInfo() {
    }
}
