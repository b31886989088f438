/*
 * Callbacks for a view that shows progress, toggles an indeterminate state, changes visibility and
 * dismisses itself.
 */
package com.dalreren.perftest;

public interface ProgressNotificationView {
  void setProgress(long progress);
  void updateProgress(int flashSpeed, int nextAnimSpeed);
  void setVolumeResource(boolean indeterminate);
  void setViewVisible(int visibility);
  void dismiss();
}
