package com.dalreren.perftest;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestIdKtTest {

    /** Two requests taking an id one after the other get two ids. */
    @Test
    public void consecutiveRequestsGetDistinctIds() throws Exception {
        String first = RequestIdKtKt.takeRequestId();
        Thread.sleep(2);
        assertNotEquals(first, RequestIdKtKt.takeRequestId());
    }
}
