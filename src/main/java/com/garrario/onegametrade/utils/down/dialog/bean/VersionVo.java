package com.garrario.onegametrade.utils.down.dialog.bean;

/**
 * Reply of getVersion. isforce 1 makes the update mandatory: the app exits when the dialog closes.
 */
public class VersionVo {
    private String version_name;
    /**
     * Held as an int, unlike version_name, which is a display String.
     */
    private int version_code;
    /** Release notes shown in the dialog. */
    private String content;
    /** Where the new apk is downloaded from. */
    private String url;
    /**
     * Only 1 forces the update. An isforce that is never set stays 0, which does not force it.
     */
    private int isforce;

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

    public int getIsforce() {
        return isforce;
    }

    public void setIsforce(int isforce) {
        this.isforce = isforce;
    }
}
