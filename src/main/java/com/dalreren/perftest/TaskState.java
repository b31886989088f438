/*
 * Read and write access to an integer state, plus a path.
 */
package com.dalreren.perftest;

public interface TaskState {
    int getState();
    void setState(int state);
    String getPath();

}
