/*
 * Holds one download row as plain mutable values with no logic, so nothing keeps percent, progress
 * and size in step; whoever fills a row must copy all of them together.
 */
package com.garrario.onegametrade.download;

/**
 * A row of the download screen: a copy of an Aria DownloadEntity's values plus the row's selection
 * in edit mode.
 */
public class MyDownloadEntity {
    /** Aria's DownloadEntity.STATE_* value. */
    private int state;
    /** The extend field: DownloadExtendBean JSON. */
    private String str;
    private long id;
    private long fileSize;
    private long currentProgress;
    /**
     * Stored as given rather than derived from currentProgress and fileSize; 512 of 2048 shows as
     * 25 only if the filler computes it.
     */
    private int percent;
    /**
     * Kept as text for display; nothing here parses or formats it.
     */
    private String convertSpeed;
    private String downloadPath;
    /**
     * Defaults to false, so every new row starts unselected; it is the one field not copied from
     * the download record.
     */
    private boolean selecte;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getConvertSpeed() {
        return convertSpeed;
    }

    public void setConvertSpeed(String convertSpeed) {
        this.convertSpeed = convertSpeed;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public boolean isSelecte() {
        return selecte;
    }

    public void setSelecte(boolean selecte) {
        this.selecte = selecte;
    }
}
