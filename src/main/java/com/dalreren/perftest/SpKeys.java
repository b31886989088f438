/*
 * String keys for stored preferences. Changing a value makes data saved under the old key
 * unreachable.
 */
package com.dalreren.perftest;

public final class SpKeys {
    // 是否已经导入旧的偏好数据
    public static final String IMPORT_OLD_SP_KEY = "import_old_sp";

    // 环境配置Key
    public static final String ENV_CONFIG_KEY = "envconfig";

    // 安全请求https
    public static final String HTTPS_CONFIG_KEY = "https_config";

    public static final String SHOW_LOGIN_STATUS_KEY = "show_login_status";
}
