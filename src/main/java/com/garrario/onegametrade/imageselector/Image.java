package com.garrario.onegametrade.imageselector;

import java.io.Serializable;

/**
 * An image handed to PreviewActivity. Serializable because the list travels in an Intent. type 1
 * means a network image; path is the thumbnail and high_path the full-size picture.
 */
public class Image implements Serializable {
    /**
     * 1 is a network image; no other value is read by the code shown.
     */
    private int type;
    private String path;
    /**
     * Used in preference to path when not empty. A null or empty value makes the preview show the
     * thumbnail.
     */
    private String high_path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHigh_path() {
        return high_path;
    }

    public void setHigh_path(String high_path) {
        this.high_path = high_path;
    }
}
