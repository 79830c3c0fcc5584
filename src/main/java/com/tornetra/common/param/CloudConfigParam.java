/*
 * Builds the JSON body for a cloud config request from application, device and user location data.
 * The body object is built once and kept in a static field, so the app id, test flag, app and
 * device details from the first call are reused by all later calls. The user's base station and
 * GPS fields are refreshed on every call before serializing. Any failure is logged and yields an
 * empty string.
 */
package com.tornetra.common.param;

import android.util.Log;

import com.cloud.hisavana.sdk.common.athena.PostConstant;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.common.util.ApplicationUtil;
import com.cloud.tornetra.sdk.common.util.DeviceUtil;
import com.cloud.hisavana.sdk.common.util.GPSTracker;
import com.cloud.hisavana.sdk.common.util.MitNetUtil;
import com.transsion.core.deviceinfo.DeviceInfo;
import com.transsion.core.utils.AppUtil;
import com.transsion.json.Tson;

import java.util.Locale;

public class CloudConfigParam {
    private static final String TAG = "CloudConfigParam";
    /**
     * Process-wide cached body; after creation, its user section is the only part that is
     * rewritten.
     */
    private static CloudConfigPostBody requestParam;

    public static String getPostBody(String appId, boolean testRequest) {
        try {
            // True only on the first call; later calls skip this block, so their appId and
            // testRequest arguments have no effect.
            if (requestParam == null) {
                requestParam = new CloudConfigPostBody();
                requestParam.applicationId = appId;
                requestParam.testRequest = testRequest;
                ApplicationDTO applicationDTO = new ApplicationDTO();
                applicationDTO.setPackageName(AppUtil.getPkgName());
                applicationDTO.setInstallTime(ApplicationUtil.getInstallTime());
                applicationDTO.setVersion(PostConstant.getVersionName());
                applicationDTO.setSdkVersion("1.2.2.1");
                applicationDTO.setUserAgent(PostConstant.getUserAgent());
                requestParam.application = applicationDTO;

                DeviceDTO deviceDTO = new DeviceDTO();
                deviceDTO.setType(PostConstant.getType());
                deviceDTO.setBrand(PostConstant.getBrand());
                deviceDTO.setModel(PostConstant.getModel());
                deviceDTO.setMaker(PostConstant.getMake());
                deviceDTO.setOsType(1);
                deviceDTO.setOsVersion(PostConstant.getOsVersion());
                deviceDTO.setLanguage(Locale.getDefault().getLanguage());
                // The network type is stored in its decimal string form.
                deviceDTO.setNetworkConnectionType(String.valueOf(MitNetUtil.getNetType()));
                deviceDTO.setOperatorType(MitNetUtil.getOperatorName());
                deviceDTO.setIpAddress(DeviceUtil.getIp());
                deviceDTO.setGaidNewAES(DeviceUtil.getGaidAES());
                deviceDTO.setMac(DeviceUtil.getLocalMacAddress());
                deviceDTO.setImsi(PostConstant.getImsi());
                deviceDTO.setImeiSha1(DeviceInfo.getIMEI());
                deviceDTO.setImeiMd5("ImeiMd5");
                deviceDTO.setAndroidIdSha1(DeviceInfo.getAndroidID());
                deviceDTO.setAndroidIdMd5(DeviceUtil.getAndroidIDMd5());
                deviceDTO.setScreenWidth(PostConstant.getScreenWidth());
                deviceDTO.setScreenHeight(PostConstant.getScreenHeight());
                deviceDTO.setScreenDensity(PostConstant.getScreenDensity());

                requestParam.device = deviceDTO;

                UserDTO userDTO = new UserDTO();
                requestParam.user = userDTO;
            }
            // Location fields are overwritten on each call so the serialized body carries the
            // latest cell and GPS readings.
            requestParam.user.setBaseStation(DeviceUtil.getGsmCellLocation());
            requestParam.user.setLatitude(GPSTracker.getLatitude());
            requestParam.user.setLongitude(GPSTracker.getLongitude());
            requestParam.user.setCoordTime(GPSTracker.getCoordTime());
            return Tson.toJson(requestParam);
        } catch (Throwable e) {
            AdLogUtil.Log().e(TAG, Log.getStackTraceString(e));
        }
        // Callers get an empty string, not null, when building or serializing fails.
        return "";
    }

}
