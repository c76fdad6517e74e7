/*
 * Plain holder for a version reply: the release's name and code, its notes and its download
 * address. Unlike VersionVo, it has no isforce field.
 */
package com.garrario.onegametrade.utils.down.dialog.bean;

/** Reply of upApp, the version file fetched from a plain URL. */
public class VersionData {
    private String version_name;
    /**
     * Held as an int, so it can be compared numerically with another version code.
     */
    private int version_code;
    private String content;
    private String url;

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
