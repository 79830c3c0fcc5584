/*
 * Base for loaders of Iad ads, holding a request body and an optional RunTimer that callers set.
 * stopTimer resets the timer's task and drops the reference, so a second call does nothing;
 * destroy clears the body and then stops the timer.
 */
package com.tornetra.mediation.handler;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.common.util.RunTimer;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.Iad;

public abstract class LoadHandler<T extends Iad> {
    protected TAdRequestBody requestBody;
    protected RunTimer timer;

    public final void setRequestBody(TAdRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public final void setTimer(RunTimer timer) {
        this.timer = timer;
    }

    /**
     * 关闭timer
     */
    public void stopTimer() {
        if (timer != null) {
            AdLogUtil.Log().w("LoadHandler", "stop timer");
            timer.resetTimerTask();
            timer = null;
        }
    }

    public void destroy() {
        this.requestBody = null;
        stopTimer();
    }

}
