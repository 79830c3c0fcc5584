/*
 * Starts image downloads through DownLoadRequest and turns each request's success or error into an
 * ImageListener callback. Three methods handle one image each: a plain download, a pre-cache that
 * also updates the AdImage it was given, and a load that attaches the result to an ImageView. Two
 * list methods start one request per entry and fold the per-request callbacks into a single
 * outcome. They do this with atomic counters and flags shared by the listeners they create. Every
 * request gets its url and AdsDTO before netRequestPreExecute() is called.
 */
package com.cloud.hisavana.sdk.common.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.DownLoadRequest;
import com.cloud.hisavana.sdk.common.http.listener.DrawableResponseListener;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageDownloadHelper {

    /**
     * The preCache value is passed through unchanged. The listener gets the raw downloaded bytes,
     * and the AdImage result is not used here.
     */
    public static void downloadImage(String url, int preCache, AdsDTO adsDTO, int imageType,
                                     final ImageListener listener) {
        new DownLoadRequest()
                .setPreCache(preCache)
                .setListener(new DrawableResponseListener() {
                    @Override
                    public void onRequestSuccess(int type, byte[] bytes, AdImage result) {
                        AdLogUtil.LOG.d("image cache success:" + url);
                        if (listener != null) {
                            listener.onImagesCached(bytes);
                        }
                    }

                    @Override
                    protected void onRequestError(TaErrorCode code) {
                        AdLogUtil.LOG.w("image load fail,error code:" + code.getErrorCode() + ",error message:" + code.getErrorMessage());
                        if (listener != null) {
                            listener.onImagesFailedToCache(code);
                        }
                    }
                })
                .setUrl(url)
                .setAdsDTO(adsDTO, imageType)
                .netRequestPreExecute();
    }

    /**
     * A null image only logs and returns, so neither listener callback fires for it.
     */
    public static void preCacheNativeImage(AdImage image, ImageListener listener) {
        if (image == null) {
            AdLogUtil.LOG.d("image url is null");
            return;
        }
        final String imgUrl = image.getImgUrl();
        AdLogUtil.LOG.d("开始缓存图片，request url:" + imgUrl);
        new DownLoadRequest()
                .setPreCache(image.preCache)
                .setListener(new DrawableResponseListener() {
                    @Override
                    protected void onRequestError(TaErrorCode code) {
                        AdLogUtil.LOG.w("图片缓存失败，url:" + image.getImgUrl() +
                                ", code:" + code.getErrorCode() + ",message:" + code.getErrorMessage());
                        if (listener != null) {
                            // The error code is kept, while the message is rebuilt to carry the
                            // image url.
                            listener.onImagesFailedToCache(new TaErrorCode(code.getErrorCode(),
                                    "cache image fail, url:" + image.getImgUrl() + ", " + code.getErrorMessage()));
                        }
                    }

                    @Override
                    public void onRequestSuccess(int type, byte[] bytes, AdImage responseImage) {
                        AdLogUtil.LOG.d("图片缓存成功，image cache success");
                        //preCache为2且mime不为3时，用下载结果更新mime
                        if (image.preCache == 2 && responseImage != null
                                && image.getMime() != Constants.MIME.VIDEO) {
                            image.setMime(responseImage.getMime());
                        }
                        // The image is marked cached before the preCache 1 check, so the flag
                        // stays set even when that branch returns early.
                        image.setCached(true);

                        if (image.preCache == 1) {
                            // For preCache 1 with no response image, the method returns here and
                            // the listener is never called.
                            if (responseImage == null) {
                                return;
                            }
                            int mime = responseImage.getMime();
                            // Only an image or a gif gets a drawable. Other mimes leave it unset.
                            if (mime == Constants.MIME.IMG || mime == Constants.MIME.GIF) {
                                image.setDrawable(responseImage.getDrawable());
                            }
                        }
                        if (listener != null) {
                            listener.onImagesCached(bytes);
                        }
                    }
                })
                .setUrl(imgUrl)
                .setAdsDTO(image.adsDTO, image.getImageType())
                .netRequestPreExecute();
    }

    /**
     * The list must not be null. The counter starts at the list size, so an empty list starts no
     * request and calls no callback.
     */
    public static void preCacheNativeImageList(List<AdImage> imageList, final ImageListener imageListener,
                                               boolean order) {
        final AtomicInteger imageCounter = new AtomicInteger(imageList.size());

        if (!order) {
            // The flag is an array so the anonymous listener can write it. It is read only before
            // each new request starts, so it stops further requests only when a failure is
            // reported while this loop is still running.
            final boolean[] stop = {false};
            for (AdImage image : imageList) {
                if (stop[0]) {
                    break;
                }
                preCacheNativeImage(image, new ImageListener() {
                    @Override
                    public void onImagesCached(byte[] imageBytes) {
                        // Successes count down to zero and report the bytes of the last one to
                        // finish. In this branch failures do not count down, so after any failure
                        // the success callback never fires: with 3 images where one fails, the
                        // counter stops at 1.
                        if (imageCounter.decrementAndGet() == 0) {
                            if (imageListener != null) {
                                imageListener.onImagesCached(imageBytes);
                            }
                        }
                    }

                    @Override
                    public void onImagesFailedToCache(TaErrorCode code) {
                        // Every failure is forwarded, not only the first.
                        stop[0] = true;
                        if (imageListener != null) {
                            imageListener.onImagesFailedToCache(code);
                        }
                    }
                });
            }
        } else {
            for (AdImage image : imageList) {
                preCacheNativeImage(image, new ImageListener() {
                    @Override
                    public void onImagesCached(byte[] imageBytes) {
                        if (imageCounter.decrementAndGet() == 0) {
                            if (imageListener != null) {
                                imageListener.onImagesCached(imageBytes);
                            }
                        }
                    }

                    @Override
                    public void onImagesFailedToCache(TaErrorCode code) {
                        // In this branch failures also count down, and whichever callback brings
                        // the counter to zero decides the outcome. With 3 images where the first
                        // fails and the next two succeed, the caller gets onImagesCached and the
                        // failure is dropped.
                        if (imageCounter.decrementAndGet() == 0) {
                            if (imageListener != null) {
                                imageListener.onImagesFailedToCache(code);
                            }
                        }
                    }
                });
            }
        }
    }




    /**
     * No preCache is set on this request.
     */
    public static void loadImageView(String url, final ImageView imageView,
                                     AdsDTO adsDTO,
                                     int imageType,
                                     final ImageListener listener) {
        new DownLoadRequest()
                .setListener(new DrawableResponseListener() {
                    @Override
                    public void onRequestSuccess(int type, byte[] bytes, AdImage result) {
                        AdLogUtil.LOG.d("image load success " + url);
                        // A null result ends here with no listener callback. Otherwise the result
                        // is attached to the view before the listener hears of success.
                        if (result == null) {
                            return;
                        }
                        result.attachView(imageView);
                        if (listener != null) {
                            listener.onImagesCached(bytes);
                        }
                    }

                    @Override
                    protected void onRequestError(TaErrorCode code) {
                        AdLogUtil.LOG.w("image load fail,code:" + code.getErrorCode() + ",message:" + code.getErrorMessage());
                        if (listener != null) {
                            listener.onImagesFailedToCache(code);
                        }
                    }
                })
                .setUrl(url)
                .setAdsDTO(adsDTO, imageType)
                .netRequestPreExecute();
    }


    /**
     * Caches splash images with preCache 3. The images list must not be null. A blank url makes no
     * request and counts as a failure.
     */
    public static void preCacheSplashImages(List<String> images,
                                            AdsDTO adsDTO,
                                            int imageType,
                                            final ImageListener imageListener) {
        // The counter goes down on both success and error, so it reaches zero only after every
        // non-empty url has answered. Empty urls never count down.
        final AtomicInteger imageCounter = new AtomicInteger(images.size());
        // The first failure of any kind sets this flag, so the listener gets at most one failure
        // call and, after that, no success call.
        final AtomicBoolean anyFailures = new AtomicBoolean(false);
        for (final String url : images) {

            // TextUtils.isEmpty is true only for null or zero length, so a url made of spaces
            // still makes a request.
            if (!TextUtils.isEmpty(url)) {
                AdLogUtil.LOG.d("request url:" + url);
                new DownLoadRequest()
                        .setPreCache(3)
                        .setListener(new DrawableResponseListener() {
                            @Override
                            public void onRequestSuccess(int type, byte[] bytes, AdImage result) {
                                AdLogUtil.LOG.d("image cache success");
                                // Success is reported once, by the last request to finish, and
                                // only if nothing failed. For example, two urls that both load
                                // give one onImagesCached with the bytes of whichever finished
                                // second.
                                if (imageCounter.decrementAndGet() == 0 && !anyFailures.get() && imageListener != null) {
                                    imageListener.onImagesCached(bytes);
                                }
                            }

                            @Override
                            protected void onRequestError(TaErrorCode code) {
                                AdLogUtil.LOG.w("image cache fail,code:" + code.getErrorCode() + ",message:" + code.getErrorMessage());
                                // getAndSet shows whether this is the first failure; later
                                // failures still count down but report nothing.
                                boolean oldFailures = anyFailures.getAndSet(true);
                                imageCounter.decrementAndGet();
                                if (!oldFailures && imageListener != null) {
                                    imageListener.onImagesFailedToCache(code);
                                }
                            }
                        })
                        .setUrl(url)
                        .setAdsDTO(adsDTO, imageType)
                        .netRequestPreExecute();
            } else if (!anyFailures.getAndSet(true) && imageListener != null) {
                imageListener.onImagesFailedToCache(new TaErrorCode(0, "image url is empty"));
            }

        }
    }


    /**
     * 图片加载监听
     */
    public interface ImageListener {
        /**
         * In the list methods, this receives the bytes of the request that completed last.
         */
        void onImagesCached(byte[] imageBytes);

        void onImagesFailedToCache(TaErrorCode code);
    }
}
