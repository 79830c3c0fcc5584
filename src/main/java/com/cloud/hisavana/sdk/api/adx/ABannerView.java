/*
 * A RelativeLayout for banner ads that can be declared in XML or built in code. Each constructor
 * creates an AdContainer from the context, this view and a placement id. Every public method then
 * forwards straight to that container, so the view itself keeps no ad state.
 */
package com.cloud.hisavana.sdk.api.adx;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cloud.hisavana.sdk.R;
import com.cloud.hisavana.sdk.image.render.AdContainer;
import com.cloud.hisavana.sdk.api.listener.TaRequest;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;

public class ABannerView extends RelativeLayout {

    /**
     * Set once in each constructor and never replaced, so each call below reaches the same
     * container.
     */
    private AdContainer delegate;


    public ABannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ABannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdBannerView);

        String placementId = null;
        // Walks only the attributes actually set in XML, keeping placementId; if that attribute is
        // absent the id stays null and can be set later through setPlacementId or loadAd.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.AdBannerView_placementId) {
                placementId = typedArray.getString(attr);
            }
        }
        // Logs only when at least one AdBannerView attribute was given, so a plain XML tag with
        // none produces no log.
        if (typedArray.getIndexCount() > 0) {
            AdLogUtil.LOG.d("placementId=" + placementId);
        }
        // The TypedArray is recycled only after getString has copied the value out; reading it
        // after recycle is not allowed.
        typedArray.recycle();

        // The container receives this view itself together with the id from XML, which may be
        // null.
        delegate = new AdContainer(context, this, placementId);
    }

    /**
     * Code-built banner: the id is passed directly and no XML attributes are read.
     */
    public ABannerView(Context context, String placementId) {
        super(context);
        delegate = new AdContainer(context, this, placementId);
    }

    public void destroy() {
        delegate.destroy();
    }

    public double getBidPrice() {
        return delegate.getBidPrice();
    }

    public boolean isAdValid() {
        return delegate.isAdValid();
    }

    public void loadAd(String placementId) {
        delegate.loadAd(placementId);
    }

    public void show() {
        delegate.show();
    }

    public void setAdRequest(TaRequest taRequest) {
        delegate.setAdRequest(taRequest);
    }

    public void setDefaultAd(boolean enable) {
        delegate.setDefaultAd(enable);
    }

    public void setPlacementId(String placementId) {
        delegate.setPlacementId(placementId);
    }
}
