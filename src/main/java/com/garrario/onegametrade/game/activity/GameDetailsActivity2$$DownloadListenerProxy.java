/*
 * Forwards each download-task callback from the Aria scheduler to the matching package-private
 * method on GameDetailsActivity2, and each of those methods refreshes the download button.
 * setListener must run first to supply the activity, because every callback reads that field.
 * onTaskFail drops the exception and passes on only the task.
 */
package com.garrario.onegametrade.game.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class GameDetailsActivity2$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private GameDetailsActivity2 activity;

  @Override
  public void onTaskRunning(DownloadTask task) {
    activity.running(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    activity.taskStop(task);
  }

  @Override
  public void onPre(DownloadTask task) {
    activity.onPre(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    activity.taskStart(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    activity.taskFail(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    activity.taskCancel(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    activity.taskComplete(task);
  }

  @Override
  public void setListener(Object obj) {
    activity = (GameDetailsActivity2) obj;
  }
}
