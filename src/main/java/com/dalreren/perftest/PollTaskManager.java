package com.dalreren.perftest;

/**
 * The poll scheduler's side of a polled task.
 */
public final class PollTaskManager {
    private PollTaskManager() {
    }

    /** What the scheduler calls on a task: a poll check, a state change, and cancelling. */
    public interface PollCallback {
        void checkPoll();

        void onStateChanged(boolean isAutoEnter, int channelId);

        void onCancel();
    }
}
