/*
 * Plain holder for a new version's dialog text, download url, version name and force flag, read by
 * VersionHelper.check.
 */
package com.mitevex.train.edu.app.myversion;

/**
 * 新版本信息
 */
public class Version {
    private String title;
    private String message;
    /**
     * Passed to DownUtil as the address to download the APK from.
     */
    private String url;
    /**
     * When true, the update dialog cannot be cancelled and gets no cancel button.
     */
    private boolean force;
    private String versionName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
