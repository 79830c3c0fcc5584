/*
 * Subclasses must handle errors, shows, clicks and closes. The two onLoad forms and onRewarded are
 * optional, because only some formats fire them: lists come from native loads and rewards from
 * video.
 */
package com.tornetra.common.interfacz;

import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;

import java.util.List;

/**
 * Callbacks of one ad request. onLoad() reports a loaded ad, onLoad(list) the loaded native ads; the load and
 * reward callbacks do nothing unless overridden.
 */
public abstract class TAdListener {

    public void onLoad() {
    }

    public void onLoad(List<TAdNativeInfo> list) {
    }

    public abstract void onError(TAdErrorCode errorCode);

    public abstract void onShow();

    public abstract void onClicked();

    public abstract void onClosed();

    public void onRewarded() {
    }
}
