/*
 * Holds the per-source lookup that the mediation layer uses to build ads. A source number becomes
 * a key through SOURCE_KEYS. register loads that key's ExistsCheck by name, initialises it, and
 * copies each format's executor class into a map under the same key. Handlers such as
 * VideoCacheHandler then read these maps to find the class to construct. The getters hand out the
 * maps themselves, not copies, so they see every later registration.
 */
package com.tornetra.mediation.provider;

import android.content.Context;
import android.util.Log;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.AdSourceConfig;
import com.tornetra.common.interfacz.IBaseAdSummary;

import java.util.HashMap;

/**
 * Maps a network's source (0 = ADX, 1 = AdMob) to its key, and each key to the executor classes its ExistsCheck
 * (com.tornetra.&lt;key&gt;library.check.ExistsCheck) hands over, per format.
 */
public class AdProviderRegistry {
    /**
     * The array index is the source number, so the order here must match the source values that
     * callers pass.
     */
    private static final String[] SOURCE_KEYS = {"adx", "admob"};
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AdProviderRegistry INSTANCE = new AdProviderRegistry();

    private final HashMap<String, Class<? extends BaseInterstitial>> interstitialClasses = new HashMap<>();
    private final HashMap<String, Class<? extends BaseVideo>> videoClasses = new HashMap<>();
    private final HashMap<String, Class<? extends BaseNative>> nativeClasses = new HashMap<>();
    private final HashMap<String, Class<? extends BaseSplash>> splashClasses = new HashMap<>();
    private final HashMap<String, Class<? extends BaseBanner>> bannerClasses = new HashMap<>();
    private final HashMap<String, Class<? extends BaseNativeViewHolder>> nativeViewHolderClasses = new HashMap<>();
    /**
     * A key appears here only after its ExistsCheck has initialised and its classes are stored, so
     * this map also serves as the set of registered keys.
     */
    private final HashMap<String, IBaseAdSummary> summaries = new HashMap<>();

    public static AdProviderRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Null for an unknown source.
     */
    public static String getSourceKey(int source) {
        // For example, source 1 gives "admob", while source 2 or -1 gives null.
        return source >= 0 && source < SOURCE_KEYS.length ? SOURCE_KEYS[source] : null;
    }

    /**
     * Loads and initialises the source's ExistsCheck once, and registers its classes. False when the source is
     * unknown or its library is not there.
     */
    public synchronized boolean register(Context context, int source, AdSourceConfig config) {
        String key = getSourceKey(source);
        if (key == null) {
            return false;
        }
        // A second call for the same key returns true at once without calling init again, even
        // when the config differs.
        if (summaries.containsKey(key)) {
            return true;
        }
        try {
            // The class name is built from the key; source 0, for example, gives
            // com.tornetra.adxlibrary.check.ExistsCheck. A library that is not on the classpath
            // throws ClassNotFoundException, which goes to the catch.
            IBaseAdSummary summary = (IBaseAdSummary) Class.forName("com.tornetra." + key + "library.check.ExistsCheck").newInstance();
            summary.init(context, config);
            put(interstitialClasses, key, summary.getInterClass());
            put(videoClasses, key, summary.getVideoClass());
            put(nativeClasses, key, summary.getNativeClass());
            put(splashClasses, key, summary.getSplashClass());
            put(bannerClasses, key, summary.getBannerClass());
            put(nativeViewHolderClasses, key, summary.getNativeViewHolderClass());
            // Recorded last, so a throw in init or in a getter leaves the key unregistered and a
            // later call retries. Classes already put for that key stay in their maps.
            summaries.put(key, summary);
            return true;
        } catch (Throwable e) {
            AdLogUtil.Log().e("AdProviderRegistry", "no ad source " + key + ": " + Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * A null class is skipped, so a library without that format leaves no entry and lookups for
     * that format return null.
     */
    private static <T> void put(HashMap<String, T> map, String key, T value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public HashMap<String, Class<? extends BaseInterstitial>> getInterstitialClasses() {
        return interstitialClasses;
    }

    public HashMap<String, Class<? extends BaseVideo>> getVideoClasses() {
        return videoClasses;
    }

    public HashMap<String, Class<? extends BaseNative>> getNativeClasses() {
        return nativeClasses;
    }

    public HashMap<String, Class<? extends BaseSplash>> getSplashClasses() {
        return splashClasses;
    }

    public HashMap<String, Class<? extends BaseBanner>> getBannerClasses() {
        return bannerClasses;
    }

    public HashMap<String, Class<? extends BaseNativeViewHolder>> getNativeViewHolderClasses() {
        return nativeViewHolderClasses;
    }
}
