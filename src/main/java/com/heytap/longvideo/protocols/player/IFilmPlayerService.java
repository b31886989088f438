/*
 * Player service contract, registered under the player route path, exposing the current content
 * id.
 */
package com.heytap.longvideo.protocols.player;

import com.heytap.longvideo.protocols.framework.IService;
import com.heytap.yoli.component.app.service.Service;

@Service(path = IService.PLAYER_SERVICE_PATH)
public interface IFilmPlayerService extends IService {

    /**
     * 获取内容id
     */
    String getContentId();

}
