/*
 * Collects device attributes in private fields that are only ever written through setters; there
 * are no getters. Each setter stores its argument as given, without validation or conversion, so
 * callers must pass values already in the form the request expects.
 */
package com.tornetra.common.param;

/**
 * The device part of the cloud-config request.
 */
public class DeviceDTO {
    /**
     * An integer code like osType; every numeric field here stays 0 until its setter is called.
     */
    private int type;
    private String brand;
    private String model;
    private String maker;
    private int osType;
    private String osVersion;
    private String language;
    /**
     * String fields stay null until set, so an absent value is null rather than empty.
     */
    private String networkConnectionType;
    private String operatorType;
    private String ipAddress;
    private String gaidNewAES;
    private String mac;
    private String imsi;
    private String imeiSha1;
    private String imeiMd5;
    private String androidIdSha1;
    private String androidIdMd5;
    /**
     * Screen width, height and density default to 0, which cannot be told apart from a real zero.
     */
    private int screenWidth;
    private int screenHeight;
    private float screenDensity;

    public void setType(int type) {
        this.type = type;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNetworkConnectionType(String networkConnectionType) {
        this.networkConnectionType = networkConnectionType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setGaidNewAES(String gaidNewAES) {
        this.gaidNewAES = gaidNewAES;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setImeiSha1(String imeiSha1) {
        this.imeiSha1 = imeiSha1;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public void setAndroidIdSha1(String androidIdSha1) {
        this.androidIdSha1 = androidIdSha1;
    }

    public void setAndroidIdMd5(String androidIdMd5) {
        this.androidIdMd5 = androidIdMd5;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }
}
