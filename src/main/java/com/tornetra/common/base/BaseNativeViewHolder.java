/*
 * Subclasses map an ad's headline, body, call-to-action, icon and media views onto the container
 * that getContainer supplies for that ad, and bind the ad itself through setNativeAd. Media views
 * are built per ad by the subclass, while createIconView gives a plain ImageView unless
 * overridden. destroy drops the icon and media views the holder keeps.
 */
package com.tornetra.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tornetra.common.bean.TAdNativeInfo;

/**
 * Binds a native ad's views into the container its network needs.
 */
public abstract class BaseNativeViewHolder {
    /**
     * Set by subclasses and cleared by destroy, so the holder stops referencing them afterwards.
     */
    protected View iconView;
    protected View mediaView;

    public BaseNativeViewHolder() {
    }

    protected View createIconView(Context context) {
        // The default icon is a bare ImageView; a subclass may override this to supply its own
        // view type.
        return new ImageView(context);
    }

    public abstract View getContainer(TAdNativeInfo ad, ViewGroup container);

    public abstract void addContentView(View contentView);

    public abstract void setBodyView(View bodyView);

    public abstract void setCallToActionView(View callToActionView);

    public abstract void setHeadlineView(View headlineView);

    public abstract void setMediaView(View mediaView);

    public abstract void setIconView(View iconView);

    public abstract void setNativeAd(TAdNativeInfo ad);

    protected abstract View createMediaView(Context context, TAdNativeInfo adNativeInfo);

    public abstract View getIconView(Context context);

    public abstract View getMediaView(Context context, TAdNativeInfo adSource);

    public abstract boolean isCachedAdView();

    public void destroy() {
        iconView = null;
        mediaView = null;
    }
}
