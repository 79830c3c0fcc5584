/*
 * Holds application fields for the request in private fields that have setters but no getters, so
 * nothing here reads the values back. installTime is a long and stays 0 until set.
 */
package com.tornetra.common.param;

/**
 * The application part of the cloud-config request.
 */
public class ApplicationDTO {
    private String packageName;
    private long installTime;
    private String version;
    private String sdkVersion;
    private String userAgent;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
