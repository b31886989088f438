/*
 * Groups converted ad entries with a resource-slot id and a request id; Lombok generates getters,
 * setters, toString, equals and hashCode over the three fields, and addAdTransInfo appends entries
 * to a lazily created list.
 */
package com.heytap.video.ad.common.entity.feedslist;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class FeedsAdInfo implements Serializable {

    private static final long serialVersionUID = 7011793804936867684L;

    /**
     * 广告转换信息
     */
    private List<TransAdInfo> transAdInfos;

    /**
     * 资源位id
     */
    private String adModuleId;

    /**
     * 请求id
     */
    private String adReqId;

    /**
     * Ignores null; the list is created on the first add, so getTransAdInfos returns null until
     * then.
     */
    public void addAdTransInfo(TransAdInfo adTransInfo){
        if(adTransInfo == null){
            return;
        }
        if(transAdInfos == null){
            transAdInfos = new LinkedList<>();
        }
        transAdInfos.add(adTransInfo);
    }

    /**
     * Because this method already exists, Lombok uses it rather than generating one.
     */
    public boolean canEqual(Object other) {
        return other instanceof FeedsAdInfo;
    }
}
