/*
 * Lombok data and builder type for one splash screen entry: an id, image and jump URLs, and a
 * begin and end time.
 */
package com.heytap.melvalor.response.splashscreen;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class SplashScreenVO {
    private Integer id;

    private String imageUrl;

    private String jumpUrl;

    /**
     * Primitive long, so an instance made by the no-args constructor holds 0 here, not null.
     */
    private long beginTime;

    private long endTime;

    public boolean canEqual(Object o) {
        return o instanceof SplashScreenVO;
    }
}
