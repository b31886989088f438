/*
 * Abstract base that keeps a LifecycleOwner, given through setOwner or the public field, and
 * leaves onStart and onStop to subclasses; nothing here calls them.
 */
package com.dalreren.perftest;

import androidx.lifecycle.LifecycleOwner;

public abstract class StateHolder {

  public void setOwner(LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  public LifecycleOwner lifecycleOwner;

  public abstract void onStart();

  public abstract void onStop();
}
