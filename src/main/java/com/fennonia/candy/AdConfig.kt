/*
 * Holds the mediation ad unit ids as compile-time string constants; the ad wrappers receive one of
 * them as adId, and both video ids hold the same value.
 */
package com.fennonia.candy

object AdConfig {

    const val resumeAdId = "YOUR_RESUME_AD_ID"

    // 提速广告
    const val boostADId = "YOUR_BOOST_AD_ID"

    // 增加时间视频广告
    const val addTimeVideoADId = "YOUR_VIDEO_AD_ID"

    const val addTimeAdId = "YOUR_ADD_TIME_AD_ID"

    // 提速视频
    const val boostVideoADId = "YOUR_VIDEO_AD_ID"

    // 清理
    const val cleanNativeADId = "YOUR_CLEAN_NATIVE_AD_ID"

    const val connectSuccessNativeAdId = "YOUR_CONNECT_SUCCESS_NATIVE_AD_ID"

    // 提速页原生广告
    const val boostNativeAdId = "YOUR_BOOST_NATIVE_AD_ID"
}
