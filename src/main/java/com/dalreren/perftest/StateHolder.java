package com.dalreren.perftest;

/**
 * Start and stop callbacks tied to the owner set through setOwner, which may still be null when
 * they run.
 */
public abstract class StateHolder {

  public void setOwner(StateOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  public StateOwner lifecycleOwner;

  public abstract void onStart();

  public abstract void onStop();
}
