package com.heytap.yoli.component.app;

import static org.junit.Assert.assertFalse;

import com.heytap.yoli.component.stat.bean.PageParams;

import org.junit.Test;

/** A page with extra page params (the Following and channel container pages' kind) and a page id is counted. */
public class ExtendedPageStatisticsTest {

    @Test
    public void pageWithIdIsCounted() {
        ExtendedPageStatistics page = new ExtendedPageStatistics() {
            @Override
            public PageParams extraPageParams() {
                return null;
            }

            @Override
            public String trackPageID() {
                return "page_follow";
            }
        };
        assertFalse(page.skipStat());
    }
}
