/*
 * Decodes downloaded bytes into an AdImage before handing them to the subclass. Both failure
 * overloads end in onRequestError.
 */
package com.cloud.hisavana.sdk.common.http.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;

/**
 * Hears an image download: the bytes arrive decoded into an AdImage (null when they don't
 * decode).
 */
public abstract class DrawableResponseListener {

    public void onServerRequestSuccess(int preCache, int code, byte[] body, String message) {
        AdImage image = null;
        // A null body, or bytes that don't decode, give a null image, while the code and body are
        // still passed on.
        Bitmap bitmap = body != null ? BitmapFactory.decodeByteArray(body, 0, body.length) : null;
        if (bitmap != null) {
            // The new image has no url and type 0, and it takes the preCache that the caller
            // passed in.
            image = new AdImage(null, 0);
            image.preCache = preCache;
            // Only the first three bytes are checked for GIF, and a body of three bytes or fewer
            // never counts as one.
            boolean gif = body.length > 3 && body[0] == 'G' && body[1] == 'I' && body[2] == 'F';
            image.setMime(gif ? Constants.MIME.GIF : Constants.MIME.IMG);
            image.setDrawable(new BitmapDrawable(null, bitmap));
            image.setByteSize(body.length);
            image.setCached(true);
        }
        onRequestSuccess(code, body, image);
    }

    public void onServerRequestFailure(int code, byte[] body, Throwable error) {
        onRequestError(new TaErrorCode(code, error != null ? error.getMessage() : ""));
    }

    public void onServerRequestFailure(TaErrorCode errorCode) {
        onRequestError(errorCode);
    }

    public abstract void onRequestSuccess(int code, byte[] body, AdImage image);

    protected abstract void onRequestError(TaErrorCode errorCode);
}
