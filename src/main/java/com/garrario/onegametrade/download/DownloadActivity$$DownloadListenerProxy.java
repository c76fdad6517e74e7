/*
 * Receives Aria's task callbacks and forwards each one to the package-private method of the same
 * meaning on DownloadActivity. setListener must run before any callback, or obj is still null when
 * a callback arrives.
 */
package com.garrario.onegametrade.download;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private DownloadActivity obj;

  @Override public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override public void onTaskStop(DownloadTask task) {
    obj.taskStop(task);
  }

  @Override public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  @Override public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is not passed on; taskFail receives only the task.
    obj.taskFail(task);
  }

  @Override public void onTaskCancel(DownloadTask task) {
    obj.taskCancel(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  /**
   * The cast throws ClassCastException if the registered object is not a DownloadActivity.
   */
  @Override public void setListener(Object obj) {
    this.obj = (DownloadActivity) obj;
  }
}
