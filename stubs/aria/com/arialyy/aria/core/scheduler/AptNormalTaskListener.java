/*
 * Stand-in for the Aria download library (com.arialyy.aria), written for the onegametrade project
 * from the app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.arialyy.aria.core.scheduler;

/**
 * Base of the {@code <class>$$DownloadListenerProxy} classes the app ships. Aria makes one proxy
 * per registered object, hands it the object through setListener, and calls these methods on the
 * main thread.
 */
public abstract class AptNormalTaskListener<TASK> {

    /** The task was taken up and is about to connect. */
    public void onPre(TASK task) {
    }

    /** The server answered; the file size is known. */
    public void onTaskStart(TASK task) {
    }

    /** Progress while the file comes in. */
    public void onTaskRunning(TASK task) {
    }

    public void onTaskStop(TASK task) {
    }

    public void onTaskFail(TASK task, Exception e) {
    }

    /** The task was deleted; its record is gone. */
    public void onTaskCancel(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void setListener(Object obj) {
    }
}
