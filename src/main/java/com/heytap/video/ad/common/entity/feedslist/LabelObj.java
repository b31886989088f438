package com.heytap.video.ad.common.entity.feedslist;

import java.io.Serializable;

/** A label an article shows (download, view and left labels); callers keep it whole, reading no fields. */
public class LabelObj implements Serializable {
    private static final long serialVersionUID = 1L;
}
