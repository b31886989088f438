/*
 * Describes an app update offered for display and download, with Lombok supplying a builder,
 * no-arg and all-args constructors, and accessors.
 */
package com.heytap.melvalor.response.appupdate;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes fields in declaration order, so reordering them changes its
 * parameters. forceUpdate is a primitive boolean, so it defaults to false when unset.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AppUpdateResponse {

    /**
     * 应用名称
     */
    private String appName;
    /**
     * 图标地址
     */
    private String icon;
    /**
     * 版本名称
     */
    private String appVersionName;
    /**
     * 版本号
     */
    private Integer appVersionCode;
    /**
     * 安装包大小
     */
    private String appSize;
    /**
     * 描述
     */
    private String desc;
    /**
     * 下载地址
     */
    private String downloadUrl;
    /**
     * 是否强制更新
     */
    private boolean forceUpdate;
    /**
     * 提示标题
     */
    private String popupsTitle;
}
