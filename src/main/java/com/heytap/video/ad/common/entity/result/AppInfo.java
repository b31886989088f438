/*
 * Describes the app an ad promotes. It is filled either by Jackson through the no-argument
 * constructor or by copying most fields from an AppDetail plus a separately supplied download
 * token; Lombok adds accessors, equals, hashCode and toString.
 */
package com.heytap.video.ad.common.entity.result;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalreren.perftest.AppDetail;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

/**
 * Null fields are left out of JSON, but the primitive fields size, grade and bookStatus are always
 * written. token and appDescUrl also read the input keys downloadToken and descUrl.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
@ToString
public class AppInfo implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * 应用Id
     */
    private Long appId;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用包名
     */
    private String pkgName;

    private long size;

    /**
     * 评级
     */
    private int grade;

    /**
     * 拉起授权跳转
     */
    private String permissionJump;

    private String versionName;

    /**
     * 开发者
     */
    private String developer;

    /**
     * 图标地址
     */
    private String iconUrl;

    /**
     * 状态
     */
    private Integer status;


    /**
     * 简短描述
     */
    private String shortDesc;

    /**
     * 描述
     */
    private String desc;

    /**
     * 应用权限
     */
    private String pkgPermiss;

    /**
     * 隐私条款跳转
     */
    private String privacyJump;

    /**
     * 应用包预约状态
     */
    private int bookStatus;

    /**
     * 下载token
     */
    @JsonProperty("token")
    @JsonAlias({"downloadToken"})
    private String token;


    /**
     * 下载次数
     */
    private Long dlCount;
    /**
     * 下载相关描述
     */
    private String dlDesc;

    /**
     * 应用描述地址
     */
    @JsonProperty("appDescUrl")
    @JsonAlias({"descUrl"})
    private String appDescUrl;

    /**
     * Declared explicitly because the copying constructor below suppresses the default one, and
     * Jackson needs a no-argument constructor here.
     */
    public AppInfo() {

    }

    /**
     * Copies fields from app, which must not be null; grade, permissionJump and dlDesc are not
     * copied and keep their defaults of 0 or null.
     */
    public AppInfo(final AppDetail app, final String token) {
        this.appId = app.getAppId();
        this.appName = app.getAppName();
        this.pkgName = app.getPkgName();
        this.size = app.getSize();
        this.privacyJump = app.getPrivacyJump();
        this.versionName = app.getVersionName();
        this.developer = app.getDeveloper();
        this.iconUrl = app.getIconUrl();
        this.status = app.getStatus();
        this.shortDesc = app.getShortDesc();
        this.desc = app.getDesc();
        this.pkgPermiss = app.getPkgPermiss();
        this.bookStatus = app.getBookStatus();
        this.dlCount = app.getDlCount();
        this.appDescUrl = app.getAppDescUrl();
        // The token comes from the caller, not from app.
        this.token = token;
    }
}
