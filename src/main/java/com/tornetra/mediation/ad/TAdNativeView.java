/*
 * A plain FrameLayout with the constructors Android uses to create it in code and from XML
 * layouts; it adds no behaviour of its own.
 */
package com.tornetra.mediation.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The app's frame for a native ad: TNativeAd.bindNativeView puts the ad's bound view in it.
 */
public class TAdNativeView extends FrameLayout {

    public TAdNativeView(Context context) {
        super(context);
    }

    public TAdNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
