package com.heytap.common.image.constant;

/**
 * Which part of a picture is kept when it is cut to a target ratio: its start, its middle, or its
 * end.
 */
public enum CutType {
    START,
    CENTER,
    END
}
