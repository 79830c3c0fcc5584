/*
 * Builds tracking identifiers: a UUID-based request id and a composite trigger id.
 */
package com.tornetra.common.tracking;

import com.cloud.tornetra.sdk.common.util.DeviceUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class TrackingUtil {

    private static AtomicInteger atomicInteger = new AtomicInteger();

    public static String getRequestId() {
        return DeviceUtil.getUUID();
    }

    public static String getTriggerId() {
        String s = String.valueOf(atomicInteger.incrementAndGet());//自增长
        // Math.random() in [0,1) gives 1 up to but not including 10; times 100000 and truncated,
        // that yields 100000 to 999999.
        String num = String.valueOf((int) ((Math.random() * 9 + 1) * 100000));//随机生成六位自然数
        return s + String.valueOf(System.currentTimeMillis()) + num;
    }
}
