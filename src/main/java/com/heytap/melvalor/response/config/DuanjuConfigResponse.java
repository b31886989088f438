/*
 * Response wrapper holding only a HistoryGuide, with Lombok-generated accessors, equals and
 * toString.
 */
package com.heytap.melvalor.response.config;

import com.heytap.melvalor.response.history.HistoryGuide;

import lombok.Data;

@Data
public class DuanjuConfigResponse {
    private HistoryGuide historyGuide;
}
