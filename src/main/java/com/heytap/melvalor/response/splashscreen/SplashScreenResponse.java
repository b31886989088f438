/*
 * Lombok-generated data holder carrying a list of splash screen entries under a single data field.
 */
package com.heytap.melvalor.response.splashscreen;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SplashScreenResponse {
    private List<SplashScreenVO> data;

    public boolean canEqual(Object o) {
        return o instanceof SplashScreenResponse;
    }
}
