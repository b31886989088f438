package com.heytap.video.ad.common.entity.feedslist;

import java.io.Serializable;

/** A reason a reader may give for filtering an article out; callers keep it whole, reading no fields. */
public class ReasonObj implements Serializable {
    private static final long serialVersionUID = 1L;
}
