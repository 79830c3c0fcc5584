/*
 * Callback contract for delivering a loaded ad image or reporting a failure.
 */
package com.tornetra.common.toolbox.interfacez;

import com.cloud.hisavana.sdk.common.bean.AdImage;

public interface ResponseListener {
    void onSuccess(AdImage image);
    void onFail();
}
