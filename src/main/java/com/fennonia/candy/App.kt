/*
 * Sets up process-wide services each time a process of the app starts: a per-process WebView data
 * directory, the default Coil image loader, the shadowsocks Core, the ad SDK, the clean-tools ad
 * hooks and Firebase. WorkManager configuration is delegated to Core, and Core's notification
 * channels are refreshed whenever the configuration changes.
 */
package com.fennonia.candy

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.github.shadowsocks.Core
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.tornetra.mediation.config.TAdManager
import com.prirara.clean.BoostAdConfig
import com.prirara.clean.BoostToolsCore

class App : Application(), Configuration.Provider by Core {

    override fun onCreate() {
        super.onCreate()

        // From API 28 two processes may not share one WebView data directory, so any secondary
        // process gets a suffix named after itself, while the main process, whose name equals
        // packageName, keeps the default.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = getProcessName(this)
            if (packageName != processName && processName != null)
                WebView.setDataDirectorySuffix(processName)
        }

        val imageLoader = ImageLoader.Builder(this)
            .allowHardware(true)
            .allowRgb565(true)
            .components {
                // ImageDecoderDecoder needs API 28, so older devices fall back to GifDecoder to
                // play animated images.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        Coil.setImageLoader(imageLoader)

        Core.init(this, HomeActivity::class)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        TAdManager.init(this, TAdManager.AdConfigBuilder()
            .setAppId("YOUR_TORNETRA_APP_ID")
            .build())

        BoostToolsCore.appIcon = R.mipmap.ic_launcher
        // One native ad instance serves every clean screen; each showNativeAd call attaches the
        // next loaded ad to the given container.
        val boostAd = BaseNativeAd(this, AdConfig.cleanNativeADId)
        BoostToolsCore.boostAdConfig = BoostAdConfig(
            showBannerAd = {

            },
            showInterstitialAd = {

            },
            initRewardedAd = {

            },
            showRewardedAd = {

            },
            showNativeAd = {
                boostAd.loadAd(it)
            }
        )
        Core.setIconDrawable(R.drawable.ic_candy)
        Firebase.initialize(this)
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        Core.updateNotificationChannels()
    }

    /**
     * Scans the running processes for the entry whose pid is this one; returns null when context
     * is null or no entry matches.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (info in activityManager.runningAppProcesses) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName
            }
        }
        return null
    }
}
