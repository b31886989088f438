/*
 * Holds a module id and two string-to-string lookup maps, with Lombok generating getters, setters
 * and toString.
 */
package com.heytap.video.client.ad.entity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Getter
@Setter
@ToString
public class AppAdConfigBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String moduleId;

    /**
     * Both maps start empty rather than null, so they stay usable until a setter replaces them.
     */
    private Map<String, String> posIdMap = new HashMap<>();

    private Map<String, String> channelMap = new HashMap<>();

}
