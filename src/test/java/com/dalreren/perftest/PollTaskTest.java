package com.dalreren.perftest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PollTaskTest {

    /** forcePoll polls at once, whatever the request gap. */
    @Test
    public void forcePollPolls() {
        int[] polls = {0};
        PollTask task = new PollTask(RuntimeEnvironment.getApplication(), "PollTaskTest") {
            @Override
            public void poll() {
                polls[0]++;
            }
        };
        task.forcePoll();
        assertEquals(1, polls[0]);
    }
}
