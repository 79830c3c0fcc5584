/*
 * Loads ADX native ads through ANative and turns each result into a TAdNativeInfo for the
 * BaseNative pipeline. initNative builds the SDK object once, applies mAdCount and starts a load.
 * The listener then wraps each returned ad with buildNativeInfo, keeps the ads that filter accepts
 * in mNatives, and reports either the kept list or a failure. The wrappers read mNative back when
 * validating material, and registerViewForInteraction hands the app's views to mNative for
 * tracking.
 */
package com.tornetra.adxlibrary.excuter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.hisavana.sdk.api.adx.ANative;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.api.listener.TaRequest;
import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.tornetra.sdk.common.util.DeviceUtil;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.NativeAdWrapper;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.utils.AdUtil;

import java.util.ArrayList;
import java.util.List;

public class AdxNative extends BaseNative {
    private static final String TAG = "AdxNative";

    private ANative mNative;

    public AdxNative(Context context, Network network, int adCount) {
        super(context, network, adCount);
    }

    @Override
    protected void initNative() {
        if (mNative == null) {
            mNative = new ANative(mNetwork.codeSeatId);
            mNative.setAdRequest(new TaRequest.TaRequestBuild().setListener(new AdListener() {
                @Override
                public void onAdLoaded(List<TaNativeInfo> adInfoList) {
                    // A filter result of 0 keeps the ad; if nothing was kept, the last other value
                    // becomes the error code.
                    int filter = TAdErrorCode.AD_FILTER_ERROR_CODE;
                    // For example, if the filter results are 0, 5 and 0, two ads are kept and
                    // adLoaded fires. If the results are 5 and then 7, nothing is kept and the
                    // failure code is 7. An empty list leaves AD_FILTER_ERROR_CODE as the code.
                    for (TaNativeInfo taNativeInfo : adInfoList) {
                        TAdNativeInfo nativeInfo = buildNativeInfo(taNativeInfo);
                        int result = filter(nativeInfo);
                        if (result == 0) {
                            mNatives.add(nativeInfo);
                        } else {
                            filter = result;
                            // Rejected wrappers are released at once, because they never reach
                            // mNatives.
                            AdUtil.release(nativeInfo);
                        }
                    }
                    if (mNatives.size() > 0) {
                        // The whole mNatives list is passed on, not just the ads from this batch.
                        adLoaded(mNatives);
                    } else {
                        adFailedToLoad(new TAdErrorCode(filter, "adx load failed filter"));
                    }
                }

                @Override
                public void onError(TaErrorCode errorCode) {
                    AdLogUtil.Log().w(TAG, "ad load failed, error " + errorCode);
                    adFailedToLoad(new TAdErrorCode(errorCode.getErrorCode(), errorCode.getErrorMessage()));
                }

                @Override
                public void onAdShow() {
                    AdLogUtil.Log().d(TAG, "ad impression");
                    adImpression();
                }

                @Override
                public void onAdClicked(DownUpPointBean downUpPointBean) {
                    adClicked();
                }

                @Override
                public void onAdClosed() {
                    adClosed();
                }
            }).build());
        }
        // The count is set on every call, even for a reused ANative, so a changed mAdCount applies
        // to the next load.
        mNative.setAdCount(mAdCount);
        onNativeAdStartLoad();
    }

    @Override
    protected void onNativeAdStartLoad() {
        // A load already in flight is not restarted.
        if (mNative == null || mNative.isLoading()) {
            return;
        }
        mNative.loadAd(mNetwork.codeSeatId);
        AdLogUtil.Log().d(TAG, "adx native load mPlacementId:" + mNetwork.codeSeatId + " num:" + mAdCount);
    }

    /**
     * Wraps an ADX native ad: its icon and main image by url (and drawable once downloaded). ADX ads carry no
     * texts.
     */
    private TAdNativeInfo buildNativeInfo(TaNativeInfo data) {
        final AdNativeInfo info = new AdNativeInfo();
        // The anonymous wrapper holds data and this adapter, and its checks read the SDK ad
        // through getNativeAd().
        info.setNativeAdWrapper(new NativeAdWrapper<TaNativeInfo>(data, this) {
            @Override
            public boolean isIconValid() {
                return getNativeAd().getIconImage() != null;
            }

            @Override
            public boolean isImageValid() {
                return getNativeAd().getImage() != null;
            }

            @Override
            public Bundle getTrackBundle() {
                return getAdImpl() != null ? getAdImpl().mBundle : null;
            }

            @Override
            public boolean isMaterielValid() {
                // The outer mNative is read on each call, so after destroyAd every wrapper reports
                // its material as invalid.
                return mNative != null && mNative.isAdValid(getNativeAd());
            }

            @Override
            public void destroy() {
                // the only thing held per ad is its images' drawables
                for (AdImage image : new AdImage[]{getNativeAd().getIconImage(), getNativeAd().getImage()}) {
                    if (image != null) {
                        image.setDrawable(null);
                    }
                }
            }
        });
        // Each wrapper gets a fresh ID from DeviceUtil.getUUID() rather than one taken from the
        // SDK ad.
        info.setAdId(DeviceUtil.getUUID());
        // toImage returns null for a missing icon, so the icon may be null, while the image list
        // is never null.
        info.setIcon(toImage(data.getIconImage()));
        List<TAdNativeInfo.Image> imageList = new ArrayList<>();
        if (data.getImage() != null) {
            imageList.add(toImage(data.getImage()));
        }
        info.setImageList(imageList);
        // mAdt, getTtl() and getAdSource() come from the base adapter, so every ad from one load
        // gets the same values.
        info.setAdt(mAdt);
        info.setTtl(getTtl());
        info.setAdSource(getAdSource());
        return info;
    }

    private static AdNativeInfo.Image toImage(AdImage adImage) {
        if (adImage == null) {
            return null;
        }
        AdNativeInfo.Image image = new AdNativeInfo.Image();
        // The drawable may still be null at this point; the url lets NativeAdViewHolder fetch the
        // image later.
        image.setDrawable(adImage.getDrawable());
        image.setUrl(adImage.getImgUrl());
        return image;
    }

    @Override
    public void unregisterView(AdNativeInfo adNativeInfo) {

    }

    /**
     * The container's impression and the click views' clicks are measured and reported by ADX.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdNativeInfo adNativeInfo) {
        // Registration needs a live mNative and a wrapper that holds a TaNativeInfo; anything else
        // skips the SDK call.
        if (mNative != null && adNativeInfo != null && adNativeInfo.getNativeAdWrapper() != null
                && adNativeInfo.getNativeAdWrapper().getNativeAd() instanceof TaNativeInfo) {
            mNative.registerViews(container, clickViews, (TaNativeInfo) adNativeInfo.getNativeAdWrapper().getNativeAd());
        }
        // The trigger is logged whether or not the views were registered.
        logTriggerShow(adNativeInfo);
    }

    /**
     * ADX places its AdChoices mark itself.
     */
    @Override
    public void setChoicesPosition(int choicesPosition) {
    }

    @Override
    protected boolean isNativeBanner() {
        return false;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // mNative is nulled after the base cleanup, so a later initNative creates a new SDK object
        // with a fresh listener.
        if (mNative != null) {
            mNative.destroy();
            mNative = null;
        }
        AdLogUtil.Log().d(TAG, "destroy");
    }
}
