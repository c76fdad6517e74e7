/*
 * Stand-in for the Aria download library (com.arialyy.aria), written for the onegametrade project
 * from the app's own calls. It is not the real library: only the members the app uses exist.
 */
package com.arialyy.aria.core.download;

/** The record of one download task; it is kept across restarts. */
public class DownloadEntity {
    public static final int STATE_FAIL = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_WAIT = 3;
    public static final int STATE_RUNNING = 4;
    /**
     * Not public here; in Aria STATE_PRE is public.
     */
    static final int STATE_PRE = 5;
    /** Sent with onTaskCancel; the record is no longer kept. */
    public static final int STATE_CANCEL = 7;

    long id;
    String url;
    String filePath;
    /** The extend field given at creation. */
    String str;
    int state = STATE_WAIT;
    long fileSize;
    long currentProgress;
    int percent;
    String convertSpeed = "0b/s";

    DownloadEntity() {
    }

    DownloadEntity copy() {
        DownloadEntity e = new DownloadEntity();
        e.id = id;
        e.url = url;
        e.filePath = filePath;
        e.str = str;
        e.state = state;
        e.fileSize = fileSize;
        e.currentProgress = currentProgress;
        e.percent = percent;
        e.convertSpeed = convertSpeed;
        return e;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getStr() {
        return str;
    }

    public int getState() {
        return state;
    }

    /** Bytes; 0 until the server has answered. */
    public long getFileSize() {
        return fileSize;
    }

    /** Bytes written so far. */
    public long getCurrentProgress() {
        return currentProgress;
    }

    public int getPercent() {
        return percent;
    }

    /** The current speed as text, e.g. "512.0kb/s". */
    public String getConvertSpeed() {
        return convertSpeed;
    }
}
