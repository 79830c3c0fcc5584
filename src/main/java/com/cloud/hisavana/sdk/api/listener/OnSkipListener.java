/*
 * Two callbacks for a listener to implement: onClick and onTimeEnd.
 */
package com.cloud.hisavana.sdk.api.listener;

public interface OnSkipListener {
    void onClick();

    void onTimeEnd();
}
