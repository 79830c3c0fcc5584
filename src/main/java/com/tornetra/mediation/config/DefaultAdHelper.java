/*
 * Sends a supplementary default-ad request to the SSP through ADefault, built from the code seats
 * that have cloud control enabled and a network with source 0. A request starts either from a
 * direct requestDefaultAd call or from a connectivity broadcast receiver registered once on API 24
 * and above; that receiver asks for the stored interval to be checked too. Static fields hold the
 * shared state: requesting stops overlapping calls, lastNetworkTime throttles broadcasts, and the
 * lastDefaultAdReqTime preference records when a request was last handed to loadDefault.
 */
package com.tornetra.mediation.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.cloud.hisavana.sdk.api.adx.ADefault;
import com.cloud.hisavana.sdk.api.config.SspAd;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.tornetra.sdk.data.control.AdxPreferencesHelper;
import com.tornetra.common.bean.Network;
import com.tornetra.mediation.bean.CloudControlConfig;
import com.transsion.core.CoreUtil;
import com.transsion.core.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class DefaultAdHelper {
    private static boolean requesting = false;
    /**
     * Time in milliseconds of registration or of the last broadcast that was acted on.
     */
    private static long lastNetworkTime;
    private static BroadcastReceiver networkReceiver;

    public DefaultAdHelper() {
    }

    public static void registerNetworkReceiver() {
        // The null check makes registration happen once per process; below API 24 nothing is
        // registered.
        if (Build.VERSION.SDK_INT >= 24 && networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            CoreUtil.getContext().registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            // Setting the time here means broadcasts within 30 seconds of registration are
            // ignored.
            lastNetworkTime = System.currentTimeMillis();
            AdLogUtil.Log().d("SupplementAd", "register Network broadcast...");
        }

    }

    static final class NetworkChangeReceiver extends BroadcastReceiver {
        NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    // For example, with the last time at 100000 ms and now at 125000 ms the gap is
                    // 25000, so the broadcast is dropped; at 131000 ms it passes and becomes the
                    // new last time.
                    if (Math.abs(System.currentTimeMillis() - DefaultAdHelper.lastNetworkTime) > 30000L) {
                        DefaultAdHelper.lastNetworkTime = System.currentTimeMillis();
                        AdLogUtil.Log().d("sdk_init_log", "receive Network connected...");
                        // Passing true makes the stored request interval apply as well.
                        DefaultAdHelper.requestDefaultAd(true);
                    }

                }
            }
        }
    }

    private static boolean isRequestIntervalPassed(long currRequestIntervalTime) {
        long lastDefaultAdReqTime = AdxPreferencesHelper.getInstance().getLong("lastDefaultAdReqTime", 0L);
        // The interval is in minutes: with the default 10, a request passes only after more than
        // 600000 ms since lastDefaultAdReqTime. A missing preference reads as 0, so the first
        // request passes.
        return System.currentTimeMillis() - lastDefaultAdReqTime > currRequestIntervalTime * 60L * 1000L;
    }

    private static List<AdxImpBean> buildImpBeans(List<CloudControlConfig.CodeSeat> codeSeats) {
        List<AdxImpBean> adxImpBeans = new ArrayList<>();
        // A null list gives null rather than an empty list; the caller treats both as nothing to
        // send.
        if (codeSeats == null) {
            return null;
        } else {
            for (CloudControlConfig.CodeSeat codeSeat : codeSeats) {
                if (codeSeat != null && codeSeat.getNetworks() != null) {
                    List<Network> networks = codeSeat.getNetworks();

                    for (Network network : networks) {
                        // pmid takes the network's code seat id, and adt takes the seat type only
                        // when the type is set.
                        if (network.getSource().intValue() == 0 && codeSeat.getCloudControlEnable()) {
                            AdxImpBean adxImpBean = new AdxImpBean();
                            adxImpBean.pmid = network.getCodeSeatId();
                            if (codeSeat.getCodeSeatType() != null) {
                                adxImpBean.adt = codeSeat.getCodeSeatType();
                            }

                            // AppId is one static value written on every match, so after the loops
                            // it holds the application id of the last matching network.
                            SspAd.AppId = network.getApplicationId();
                            adxImpBeans.add(adxImpBean);
                        }
                    }
                }
            }

            return adxImpBeans;
        }
    }

    public static void requestDefaultAd(boolean isTimeIntervalControl) {
        // With no network state the call does nothing.
        if (!NetUtil.checkNetworkState()) {
        } else {
            if (requesting) {
            } else {
                requesting = true;
                try {
                    // Sending is on unless the stored flag is false, and the interval defaults to
                    // 10 minutes.
                    boolean defaultAdEnable = AdxPreferencesHelper.getInstance().getBoolean("defaultAdEnable", true);

                    long requestTimeInterval = AdxPreferencesHelper.getInstance().getLong("defaultAdRequestTimeInterval", 10L);

                    if (defaultAdEnable) {
                        // When isTimeIntervalControl is false the interval check is skipped.
                        if (!isTimeIntervalControl || isRequestIntervalPassed(requestTimeInterval)) {
                            AdLogUtil.Log().d("sdk_init_log", "SupplementAd --> requestDefaultAdIfNeed --> start send request default ad to SSP");
                            List<AdxImpBean> adxImpBeans = buildImpBeans(CloudControlManager.getInstance().getCodeSeats());
                            if (adxImpBeans != null && adxImpBeans.size() > 0) {
                                (new ADefault()).loadDefault(adxImpBeans);
                                // The time is saved only after a non-empty list goes to
                                // loadDefault, so an empty build does not restart the interval.
                                AdxPreferencesHelper.getInstance().putLong("lastDefaultAdReqTime", System.currentTimeMillis());
                            }
                        }
                    }
                } finally {
                    // Cleared in finally so an exception from preferences or loading cannot leave
                    // later calls blocked.
                    requesting = false;
                }
            }
        }
    }

    static {
        lastNetworkTime = 0L;
    }
}
