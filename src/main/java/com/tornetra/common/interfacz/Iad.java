/*
 * Lets mediation code hand an executor its request body, read it back and start a load without
 * knowing the ad format.
 */
package com.tornetra.common.interfacz;

import com.tornetra.common.bean.TAdRequestBody;

/**
 * An ad executor of one network: it loads one ad and reports to the listener of its request body.
 */
public interface Iad {

    void setRequestBody(TAdRequestBody requestBody);

    TAdRequestBody getRequestBody();

    void loadAd();
}
