/*
 * Stand-in for the Aria download library (com.arialyy.aria), written for the onegametrade project
 * from the app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.arialyy.aria.core.download;

import java.util.List;

/** What Aria.download(obj) returns: the task calls, made on behalf of obj. */
public class DownloadReceiver {
    private final Object obj;
    private final DownloadEngine engine = DownloadEngine.get();

    public DownloadReceiver(Object obj) {
        this.obj = obj;
        engine.bind(obj);
    }

    /** obj gets task events through its {@code <class>$$DownloadListenerProxy} until unRegister. */
    public void register() {
        engine.register(obj);
    }

    public void unRegister() {
        engine.unRegister(obj);
    }

    /** A new task for url. */
    public HttpBuilderTarget load(String url) {
        return new HttpBuilderTarget(engine, url);
    }

    /** The task with this id. */
    public HttpNormalTarget load(long taskId) {
        return new HttpNormalTarget(engine, taskId);
    }

    /** The first task record for url, or null. */
    public DownloadEntity getFirstDownloadEntity(String url) {
        return engine.first(url);
    }

    public List<DownloadEntity> getTaskList() {
        return engine.records(null);
    }

    public List<DownloadEntity> getAllCompleteTask() {
        return engine.records(true);
    }

    public List<DownloadEntity> getAllNotCompleteTask() {
        return engine.records(false);
    }
}
