/*
 * Abstract callback base that adds no-op onAdLoaded and onMediaDownloaded hooks to AdBaseListener,
 * so subclasses override only the events they need.
 */
package com.cloud.hisavana.sdk.api.listener;

import com.cloud.hisavana.sdk.common.base.AdBaseListener;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;

import java.util.List;

public abstract class AdListener extends AdBaseListener {
    public void onMediaDownloaded(TaNativeInfo taNativeInfo) {

    }

    public void onAdLoaded(List<TaNativeInfo> adInfoList) {

    }

}
