/*
 * Drives one banner through its life. The constructor wires the placement loader to the same
 * callback this class fires and makes the image renderer. canRequest defers to the loader, and
 * onAdsReceived keeps the first ad and has the renderer cache its image. show asks the renderer
 * for the drawable, and bindAdImage fills the container; destroy tears down the base load, the
 * loader and the views.
 */
package com.cloud.hisavana.sdk.image.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cloud.hisavana.sdk.ad.base.BaseAdLoader;
import com.cloud.hisavana.sdk.api.config.AdsConfig;
import com.cloud.hisavana.sdk.api.view.AAdChoicesView;
import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.callback.AdCallback;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.loader.PlacementAdLoader;

import java.util.List;

/**
 * Banner ad behind ABannerView: loads through the placement loader, caches the image with
 * NativeImageRenderer, and on show renders it (with its AdChoices mark) into the given view.
 */
public class AdContainer extends BaseAdLoader {
    private final Context context;
    private final ViewGroup container;
    private final PlacementAdLoader placementLoader;
    private final NativeImageRenderer renderer;
    private AdsDTO adsDto;

    public AdContainer(Context context, ViewGroup container, String placementId) {
        super(Constants.AdType.BANNER, placementId);
        this.context = context;
        this.container = container;
        placementLoader = new PlacementAdLoader(placementId);
        // The loader reports to the same callback that getAdListener returns and that this class
        // fires onAdShow and onAdClicked on.
        placementLoader.setListener(adCallback);
        renderer = new NativeImageRenderer(this);
    }

    @Override
    protected boolean canRequest() {
        // Passes the base class's positionId; the loader decides whether a request goes out, and
        // its answer is returned as is.
        return placementLoader.requestAds(positionId);
    }

    @Override
    protected void onAdsReceived(List<AdsDTO> adBeans) {
        // The first ad is the banner; it counts as loaded once its image is cached.
        adsDto = adBeans.get(0);
        // Expects at least one ad in the list; only the first is kept and rendered.
        renderer.renderAdImages();
    }

    @Override
    public int getSeatType() {
        return Constants.AdType.BANNER;
    }

    public AdsDTO getAdsDto() {
        return adsDto;
    }

    public AdCallback getAdListener() {
        return adCallback;
    }

    public void show() {
        // Nothing is shown without an ad and a finished load. A fallback load (loadDefault) skips
        // the validity check; otherwise the ad must still pass AdsConfig.isAdValid.
        if (adsDto == null || !adLoaded || (!loadDefault && !isAdValid())) {
            AdLogUtil.LOG.w("banner ad not condition to show");
            return;
        }
        renderer.loadImageDrawable();
    }

    /**
     * Puts the downloaded image into the view, with the AdChoices mark at its top end.
     */
    public void bindAdImage(AdImage adImage) {
        if (adImage == null || adsDto == null) {
            return;
        }
        // Earlier content is removed first, so repeated binds leave just one image and one
        // AdChoices mark.
        container.removeAllViews();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage.attachView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes to the loader first, with the other two arguments null, and the
                // listener hears of it afterwards.
                placementLoader.handleAdClick(context, null, adsDto, null);
                adCallback.onAdClicked(null);
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AAdChoicesView adChoicesView = placementLoader.getAdChoicesView(context, adsDto);
        if (adChoicesView != null) {
            ((RelativeLayout.LayoutParams) adChoicesView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_END);
            container.addView(adChoicesView);
        }
        // Fires on every successful bind, after the views are added.
        adCallback.onAdShow();
    }

    public double getBidPrice() {
        // 0 until an ad has arrived.
        return adsDto != null ? adsDto.getBidPrice() : 0.0;
    }

    public boolean isAdValid() {
        return AdsConfig.isAdValid(adsDto);
    }

    public void setPlacementId(String placementId) {
        // Both the base slot code and the loader switch, so later requests use the new placement.
        adSlotCode = placementId;
        placementLoader.setPlacementId(placementId);
    }

    public void destroy() {
        // The base load is cancelled before the loader is destroyed and the views are cleared.
        cancel();
        placementLoader.destroy();
        container.removeAllViews();
    }
}
