package com.dramelia.xinhuagolden.bean;

/**
 * Reply of the version check: the latest version, where to download it, what it changes, and
 * whether it is newer than the version that asked.
 */
public class UpdateInfo {
    private String version;
    private String apkUrl;
    private String description;
    /**
     * The reply decides whether an update exists, so the client need not compare version strings
     * itself.
     */
    private boolean newVersion;

    public String getVersion() {
        return version;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isNewVersion() {
        return newVersion;
    }
}
