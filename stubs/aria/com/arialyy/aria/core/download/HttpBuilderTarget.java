/*
 * Stand-in for the Aria download library (com.arialyy.aria), written for the onegametrade project
 * from the app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.arialyy.aria.core.download;

/** Builds a new task: load(url).setFilePath(path).setExtendField(str).create(). */
public class HttpBuilderTarget {
    private final DownloadEngine engine;
    private final String url;
    private String filePath;
    private String extendField;

    HttpBuilderTarget(DownloadEngine engine, String url) {
        this.engine = engine;
        this.url = url;
    }

    public HttpBuilderTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public HttpBuilderTarget setExtendField(String str) {
        this.extendField = str;
        return this;
    }

    /** Records the task and starts it; returns its id. */
    public long create() {
        // Never -1 here; Aria returns -1 when creation fails.
        return engine.create(url, filePath, extendField);
    }
}
