package com.cloud.hisavana.sdk.common.measure;

/**
 * 视图可见的配置信息
 */
public class ViewabilityConfig {
    /**
     * 可见性的判断标准，可见面积大于的百分比比例
     */
    public float minPercent;
    /**
     * 可见性的判断条件，可见的面积
     */
    public int minArea;
    /**
     * 判断可见性的成立的时间间隔，单位毫秒
     */
    public int durationMillis;
}
