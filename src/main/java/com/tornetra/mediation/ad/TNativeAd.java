/*
 * Native ad unit: NativeCacheHandler loads the ads and hands them to the listener's onLoad(list),
 * and bindNativeView later puts one of them on screen. The registry maps the ad's source to a
 * network-specific view-holder class. The holder supplies a container, takes the views filled from
 * the ViewBinder's layout, and keeps them between binds. The finished container goes into the
 * app's TAdNativeView and is registered with the network for clicks. The optional TemplateStyle is
 * applied to each newly inflated layout.
 */
package com.tornetra.mediation.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.view.TIconView;
import com.tornetra.mediation.R;
import com.tornetra.mediation.handler.CacheHandler;
import com.tornetra.mediation.handler.nativead.NativeCacheHandler;
import com.tornetra.mediation.provider.AdProviderRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ads: the listener's onLoad(list) hands over the loaded ads, bindNativeView shows one in the app's layout
 * through its network's native view holder.
 */
public class TNativeAd extends TBaseAd<BaseNative> {
    /**
     * Reused while ads come from the same network, and released in destroy.
     */
    private BaseNativeViewHolder mViewHolder;
    private TemplateStyle mTemplateStyle;

    public TNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    protected CacheHandler createCacheHandler() {
        return new NativeCacheHandler(mAdUnitId, mAdRequestBody);
    }

    public void setTemplateStyle(TemplateStyle templateStyle) {
        mTemplateStyle = templateStyle;
    }

    /**
     * Inflates the binder's layout into the network's container, fills its title, description, icon and media
     * views from the ad, and puts the container into adView.
     */
    public void bindNativeView(TAdNativeView adView, TAdNativeInfo adInfo, ViewBinder viewBinder) {
        // Missing input returns quietly, and no listener is told.
        if (adView == null || adInfo == null || viewBinder == null || adInfo.getNativeAdWrapper() == null) {
            return;
        }
        try {
            Class<? extends BaseNativeViewHolder> clz = AdProviderRegistry.getInstance().getNativeViewHolderClasses()
                    .get(AdProviderRegistry.getSourceKey(adInfo.getAdSource()));
            // A source with no registered holder class is not bound.
            if (clz == null) {
                return;
            }
            // one holder per network: it keeps the views it bound
            if (mViewHolder == null || mViewHolder.getClass() != clz) {
                mViewHolder = clz.newInstance();
            }
            // When the holder reports its cached view, nothing is inflated, and only the ad is set
            // again below.
            View container = mViewHolder.getContainer(adInfo, adView);
            // Title, description and icon become clickable. The media view is not added here.
            List<View> clickViews = new ArrayList<>();
            if (!mViewHolder.isCachedAdView()) {
                // contextMode 0, the builder's default, inflates with the view's own context; any
                // other value uses the application context.
                Context context = viewBinder.contextMode == 0 ? adView.getContext() : adView.getContext().getApplicationContext();
                // attachToRoot is false, so the content takes the container's layout params and is
                // added later through addContentView.
                View content = LayoutInflater.from(context).inflate(viewBinder.layoutId, (ViewGroup) container, false);
                // A view the layout lacks is skipped and not made clickable.
                TextView title = content.findViewById(viewBinder.titleId);
                if (title != null) {
                    title.setText(adInfo.getTitle());
                    mViewHolder.setHeadlineView(title);
                    clickViews.add(title);
                }
                TextView description = content.findViewById(viewBinder.descriptionId);
                if (description != null) {
                    description.setText(adInfo.getDescription());
                    mViewHolder.setBodyView(description);
                    clickViews.add(description);
                }
                View iconSlot = content.findViewById(viewBinder.iconId);
                if (iconSlot instanceof TIconView) {
                    // the slot holds the network's own icon view
                    ((TIconView) iconSlot).attachLayout(mViewHolder, context.getResources().getDimension(R.dimen.tornetra_ad_dimen_4));
                    iconSlot = ((TIconView) iconSlot).getIconView();
                }
                // The icon is bound only when the slot resolves to an ImageView and the ad has an
                // icon.
                ImageView icon = iconSlot instanceof ImageView ? (ImageView) iconSlot : null;
                if (icon != null && adInfo.getIcon() != null) {
                    icon.setImageDrawable(adInfo.getIcon().getDrawable());
                    mViewHolder.setIconView(icon);
                    clickViews.add(icon);
                }
                ViewGroup mediaFrame = content.findViewById(viewBinder.mediaId);
                if (mediaFrame != null) {
                    View media = mViewHolder.getMediaView(context, adInfo);
                    if (media instanceof ImageView) {
                        // An image media view shows the ad's first image.
                        Drawable image = adInfo.getImageList().get(0).getDrawable();
                        ((ImageView) media).setImageDrawable(image);
                    }
                    // Clearing the frame first keeps a rebind from stacking media views.
                    mediaFrame.removeAllViews();
                    mediaFrame.addView(media, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mViewHolder.setMediaView(media);
                }
                if (mTemplateStyle != null) {
                    mTemplateStyle.applyStyle(content);
                }
                mViewHolder.addContentView(content);
            }
            mViewHolder.setNativeAd(adInfo);
            // A view can have only one parent, so the container is detached from the previous one
            // before being added here.
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            adView.removeAllViews();
            adView.addView(container);
            // The network tracks clicks on the container and the collected views.
            adInfo.getNativeAdWrapper().getAdImpl().registerViewForInteraction((ViewGroup) container, clickViews, (AdNativeInfo) adInfo);
        } catch (Throwable t) {
            AdLogUtil.Log().e("TNativeAd", "bindNativeView exception " + t);
        }
    }

    @Override
    public void destroy() {
        // The parent clears the cache handler and request body, and then the holder's views are
        // released.
        super.destroy();
        if (mViewHolder != null) {
            mViewHolder.destroy();
            mViewHolder = null;
        }
    }
}
