// Stand-in for the NearX global-URL SDK (com.oplus.nearx.globalurl), which no registry serves: it
// answers which host serves an area.
package com.oplus.nearx.globalurl;

import com.oplus.nearx.globalurl.entity.Response;

public interface CallBack {
    void invoke(Response response);
}
