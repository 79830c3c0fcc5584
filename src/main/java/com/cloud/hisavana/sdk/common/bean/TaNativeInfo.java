/*
 * Holds the icon and main image of one native ad. Either may be null, and the loader finds the ad
 * through the main image first, then the icon.
 */
package com.cloud.hisavana.sdk.common.bean;

/**
 * A native ad as handed to the app: its icon and main image.
 */
public class TaNativeInfo {
    private AdImage iconImage;
    private AdImage image;

    public AdImage getIconImage() {
        return iconImage;
    }

    public void setIconImage(AdImage iconImage) {
        this.iconImage = iconImage;
    }

    public AdImage getImage() {
        return image;
    }

    public void setImage(AdImage image) {
        this.image = image;
    }
}
