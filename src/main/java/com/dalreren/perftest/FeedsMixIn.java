package com.dalreren.perftest;

import com.fasterxml.jackson.annotation.JsonFilter;

/**
 * Jackson mix-in for the feed-list beans (Article, TransAdInfo, Medium): puts them under the property
 * filter JsonUtils3 registers by this id, so only the filter's listed properties are written.
 */
@JsonFilter("com.heytap.video.ad.common.entity.feedslist.FeedsList")
public interface FeedsMixIn {
}
