/*
 * Collects device, network and advertising identifiers for the SDK, and caches several of them in
 * static fields so later calls skip the system query. Android ID and IMEI values are hashed with
 * MD5 or SHA-1 before they are cached. A cached empty string counts as not yet obtained, so the
 * next call reads again. The advertising id is answered at once from preferences, while a
 * background pool task binds to the Play services identifier service, updates the static field and
 * stores it for the next call. Cell location is capped at one lookup through checkCanRetryInTimes.
 */
package com.cloud.tornetra.sdk.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.tornetra.sdk.data.control.AdxPreferencesHelper;
import com.transsion.core.CoreUtil;
import com.transsion.core.deviceinfo.DeviceInfo;
import com.transsion.core.log.LogUtils;
import com.transsion.core.pool.TranssionPoolManager;
import com.transsion.core.utils.EncoderUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * device工具类,包括设备信息的采集和一些常规的对于设备的操作(设备有关)
 */
public class DeviceUtil {
    /**
     * Holds the IMEI hash, not the raw IMEI, once a read succeeds; it stays empty after a failed
     * read, so the next call tries again.
     */
    private static String mImeiMd5 = "";
    /**
     * Never reset, so once getGsmCellLocation has spent its single attempt it only returns
     * mGsmLocation from then on.
     */
    private static AtomicInteger gsmLocationAttempts = new AtomicInteger(0);
    private static String mGsmLocation = "";
    private static String mAndroidIdMd5 = "";
    private static String mAndroidIdSHA1 = "";
    private static String mImeiSHA1 = "";
    private static String mAndroidIdMd5ToLowerCase = "";
    /**
     * Keeps its previous value (null before the first success) when neither network is connected
     * or the lookup throws.
     */
    private static String ip;     //本地ip
    /**
     * Filled from preferences on the calling thread and later overwritten by the background
     * advertising-id task on a pool thread.
     */
    private static String mGAId = "";

    /**
     * 判断value是否需要获取，控制最大获取次数
     *
     * @param value   获取到的value,若不为空则不需要再次获取
     * @param limit   获取的最大次数
     * @param integer 已经获取的次数
     * @return true表示可以继续获取
     */
    public static boolean checkCanRetryInTimes(String value, AtomicInteger integer, int limit) {
        // A non-empty value means it was already obtained, so this returns false without advancing
        // the counter.
        if (!TextUtils.isEmpty(value)) {
            return false;
        }
        // Compares the count from before this call, so with limit 1 the first empty call sees 0 <
        // 1 and returns true, and every later one sees 1, 2, … and returns false; refused calls
        // still raise the count.
        if (integer.getAndIncrement() < limit) {
            AdLogUtil.LOG.d("checkCanRetryInTimes  true ,value =" + value + " limit = " + limit + " increase = " + (integer != null ? integer.get() : 0));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取Android id 并 Md5加密
     */
    public static String getAndroidIDMd5() {
        // Runs the lookup when nothing is cached, either on the first call or because the last
        // hash came out empty.
        if (!TextUtils.isEmpty(mAndroidIdMd5)) {
            return mAndroidIdMd5;
        }
        Context context = CoreUtil.getContext();
        String md5 = "";
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidID = androidID.trim();
        if (!TextUtils.isEmpty(androidID)) {
            // A blank id after trimming leaves md5 empty, and the empty cache makes the next call
            // read ANDROID_ID again.
            md5 = EncoderUtil.EncoderByAlgorithm(androidID, "MD5");
        }
        mAndroidIdMd5 = md5;
        return mAndroidIdMd5;
    }

    /**
     * 获取设备Android id，并转换为小写处理
     * md5加密
     *
     * @return androidid
     */
    public static String getAndroidIDMd5ToLowerCase() {
        if (TextUtils.isEmpty(mAndroidIdMd5ToLowerCase)) {
            Context context = CoreUtil.getContext();
            String md5 = "";
            String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidID = androidID.trim();
            if (!TextUtils.isEmpty(androidID)) {
                // Lower-cases the id before hashing, so ids that differ only in letter case give
                // the same hash.
                androidID = androidID.toLowerCase();
            }
            if (!TextUtils.isEmpty(androidID)) {
                md5 = EncoderUtil.EncoderByAlgorithm(androidID, "MD5");
            }
            mAndroidIdMd5ToLowerCase = md5;
            if (!TextUtils.isEmpty(mAndroidIdMd5ToLowerCase)) {
                // Also lower-cases the hash text, so the result is lowercase hex whatever letter
                // case the encoder returns.
                mAndroidIdMd5ToLowerCase = mAndroidIdMd5ToLowerCase.toLowerCase();
            }
        }
        return mAndroidIdMd5ToLowerCase;
    }

    /**
     * 获取androidId并SHA1加密
     *
     * @return
     */
    public static String getAndroidIDSHA1() {
        if (!TextUtils.isEmpty(mAndroidIdSHA1)) {
            return mAndroidIdSHA1;
        }
        Context context = CoreUtil.getContext();
        String sha1 = "";
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidID = androidID.trim();
        if (!TextUtils.isEmpty(androidID)) {
            // Same caching as getAndroidIDMd5, but with SHA-1; an empty result is retried on the
            // next call.
            sha1 = EncoderUtil.EncoderByAlgorithm(androidID, "SHA-1");
        }
        mAndroidIdSHA1 = sha1;
        return mAndroidIdSHA1;
    }

    public static String getCarrier() {
        return DeviceInfo.getIMSI();
    }

    private static String getSystemProperty(String prop, String defaultVal) {
        String res = defaultVal;
        try {
            // Reaches the hidden SystemProperties.get(String) by reflection; any failure, such as
            // a missing class or method, returns defaultVal.
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            res = (String) method.invoke(null, prop);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    public static boolean isGoVersion() {

        try {
            String value = getSystemProperty("os.go.support", "");
            // Either test is enough, e.g. a build display of "abc-go-1" upper-cases to "ABC-GO-1"
            // and matches even when the property is not "1".
            return "1".equals(value) || Build.DISPLAY.toUpperCase().contains("-GO-");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * 获取GAID
     *
     * @return
     */
    public static String getGAId() {
        // Only runs when nothing is in memory; it returns the stored copy, which may be empty, at
        // once, and the refreshed id shows up only on a later call.
        if (mGAId == null || mGAId.length() == 0) {
            // 先从缓存尝试获取，保证获取GAID速度
            mGAId = AdxPreferencesHelper.getInstance().getString("device_util_ga_id");

            // Runs on a pool thread because getAdvertisingIdInfo throws when called on the main
            // looper.
            TranssionPoolManager.getInstance().addTask(new Runnable() {
                public void run() {
                    try {
                        // GAID不能在主线程调用
                        AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(CoreUtil.getContext());
                        if (adInfo != null) {
                            // Writes to memory and preferences only when the fetched id differs,
                            // so fetching the same id again skips the preference write.
                            if (!adInfo.getId().equals(mGAId)) {
                                mGAId = adInfo.getId();
                                AdxPreferencesHelper.getInstance().putString("device_util_ga_id", mGAId);
                            }
                            LogUtils.i("gaid is " + mGAId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        return mGAId;
    }


    public static String getGaidAES() {
        // Encrypts whatever getGAId returns at that moment, which may be the stored copy or empty
        // before the first background fetch ends.
        return AESUtils.encrypt(getGAId());
    }

    public static String getGmtTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Uses the offset at the current instant, so daylight time is included; integer division
        // drops partial hours, e.g. +5:30 is 19 800 000 ms and gives 5, and -3:30 gives -3.
        int timeZone = tz.getOffset(System.currentTimeMillis()) / 1000 / 60 / 60;
        AdLogUtil.LOG.d("current time zone is : " + timeZone);
        return String.valueOf(timeZone);
    }

    /**
     * 只针对2g/3g
     *
     * @return
     */
    public static String getGsmCellLocation() {
        // One lookup is allowed; after that the cached result is returned, and it stays empty if
        // that single lookup got a null location or threw.
        if (!checkCanRetryInTimes(mGsmLocation, gsmLocationAttempts, 1)) {
            return mGsmLocation;
        }
        try {
            TelephonyManager tm = (TelephonyManager) CoreUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            CellLocation cellLocation = tm.getCellLocation();

            if (cellLocation == null) {
                return "";
            }
            int phoneType = tm.getPhoneType();
            int cid = 0;
            int lac = 0;


            // On CDMA the base station id and network id fill the cid and lac slots; every other
            // phone type is cast to GsmCellLocation.
            if (phoneType == (TelephonyManager.PHONE_TYPE_CDMA)) {
                // CDMA
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                cid = cdmaCellLocation.getBaseStationId();
                lac = cdmaCellLocation.getNetworkId();
            } else {
                // 其他
                GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                if (gsmCellLocation != null) {
                    // GSM获取LAC、CID的方式
                    cid = gsmCellLocation.getCid();
                    lac = gsmCellLocation.getLac();
                }
            }
            // Formats as "cid|lac", e.g. cid 1234 and lac 56 give "1234|56"; this cached value
            // then answers all later calls.
            mGsmLocation = cid + "|" + lac;
            return mGsmLocation;
        } catch (Exception e) {
            AdLogUtil.LOG.d("get GsmCellLocation is error: " + e.getMessage());
            return "";
        }
    }

    /**
     * 获取ip
     */
    public static String getIp() {
        try {
            Context context = CoreUtil.getContext().getApplicationContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Mobile data wins when both are connected, and its address comes from scanning
            // interfaces; Wi-Fi uses the integer address from WifiInfo instead.
            if (mobileNetwork != null && mobileNetwork.isConnected()) {
                ip = getLocalIpAddress();
            } else if (wifiNetwork.isConnected()) {
                WifiManager wifiManager = (WifiManager) CoreUtil.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                ip = intToIp(wifiInfo.getIpAddress());
            }

        } catch (Exception e) {
            AdLogUtil.LOG.d("获取本地ip地址失败 " + e.getMessage());
        }

        return ip;
    }


    private static String getLocalIpAddress() {
        String address = "";
        try {
            // Returns "" when no interface has a non-loopback IPv4 address or when the enumeration
            // throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    // Every address is visited, so the last non-loopback IPv4 address wins.
                    if (!inetAddress.isLoopbackAddress() && isValidIp4Address(inetAddress.getHostAddress())) {

                        address = inetAddress.getHostAddress();

                    }
                }
            }
        } catch (SocketException e) {
            AdLogUtil.LOG.d("获取本地ip地址失败 " + e.getMessage());
        }

        return address;
    }

    private static boolean isValidIp4Address(String ip) {
        try {
            // A numeric literal is parsed without a name lookup; an IPv6 literal comes back as
            // Inet6Address and fails the instanceof test.
            InetAddress byName = Inet4Address.getByName(ip);
            return byName instanceof Inet4Address;
        } catch (UnknownHostException e) {
            AdLogUtil.LOG.d("获取本地ip地址失败 " + e.getMessage());
            return false;
        }
    }

    public static String intToIp(int i) {
        return (i & 255) + "." + (i >> 8 & 255) + "." + (i >> 16 & 255) + "." + (i >> 24 & 255);
    }


    public static String getLocalMacAddress() {
        String mac = "";
        // From API 23 (M) on, reads the wlan0 or eth0 hardware address; older versions ask
        // WifiInfo, and a missing manager or connection info gives "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mac = DeviceUtil.getMacAddr();
            AdLogUtil.LOG.d("get mac from M+");
        } else {
            // 老版本用以前的方式获取
            WifiManager wifiManager = (WifiManager) CoreUtil.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info;
            if (wifiManager != null && (info = wifiManager.getConnectionInfo()) != null) {
                mac = info.getMacAddress();
            } else {
                mac = "";
            }
            AdLogUtil.LOG.d("normal get mac");
        }
        AdLogUtil.LOG.d("mac is " + mac);
        return mac;
    }

    /**
     * 获取 android_6.0 + mac地址
     */
    private static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // The first interface named wlan0 or eth0 decides the result; if it has no
                // hardware address, "" is returned without checking the other name.
                if (nif.getName().equalsIgnoreCase("wlan0") || nif.getName().equalsIgnoreCase("eth0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null || macBytes.length == 0) {
                        return "";
                    }
                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon, and the trailing
                        // colon is dropped below, e.g. bytes 0A 1B give "0A:1B".
                        mac.append(String.format("%02X:", b));
                    }

                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    return mac.toString();
                }
            }
        } catch (Throwable ex) {
            AdLogUtil.LOG.d("get mac is error: " + ex.getMessage());
        }
        return "";
    }

    /**
     * 获取国家地区码
     *
     * @return
     */
    public static String getLocale() {
        // Joins language and country with a dash, e.g. "en-US"; a locale with no country gives
        // "en-".
        return Locale.getDefault().getLanguage() + "-"
                + Locale.getDefault().getCountry();
    }


    public static String getLocaleString() {
        Context application = CoreUtil.getContext();
        String localeString = "";
        // Builds seven locale fields separated by "|" in a fixed order, or returns "" when the
        // resources or configuration are missing.
        if (application.getResources() != null && application.getResources().getConfiguration() != null) {
            Locale l = application.getResources().getConfiguration().locale;
            localeString += l.getCountry() + "|";
            localeString += l.getLanguage() + "|";
            localeString += l.getDisplayCountry() + "|";
            localeString += l.getDisplayLanguage() + "|";
            localeString += l.getDisplayName() + "|";
            localeString += l.getISO3Country() + "|";
            localeString += l.getISO3Language();
        }
        return localeString;
    }


    /**
     * Imei MD5 获取
     */
    public static String getMachineImeiMD5() {
        if (!TextUtils.isEmpty(mImeiMd5)) {
            return mImeiMd5;
        }
        TelephonyManager telephonyManager = (TelephonyManager) CoreUtil.getContext().getApplicationContext().getSystemService(Context
                .TELEPHONY_SERVICE);
        Class<?> clazz = telephonyManager.getClass();
        Method getImei;
        try {
            // Looks up getImei(int) by reflection on the runtime TelephonyManager class and asks
            // for slot 0; any failure, such as a missing method or a permission error, leaves the
            // cache empty so the next call retries.
            getImei = clazz.getDeclaredMethod("getImei", int.class);
            getImei.setAccessible(true);
            mImeiMd5 = (String) getImei.invoke(telephonyManager, 0);
        } catch (Exception e) {
            mImeiMd5 = "";
        }

        if (!TextUtils.isEmpty(mImeiMd5)) {
            // Replaces the raw IMEI with its MD5 hash in the same field, so only the hash stays
            // cached.
            mImeiMd5 = EncoderUtil.EncoderByAlgorithm(mImeiMd5, "MD5");
        }

        return mImeiMd5;
    }

    /**
     * Imei SHA1 获取
     *
     * @return
     */
    public static String getMachineImeiSha1() {
        if (!TextUtils.isEmpty(mImeiSHA1)) {
            return mImeiSHA1;
        }
        TelephonyManager telephonyManager = (TelephonyManager) CoreUtil.getContext().getApplicationContext().getSystemService(Context
                .TELEPHONY_SERVICE);
        Class<?> clazz = telephonyManager.getClass();
        Method getImei;
        try {
            getImei = clazz.getDeclaredMethod("getImei", int.class);
            getImei.setAccessible(true);
            // Same reflective read as getMachineImeiMD5, kept in a separate cache and hashed with
            // SHA-1 below.
            mImeiSHA1 = (String) getImei.invoke(telephonyManager, 0);
        } catch (Exception e) {
            mImeiSHA1 = "";
        }

        if (!TextUtils.isEmpty(mImeiSHA1)) {
            mImeiSHA1 = EncoderUtil.EncoderByAlgorithm(mImeiSHA1, "SHA-1");
        }

        return mImeiSHA1;
    }


    /**
     * 获取MCC 移动国家代码
     *
     * @return mcc
     */
    public static String getMCC() {
        String result = "";
        String imsi = DeviceInfo.getIMSI();

        AdLogUtil.LOG.d("imsi is " + imsi);
        // imsi 前三位为mcc
        if (TextUtils.isEmpty(imsi) || imsi.length() < 4) {
            return "";
        }
        result = imsi.substring(0, 3);
        AdLogUtil.LOG.d("mcc is " + result);
        return result;
    }

    /**
     * 获取Mnc 移动网络代码
     *
     * @return mnc
     */
    public static String getMNC() {
        String result = "";
        // Takes the two characters after the country code, e.g. an IMSI beginning 46001 gives
        // "01"; one shorter than 5 characters gives "".
        String imsi = DeviceInfo.getIMSI();
        AdLogUtil.LOG.d("imsi is " + imsi);
        // imsi 后两位或三位为mnc  中国  46: 00和02:移动,01，06:联通,03，05:电信
        if (TextUtils.isEmpty(imsi) || imsi.length() < 5) {
            return "";
        }
        // The two digits after the mcc.
        result = imsi.substring(3, 5);
        AdLogUtil.LOG.d("mnc is " + result);
        return result;
    }

    private static String getPseudoUniqueId() {
        return "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length
                () % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() %
                10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                Build.USER.length() % 10; //13 位
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUUID() {
        // Returns a new random value on each call; nothing is cached.
        return UUID.randomUUID().toString();
    }

    /**
     * androidId  GAID 转换类
     */
    private static class AdvertisingIdClient {

        /**
         * Blocks the calling thread until the service connects, which is why the main thread is
         * refused; it throws if the Play Store package is absent, if the bind fails or if either
         * binder call fails.
         */
        static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            } else {
                try {
                    // Throws NameNotFoundException when the Play Store package is not installed,
                    // so no bind is tried.
                    context.getPackageManager().getPackageInfo("com.android.vending", 0);
                } catch (Exception e) {
                    throw e;
                }

                DeviceUtil.AdvertisingIdClient.AdvertisingConnection connection = new DeviceUtil.AdvertisingIdClient.AdvertisingConnection();
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");

                // A false result means the identifier service in the Play services package could
                // not be bound.
                if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    throw new IOException("Google Play connection failed");
                }

                try {
                    DeviceUtil.AdvertisingIdClient.AdvertisingInterface ad = new DeviceUtil.AdvertisingIdClient.AdvertisingInterface(connection.getBinder());
                    // getBinder waits for onServiceConnected, and the id and the limit flag are
                    // then read over two separate binder calls.
                    return new AdInfo(ad.getId(), ad.isLimitAdTrackingEnabled(true));
                } catch (Exception e) {
                    throw e;
                } finally {
                    // Unbinds whether the reads succeed or throw, so a successful bind is never
                    // left open.
                    context.unbindService(connection);
                }
            }
        }

        /**
         * Immutable pair of the advertising id and the limit-ad-tracking flag handed back to
         * getGAId.
         */
        public static final class AdInfo {
            private final String advertisingId;
            private final boolean limitAdTrackingEnabled;

            AdInfo(String advertisingId, boolean isAdTrackingLimited) {
                this.advertisingId = advertisingId;
                this.limitAdTrackingEnabled = isAdTrackingLimited;
            }

            public String getId() {
                return this.advertisingId;
            }

            public boolean isLimitAdTrackingEnabled() {
                return this.limitAdTrackingEnabled;
            }
        }

        /**
         * Hand-written client for the identifier service binder: each call writes the service's
         * interface token, transacts synchronously and rethrows any remote error before reading
         * the reply.
         */
        private static final class AdvertisingInterface implements IInterface {
            private IBinder binder;

            AdvertisingInterface(IBinder binder) {
                this.binder = binder;
            }

            public IBinder asBinder() {
                return this.binder;
            }

            public String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String id;
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // Flag 0 makes this a blocking two-way call; readException throws if the
                    // service reported an error.
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return id;
            }

            boolean isLimitAdTrackingEnabled(boolean defaultHint) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean limited;
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    data.writeInt(defaultHint ? 1 : 0);
                    this.binder.transact(2, data, reply, 0);
                    reply.readException();
                    // Any nonzero reply int counts as tracking being limited.
                    limited = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return limited;
            }
        }

        /**
         * Passes the binder from the connection callback to the waiting thread through a one-slot
         * queue; getBinder may be called only once per instance.
         */
        private static final class AdvertisingConnection implements ServiceConnection {
            boolean retrieved;
            private final LinkedBlockingQueue<IBinder> queue;

            private AdvertisingConnection() {
                this.retrieved = false;
                this.queue = new LinkedBlockingQueue<>(1);
            }

            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // put blocks if the slot is already full, e.g. a second connect before the
                    // first binder is taken; an interruption is dropped without delivering the
                    // binder.
                    this.queue.put(service);
                } catch (InterruptedException e) {
                }
            }

            public void onServiceDisconnected(ComponentName name) {
            }

            public IBinder getBinder() throws InterruptedException {
                // A second call throws IllegalStateException, because the only binder was already
                // taken and take would wait forever.
                if (this.retrieved) {
                    throw new IllegalStateException();
                } else {
                    this.retrieved = true;
                    // take waits with no timeout until onServiceConnected puts the binder in the
                    // queue.
                    return this.queue.take();
                }
            }
        }
    }


}
