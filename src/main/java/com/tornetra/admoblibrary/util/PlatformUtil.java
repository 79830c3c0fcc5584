/*
 * Converts an AdMob NativeAd into the library's common native-ad model, so the rest of the program
 * can render it without the Google types. buildNativeInfo copies the text fields and picks an icon
 * source. It then adds at most one media entry: a ratio-only video slot when the media content has
 * video, otherwise the first static image. The wrapper it attaches pairs the NativeAd with the
 * BaseNative, answers validity and tracking queries, and forwards destroy. getAdRequest supplies a
 * default request for loading.
 */
package com.tornetra.admoblibrary.util;

import android.os.Bundle;
import android.os.Handler;

import com.cloud.tornetra.sdk.common.util.DeviceUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.NativeAdWrapper;
import com.tornetra.common.bean.TAdNativeInfo;

import java.util.ArrayList;
import java.util.List;

public class PlatformUtil {

    public static Handler handler;
    public static List<String> entries = new ArrayList<String>();

    /**
     * Returns null when object is null or is not a NativeAd. Otherwise adt, ttl and the ad source
     * of baseNative are copied onto the result unchanged.
     */
    public static TAdNativeInfo buildNativeInfo(Object object, final int adt, final int ttl, BaseNative baseNative) {
        if (null != object) {
            if (object instanceof NativeAd) {
                final AdNativeInfo info = new AdNativeInfo();
                final NativeAd data = (NativeAd) object;

                // The wrapper methods read from the NativeAd and from info each time they are
                // called, not when the wrapper is built. This is why isImageValid can depend on a
                // list that is assigned further down.
                info.setNativeAdWrapper(new NativeAdWrapper<NativeAd>(data, baseNative) {
                    @Override
                    public boolean isIconValid() {
                        return getNativeAd().getIcon() != null && getNativeAd().getIcon().getDrawable() != null;
                    }

                    @Override
                    public boolean isImageValid() {
                        // A video ad counts as valid here because its single entry holds only an
                        // aspect ratio.
                        return info.getImageList().size() > 0;
                    }

                    @Override
                    public Bundle getTrackBundle() {
                        // When the wrapper has no ad implementation behind it, callers get null
                        // instead of a tracking bundle.
                        if (getAdImpl() != null) {
                            return getAdImpl().mBundle;
                        }
                        return null;
                    }

                    @Override
                    public boolean isMaterielValid() {
                        return true;
                    }

                    @Override
                    public void destroy() {
                        getNativeAd().destroy();
                    }

                });
                // The id comes from DeviceUtil, not from the NativeAd, so two conversions of the
                // same ad get ids from two separate calls.
                info.setAdId(DeviceUtil.getUUID());
                if (data.getHeadline() != null) {
                    info.setTitle(data.getHeadline().toString());
                }
                if (data.getBody() != null) {
                    info.setDescription(data.getBody().toString());
                }
                if (data.getCallToAction() != null) {
                    info.setAdCallToAction(data.getCallToAction().toString());
                }
                if (data.getStarRating() != null) {
                    // The star rating is turned into text by string concatenation, so a rating of
                    // 4.5 becomes "4.5".
                    info.setRating("" + data.getStarRating());
                }
                if (data.getPrice() != null) {
                    info.setSaleprice(data.getPrice());
                }

                // The icon stays null when the ad has none. When it exists, only one source is
                // set: the loaded drawable if present, otherwise the icon URI as a URL string.
                AdNativeInfo.Image icon = null;
                if (data.getIcon() != null) {
                    icon = new AdNativeInfo.Image();
                    if (data.getIcon().getDrawable() != null) {
                        icon.setDrawable(data.getIcon().getDrawable());
                    } else {
                        icon.setUrl(data.getIcon().getUri().toString());
                    }
                }
                info.setIcon(icon);

                List<TAdNativeInfo.Image> imageList = new ArrayList<>();
                VideoController videoController = null;
                // getVideoController is guarded because any exception here is swallowed, and the
                // ad then falls through to the static-image branch.
                if (null != data && null != data.getMediaContent()) {
                    try {
                        videoController = data.getMediaContent().getVideoController();
                    } catch (Exception e) {
                    }
                }
                // The video entry carries only the aspect ratio, for example about 1.78 for 16:9,
                // with no drawable or URL. Playback starts at once, and every registered callback
                // just defers to the default behaviour.
                if (videoController != null && videoController.hasVideoContent()) {
                    AdNativeInfo.Image image = new AdNativeInfo.Image();
                    image.setRatio(data.getMediaContent().getAspectRatio());
                    imageList.add(image);
                    videoController.play();
                    videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoStart() {
                            super.onVideoStart();
                        }

                        @Override
                        public void onVideoPlay() {
                            super.onVideoPlay();
                        }

                        @Override
                        public void onVideoPause() {
                            super.onVideoPause();
                        }

                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                        }

                        @Override
                        public void onVideoMute(boolean isMute) {
                            super.onVideoMute(isMute);
                        }
                    });
                } else if (data.getImages() != null && !data.getImages().isEmpty()) {
                    // Only the first image is used. Its drawable and URL are copied independently,
                    // so either can be absent, and an entry is still added when that first image
                    // is null.
                    AdNativeInfo.Image image = new AdNativeInfo.Image();
                    if (data.getImages().get(0) != null) {
                        image.setDrawable(data.getImages().get(0).getDrawable());
                    }
                    if (data.getImages().get(0) != null && data.getImages().get(0).getUri() != null) {
                        image.setUrl(data.getImages().get(0).getUri().toString());
                    }
                    imageList.add(image);
                }

                // With neither video nor images the list is empty, and isImageValid then reports
                // false.
                info.setImageList(imageList);

                info.setAdt(adt);
                info.setTtl(ttl);
                info.setAdSource(baseNative.getAdSource());
                return info;
            }
        }

        return null;
    }

    /**
     * The request is built with no targeting or extras.
     */
    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
