// Stand-in for the NearX global-URL SDK (com.oplus.nearx.globalurl), which no registry serves: it
// answers which host serves an area.
package com.oplus.nearx.globalurl.entity;

import java.util.List;

/** The hosts found for the areas asked about. */
public class Response {
    private final List<AreaEntity> areaEntity;

    public Response(List<AreaEntity> areaEntity) {
        this.areaEntity = areaEntity;
    }

    public List<AreaEntity> getAreaEntity() {
        return areaEntity;
    }

    @Override
    public String toString() {
        return "Response{areaEntity=" + areaEntity + "}";
    }
}
