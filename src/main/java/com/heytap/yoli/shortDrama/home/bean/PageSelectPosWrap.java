/*
 * Process-wide holder of the current and the previous selected page position, created lazily with
 * double-checked locking on a volatile field.
 */
package com.heytap.yoli.shortDrama.home.bean;

import java.io.Serializable;

public class PageSelectPosWrap implements Serializable {
    private static volatile PageSelectPosWrap instance = null;
    public int curentPos = 0;
    public int lastPos = 0;

    private PageSelectPosWrap() {
    }

    public void setPos(int pos) {
        // The old current position becomes the last position before it is overwritten, so
        // setPos(3) after setPos(1) leaves last 1 and current 3.
        lastPos = curentPos;
        this.curentPos = pos;
    }

    public int getCurentPos() {
        return curentPos;
    }

    public int getLastPos() {
        return lastPos;
    }

    public static PageSelectPosWrap getInstance() {
        if (instance == null) {
            synchronized (PageSelectPosWrap.class) {
                if (instance == null) {
                    instance = new PageSelectPosWrap();
                }
            }
        }
        return instance;
    }
}
