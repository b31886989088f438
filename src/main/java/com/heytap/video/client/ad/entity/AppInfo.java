/*
 * Describes an app for JSON exchange, with Lombok generating the accessors. Jackson omits null
 * fields on output. Two fields, appDescUrl and token, accept an alternate name on input but are
 * written under their primary name.
 */
package com.heytap.video.client.ad.entity;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AppInfo implements Serializable {
    private Long    appId;        //应用Id
    private String  appName;      //应用名称
    private String  pkgName;      //包名
    /**
     * These are primitives, as is bookStatus, so they are written as 0 when unset, because
     * NON_NULL only drops null values.
     */
    private long    size;
    private int     grade;        //评分
    private String  permissionJump;
    private String  versionName;
    private String  developer;    //开发者
    private String  iconUrl;
    private Integer status;       //应用状态
    private String  shortDesc;    //短描述
    private String  desc;         //描述
    private String  pkgPermiss;   //权限信息
    /**
     * Accepts either appDescUrl or descUrl from JSON and writes appDescUrl.
     */
    @JsonProperty(value = "appDescUrl")
    @JsonAlias(value = "descUrl")
    private String  appDescUrl;
    private String  privacyJump;  //隐私跳转url;
    private int     bookStatus;   //预约状态
    /**
     * Accepts either token or downloadToken on input and writes token.
     */
    @JsonProperty(value = "token")
    @JsonAlias(value = "downloadToken")
    private String  token;
    private Long    dlCount;
    private String  dlDesc;
    
    /**
     * The setter repeats the field's annotations, so deserialization through it also honours the
     * descUrl alias.
     */
    @JsonProperty(value = "appDescUrl")
    @JsonAlias(value = "descUrl")
    public void setAppDescUrl(String appDescUrl) {
        this.appDescUrl = appDescUrl;
    }

    /**
     * The setter carries the same annotations, so downloadToken is also accepted when Jackson sets
     * the value through it.
     */
    @JsonProperty(value = "token")
    @JsonAlias(value = "downloadToken")
    public void setToken(String token) {
        this.token = token;
    }
}
