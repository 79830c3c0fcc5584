/*
 * Loads ad images by URL through a process-wide singleton, serving them from an in-memory LRU
 * cache when possible and downloading them otherwise. Cache entries are weak references keyed by
 * the URL's MD5, so an image can be collected while its entry remains; loadImage treats such
 * entries, and recycled images, as misses. Every result, including failures, reaches the listener
 * through dispatchResult, which is also the only place entries are added.
 */
package com.tornetra.common.toolbox;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.DownLoadRequest;
import com.cloud.hisavana.sdk.common.http.listener.DrawableResponseListener;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.common.util.Preconditions;
import com.tornetra.common.toolbox.interfacez.ResponseListener;
import com.transsion.core.CoreUtil;
import com.transsion.http.util.MD5;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class AdImageLoadHelper {

    private static final String TAG = "AdImageLoadHelper";

    private static AdImageLoadHelper loader;

    private static final int MB = 1024 * 1024;

    /**
     * Static and shared; sized in bytes through sizeOf, so its limit caps the total recorded byte
     * size of entries, including entries whose images were already collected.
     */
    private static LruCache<String, WeakReference<AdImage>> cache;

    private ReferenceQueue<AdImage> queue;

    /**
     * Returns the shared loader instance, creating it on first use.
     */
    public static AdImageLoadHelper with() {

        if (null == loader) {
            synchronized (AdImageLoadHelper.class) {
                if (null == loader) {
                    loader = new AdImageLoadHelper();
                }
            }
        }
        return loader;
    }

    private AdImageLoadHelper() {
        // An eighth of the heap limit, in bytes; for example, a 256 MB heap gives 32 MB, a 128 MB
        // heap gives 16 MB, which is raised to 20 MB, and a 2 GB heap gives 256 MB, which is cut
        // to 200 MB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);

        // 200M >= maxSize >= 20M
        int maxSize = Math.min(Math.max(20 * MB, maxMemory), (200 * MB));
        cache = new LruCache<String, WeakReference<AdImage>>(maxSize) {
            @Override
            protected int sizeOf(String key, WeakReference<AdImage> adImage) {
                // The size kept at put, so it stays the same after the image is collected.
                return ((ImageReference) adImage).byteSize;
            }

        };
        queue = new ReferenceQueue<>();
    }

    public void loadImage(String url, ResponseListener listener) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL fails at once; the null image makes dispatchResult call onFail,
            // and nothing is cached.
            dispatchResult("", null, listener);
            return;
        }

        String hashKey = MD5.MD5Encode(url);

        // Reuse a cached image only while its bitmap is still alive
        WeakReference<AdImage> adImage = cache.get(hashKey);
        // A collected or recycled image falls through to a fresh download, which replaces the
        // stale entry under the same key.
        if (adImage != null && adImage.get() != null && !adImage.get().isAdImageRecycled()) {
            dispatchResult(null, adImage.get(), listener);
        } else {
            downloadBitmap(hashKey, url, listener);
        }
    }


    private Drawable transform(Bitmap resource) {
        if (null == resource) {
            return null;
        }
        try {
            return new BitmapDrawable(CoreUtil.getContext().getResources(), resource);
        } catch (Throwable e) {
            try {
                AdLogUtil.Log().e(TAG, "transform bitmap to drawable exception");
            } catch (Throwable ignored) {
            }
        }
        return null;
    }


    private void downloadBitmap(final String hashKey, final String url, final ResponseListener listener) {
        // Both outcomes are delivered through dispatchResult, so the listener is called inside
        // Preconditions.runOnMainThread.
        new DownLoadRequest().setListener(new DrawableResponseListener() {
            @Override
            public void onRequestSuccess(int code, byte[] response, AdImage adImage) {
                try {
                    dispatchResult(hashKey, adImage, listener);
                } catch (Throwable throwable) {
                    // If dispatching the loaded image throws, the caller is still told of failure,
                    // through a null image.
                    dispatchResult(hashKey, null, listener);
                }
            }

            @Override
            protected void onRequestError(TaErrorCode code) {
                AdLogUtil.Log().w(TAG, "download fail code:" + code.toString());
                dispatchResult(hashKey, null, listener);
            }
        }).setUrl(url).netRequestPreExecute();
    }

    private void dispatchResult(final String hashKey, final AdImage adImage, final ResponseListener listener) {
        Preconditions.runOnMainThread(new Preconditions.Callback() {
            @Override
            public void onRun() {
                if (null == adImage) {
                    if (null != listener) {
                        listener.onFail();
                    }
                } else {
                    // Recycled images and empty keys are not cached; a recycled image is reported
                    // as a failure even though it arrived.
                    if (!adImage.isAdImageRecycled() && !TextUtils.isEmpty(hashKey)) {
                        cache.put(hashKey, new ImageReference(adImage, queue));
                    }
                    if (null != listener) {
                        if (adImage.isAdImageRecycled()) {
                            listener.onFail();
                        } else {
                            listener.onSuccess(adImage);
                        }
                    }
                }
            }
        });
    }

    /**
     * A cached weak reference that keeps the image's byte size.
     */
    private static class ImageReference extends WeakReference<AdImage> {
        private final int byteSize;

        ImageReference(AdImage adImage, ReferenceQueue<AdImage> queue) {
            super(adImage, queue);
            // Read once at construction, while the image is still strongly reachable through the
            // constructor argument.
            byteSize = adImage.getByteSize();
        }
    }

}
