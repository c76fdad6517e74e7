/*
 * Stand-in for the Aria download library (com.arialyy.aria), written for the onegametrade project
 * from the app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.arialyy.aria.core.download;

/** An existing task: load(id).stop() / resume() / cancel(removeFile). */
public class HttpNormalTarget {
    private final DownloadEngine engine;
    private final long id;

    HttpNormalTarget(DownloadEngine engine, long id) {
        this.engine = engine;
        this.id = id;
    }

    public void stop() {
        engine.stop(id);
    }

    /** Goes on from where the file stopped. */
    public void resume() {
        engine.resume(id);
    }

    /** Deletes the task record, and the file too when removeFile is true. */
    public void cancel(boolean removeFile) {
        engine.cancel(id, removeFile);
    }
}
