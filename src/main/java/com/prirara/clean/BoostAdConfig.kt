/*
 * Bundles ad callbacks: banner and native ones fill a given ViewGroup, while interstitial and
 * rewarded ones show over an activity.
 */
package com.prirara.clean

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

class BoostAdConfig(
    val showBannerAd: (layout: ViewGroup) -> Unit,
    val showInterstitialAd: (activity: AppCompatActivity) -> Unit,
    val initRewardedAd: () -> Unit,
    val showRewardedAd: (activity: AppCompatActivity) -> Unit,
    val showNativeAd: (layout: ViewGroup) -> Unit,
)
