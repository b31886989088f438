package com.dalreren.perftest;

/** An object that renders itself as text: the ad responses give their JSON. */
public interface Executable {
    String execute();
}
