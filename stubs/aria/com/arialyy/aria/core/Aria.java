/*
 * Stand-in for the Aria download library (com.arialyy.aria), written for the onegametrade project
 * from the app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

/** The entry point: Aria.download(obj) gives the calls on download tasks. */
public class Aria {
    private Aria() {
    }

    /**
     * obj is the object that registers for task events (its class must have a
     * {@code <class>$$DownloadListenerProxy}); when it is a Context, its application's files
     * directory keeps the task records.
     */
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
