/*
 * Base provider contract for feature services, also holding the route path strings that service
 * interfaces are registered under, such as the player service path.
 */
package com.heytap.longvideo.protocols.framework;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IService extends IProvider {

    /**
     * 短剧内容仓库服务
     */
    String SHORT_DRAMA_REPO_PATH = "/short_drama/service/repo";

    /**
     * 短剧配置上报服务
     */
    String SHORT_DRAMA_REPORT_CONFIG_PATH = "/short_drama/service/config/report";

    /**
     * 听书内容仓库服务
     */
    String VOICE_BOOK_REPO_PATH = "/voice_book/service/repo";

    /**
     * 播放器服务
     */
    String PLAYER_SERVICE_PATH = "/player/service/main";

    /**
     * 青少年模式服务
     */
    String TEEN_MODE_REPO_PATH = "/teen_mode/service/repo";

    void prepare();
}
