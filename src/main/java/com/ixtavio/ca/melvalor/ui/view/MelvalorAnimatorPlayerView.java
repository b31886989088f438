/*
 * A player view that will not start while its window lacks focus. It records the refused start
 * instead and replays it the first time focus comes back. pendingStartOnFocus is the only link
 * between start and onWindowFocusChanged.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.AnimatorPlayerView;

import java.util.concurrent.atomic.AtomicBoolean;

public class MelvalorAnimatorPlayerView extends AnimatorPlayerView {
  private AtomicBoolean pendingStartOnFocus = new AtomicBoolean(false);

  public MelvalorAnimatorPlayerView(Context context) {
    super(context);
  }

  public MelvalorAnimatorPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean start() {
    if (!hasWindowFocus()) {
      LogTool.i("MelvalorAnimPlayerView", "start video fail: !hasWindowFocus");
      // Several refused starts still set the flag only once, so focus returning replays one start.
      pendingStartOnFocus.compareAndSet(false, true);
      return false;
    }
    return super.start();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    // When a pending start is used up, super.onWindowFocusChanged is not called for that focus
    // event.
    if(hasWindowFocus && pendingStartOnFocus.compareAndSet(true, false)) {
      LogTool.i("MelvalorAnimPlayerView", "startOnGetFocus");
      this.start();
    } else {
      super.onWindowFocusChanged(hasWindowFocus);
    }
  }
}
