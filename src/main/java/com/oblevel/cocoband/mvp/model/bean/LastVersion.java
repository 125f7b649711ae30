/*
 * Read-only: with no setters and no constructor, an instance made with new returns 0 and nulls.
 */
package com.oblevel.cocoband.mvp.model.bean;

/**
 * The latest app release the update check answers with.
 */
public class LastVersion {
    private int build;
    private String versionShort;
    private String changelog;
    private String installUrl;

    public int getBuild() {
        return build;
    }

    public String getVersionShort() {
        return versionShort;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getInstallUrl() {
        return installUrl;
    }
}
