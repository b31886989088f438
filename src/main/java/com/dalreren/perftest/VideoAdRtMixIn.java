package com.dalreren.perftest;

import com.fasterxml.jackson.annotation.JsonFilter;

/**
 * Jackson mix-in for VideoAdRt (see {@link JsonUtils}): names the property filter that writes
 * only its ad id, source, spec and type codes.
 */
@JsonFilter("com.heytap.video.ad.common.entity.result.VideoAdRt")
public abstract class VideoAdRtMixIn {
}
