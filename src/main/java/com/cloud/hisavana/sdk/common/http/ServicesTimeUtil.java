/*
 * Records how far the device clock runs ahead of the server clock, using the time string in an ad
 * response, and saves the result in preferences under SERVICES_TIME_DIFFERENCE_VALUE.
 */
package com.cloud.hisavana.sdk.common.http;

import android.util.Log;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.data.bean.response.AdResponseBody;
import com.cloud.tornetra.sdk.data.control.AdxPreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.cloud.hisavana.sdk.common.constant.Constants.SERVICES_TIME_DIFFERENCE_VALUE;

public class ServicesTimeUtil {

    /**
     * Skips silently when the body or its data is null, and a parse failure is logged with nothing
     * saved. For example, a server time 2,000 ms behind local time stores 2000, while a server
     * that is ahead gives a negative value.
     */
    public static void saveServicesTime(AdResponseBody data) {
        if (data != null && data.data != null) {
            try {
                String servicesTime = data.data.time;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS Z");
                Date date = simpleDateFormat.parse(servicesTime);
                long servicesTimeMillis = date.getTime();
                long localDiffServicesTime = System.currentTimeMillis() - servicesTimeMillis;
                AdxPreferencesHelper.getInstance().putLong(SERVICES_TIME_DIFFERENCE_VALUE, localDiffServicesTime);
            } catch (Exception e) {
                AdLogUtil.LOG.e(Log.getStackTraceString(e));
            }
        }
    }

}
