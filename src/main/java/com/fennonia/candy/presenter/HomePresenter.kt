/*
 * Turns VPN state changes into UI flags on HomeData, runs a per-connection countdown that toggles
 * the VPN when time runs out, and places ads around those events. A Connected state sets up the
 * ads and adds 30 minutes to timeLeft. After a 4000 ms delay it starts a one-second countdown task
 * and a success dialog, and dismissing that dialog leads to a boost-offer dialog. Stopped or Idle
 * cancels the countdown and clears the boost flag. A lifecycle observer shows an interstitial when
 * the screen returns while connected, and releases every ad on destroy.
 */
package com.fennonia.candy.presenter

import android.text.format.Formatter
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.shadowsocks.VpnUtils
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdRequestBody
import com.tornetra.common.interfacz.TAdListener
import com.fennonia.candy.BaseInterstitialAd
import com.fennonia.candy.BaseNativeAd
import com.fennonia.candy.BaseVideoAd
import com.fennonia.candy.Expand
import com.fennonia.candy.ProxySettingsActivity
import com.fennonia.candy.R
import com.fennonia.candy.SwitchRegionActivity
import com.fennonia.candy.VpnConfig
import com.fennonia.candy.binding.HomeData
import com.fennonia.candy.databinding.ActivityHomeBinding
import com.fennonia.candy.settings.SettingsActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.ktx.*

class HomePresenter(
    val context: AppCompatActivity,

    val vpnUtils: VpnUtils,

    val homeData: HomeData,

    val binding: ActivityHomeBinding,

    val lifecycle: Lifecycle
) {

    // Native ad placed in the success dialog's ad_frame. It is created with the other ads on the
    // first Connected state.
    private var successNativeAd: BaseNativeAd? = null

    // Native ad for the ad_frame of the boost-offer dialog.
    private var boostNativeAd : BaseNativeAd? = null

    // These stay null until initAD runs on a Connected state, and go back to null on destroy, so
    // every use goes through a safe call.
    private var resumeAd: BaseInterstitialAd? = null
    private var boostAd: BaseVideoAd? = null
    private var addTimeAd: BaseVideoAd? = null

    init {
        // Show the resume interstitial only after the activity has been stopped once
        var needShowResumeAd = false
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onResume(owner: LifecycleOwner) {
                // The flag is cleared even if the interstitial never loads, so one stop gives at
                // most one attempt.
                if (needShowResumeAd && vpnUtils.state == BaseService.State.Connected) {
                    resumeAd?.loadAd {
                        resumeAd?.showAd()
                    }
                    needShowResumeAd = false
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                needShowResumeAd = true
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // The countdown stops. Each ad is released and nulled. Lifecycle callbacks and
                // dialog callbacks that run later then skip it through the safe calls.
                countdownTask.cancel()
                boostAd?.destroy()
                boostAd = null
                addTimeAd?.destroy()
                addTimeAd = null
                resumeAd?.destroy()
                resumeAd = null
                successNativeAd?.destroy()
                successNativeAd = null
                boostNativeAd?.destroy()
                boostNativeAd = null
            }

        })
    }

    private fun initAD() {
        // boostAd serves as the first-setup check: the first Connected state creates all five ads
        // and loads the banner once, and later ones only preload the existing ads.
        if (boostAd == null) {
            boostAd = BaseVideoAd(context, "YOUR_BOOST_VIDEO_AD_UNIT_ID") {

            }
            addTimeAd = BaseVideoAd(context, "YOUR_BOOST_VIDEO_AD_UNIT_ID") {}
            resumeAd = BaseInterstitialAd(context, "YOUR_RESUME_INTERSTITIAL_AD_UNIT_ID")
            successNativeAd = BaseNativeAd(context, "YOUR_SUCCESS_NATIVE_AD_UNIT_ID")
            boostNativeAd = BaseNativeAd(context, "YOUR_BOOST_NATIVE_AD_UNIT_ID")
            loadBannerAd()
        }else{
            reloadAd()
        }
    }

    // Sizes, configures and loads the banner from the layout. Every listener callback is empty, so
    // banner errors have no effect here.
    private fun loadBannerAd() {
        binding.bannerAdview.setAdSize(3)
        binding.bannerAdview.setAdUnitId("YOUR_BANNER_AD_UNIT_ID")
        val requestBody = TAdRequestBody.AdRequestBodyBuild().setAdListener(object : TAdListener() {
            override fun onClicked() {}
            override fun onClosed() {}

            override fun onError(adErrorCode: TAdErrorCode?) {}

            override fun onShow() {}
        }).build()
        binding.bannerAdview.setRequestBody(requestBody)
        binding.bannerAdview.loadAd()
    }


    // Asks each existing ad to preload again. The banner is not reloaded on this path.
    private fun reloadAd(){
        boostAd?.preload()
        addTimeAd?.preload()
        resumeAd?.preload()
        boostNativeAd?.preload()
        successNativeAd?.preload()
    }



    // Maps each VPN state onto HomeData. Any state other than Connected, Stopped or Idle only
    // clears the connected flag and leaves connecting as connectVPN set it.
    val vpnStateListener: (BaseService.State) -> Unit = { state: BaseService.State ->
        when (state) {
            BaseService.State.Connected -> {
                connectSuccess()
                // This runs right after connectSuccess launches its delayed block, so the extra
                // time is already counted when the countdown starts: from the initial 1800 s, the
                // first session starts at 3600 s, shown as 1h 0m 0s.
                timeLeft += 30 * 60
            }
            // Cancelling here keeps the countdown from reaching zero and calling toggle after the
            // VPN is already down.
            BaseService.State.Stopped,
            BaseService.State.Idle -> {
                if (!countdownTask.isCanceled) countdownTask.cancel()
                homeData.boosted.set(false)
            }
            else -> homeData.connected.set(false)
        }
    }

    private fun connectSuccess() {
        initAD()
        // The connected and connecting flags change only after a 4000 ms delay on the main
        // thread. The countdown and the success dialog start after that same delay.
        context.lifecycleScope.launch {
            delay(4000)
            homeData.connected.set(true)
            homeData.connecting.set(false)
            if(!countdownTask.isCanceled) countdownTask.cancel()
            // A cancelled task never runs again, so each connection counts down with a new one.
            countdownTask = newCountdownTask()
            ThreadUtils.executeByCpuAtFixRate(countdownTask, 1000, TimeUnit.MILLISECONDS)
            // The native ad is placed once the dialog's view exists. Closing the dialog, by the
            // close button or otherwise, leads into the boost offer.
            AnyLayer.dialog { layer ->
                layer.setContentView(R.layout.dialog_connect_success)
                layer.setBackgroundDimDefault()
                layer.show()
                layer.doOnShow {
                    contentView?.findViewById<ViewGroup>(R.id.ad_frame)?.let { group ->
                        successNativeAd?.loadAd(group)
                    }
                }
                layer.doOnDismiss {
                    popBoostConnect()
                }
                layer.onClickToDismiss(R.id.close)
            }
        }

    }

    // Outside touches do not dismiss this notice and the button does. Any dismissal finishes the
    // hosting activity.
    fun popNotices(){
        AnyLayer.dialog { anyLayer ->
            anyLayer.setContentView(R.layout.dialog_notices)
            anyLayer.setBackgroundDimDefault()
            anyLayer.setOutsideTouchedToDismiss(false)
            anyLayer.show()
            anyLayer.doOnDismiss {
                this@HomePresenter.context.finish()
            }
            anyLayer.onClick({ _, _ ->
                anyLayer.dismiss()
            }, R.id.home_notices_btn)
        }
    }



    private fun popBoostConnect() {
        // The offer dialog appears only after the boost video has loaded. With no boostAd, nothing
        // is shown.
        boostAd?.loadAd {
            AnyLayer.dialog { anyLayer ->
                anyLayer.setContentView(R.layout.dialog_connection)
                anyLayer.setBackgroundDimDefault()
                anyLayer.doOnShow {
                    contentView?.findViewById<ViewGroup>(R.id.ad_frame)?.let { group ->
                        boostNativeAd?.loadAd(group)
                    }
                }
                anyLayer.show()
                // Boost dismisses the dialog, plays the video and marks the session boosted at
                // once. No and Close only dismiss.
                anyLayer.onClick({ layer, view ->
                    if (view.id == R.id.home_connection_boost) {
                        layer.dismiss()
                        boostAd?.showAd()
                        homeData.boosted.set(true)
                    } else {
                        layer.dismiss()
                    }
                }, R.id.home_connection_no, R.id.home_connection_close, R.id.home_connection_boost)
            }
        }
    }

    // Seconds of VPN time left. The countdown lowers it, and each connection or extension raises
    // it by 1800. It is declared after init and vpnStateListener, which only read it when they are
    // called later.
    var timeLeft = 30 * 60

    // A new task replaces this one on every connection because a cancelled SimpleTask does not run
    // again.
    var countdownTask: ThreadUtils.SimpleTask<Int> = newCountdownTask()

    private fun newCountdownTask() = object : ThreadUtils.SimpleTask<Int>() {

        override fun doInBackground(): Int {
            // Splits the seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as
            // "1h 2m 5s Later". The text is set before the decrement, so it shows the value at the
            // start of the tick.
            val hs = timeLeft / 3600
            val ms = (timeLeft - hs * 3600) / 60
            val ss = timeLeft - hs * 3600 - ms * 60
            homeData.time.set("${hs}h ${ms}m ${ss}s Later")
            timeLeft -= 1
            // At zero the VPN is toggled and the task cancels itself, so a later Stopped or Idle
            // state skips its own cancel.
            if (timeLeft == 0) {
                vpnUtils.toggle()
                cancel()
            }
            return 0
        }

        override fun onSuccess(result: Int?) {

        }
    }

    // Shows a loading dialog with an animated image loaded by Coil, then waits for the extra-time
    // video ad.
    fun addProxyUseTime() {
        AnyLayer.dialog { anyLayer ->
            anyLayer.setContentView(R.layout.dialog_loading)
            anyLayer.setBackgroundDimDefault()
            anyLayer.show()
            anyLayer.doOnShow {
                contentView?.findViewById<ImageView>(R.id.loading_progress)?.let { view ->
                    Coil.imageLoader(view.context).enqueue(
                        ImageRequest.Builder(view.context).data(R.drawable.loading_big).target(view).build()
                    )
                }
            }
            // Both the loaded path and the failed path add 30 minutes and close the loading
            // dialog, so the extension does not depend on the ad. A failure also shows a toast.
            addTimeAd?.apply {
                loadAd {
                    showAd()
                    timeLeft += 30 * 60
                    anyLayer.dismiss()
                }
                loadError {
                    timeLeft += 30 * 60
                    anyLayer.dismiss()
                    ToastUtils.showLong("ad load error")
                }
            }
        }
    }

    // Stops the VPN when its state allows. After 1000 ms on a cached pool, it moves
    // VpnConfig.currentServer to another entry.
    fun repair() {
        if (vpnUtils.state.canStop) vpnUtils.toggle()
        ThreadUtils.executeByCachedWithDelay(object : ThreadUtils.SimpleTask<Unit>() {
            override fun doInBackground() {
                setNewServer()
            }

            override fun onSuccess(result: Unit?) {
            }

            // Picks a random server that differs from the current one
            fun setNewServer() {
                val item = VpnConfig.initServer.random()
                // On a match it draws again by recursion, and ends only when a different server
                // comes up.
                if (VpnConfig.currentServer.get() != item) {
                    VpnConfig.currentServer.set(item)
                } else {
                    setNewServer()
                }
            }
        }, 1000, TimeUnit.MILLISECONDS)
    }

    fun openSettings() {
        Expand.openActivity(context, SettingsActivity::class.java)
    }

    fun openSwitchRegion() {
        Expand.openActivity(context, SwitchRegionActivity::class.java)
    }

    fun openProxySettings() {
        Expand.openActivity(context, ProxySettingsActivity::class.java)
    }

    // Traffic callback. The first argument is ignored, and the send and receive rates are
    // formatted as readable sizes for the context's locale.
    val trafficUpdated = { _: Long, stats: TrafficStats ->
        homeData.txRate.set(Formatter.formatFileSize(context, stats.txRate))
        homeData.rxRate.set(Formatter.formatFileSize(context, stats.rxRate))
    }

    // When connected, it toggles at once and clears both flags itself. Otherwise it sets
    // connecting and toggles after 2000 ms on the UI thread, leaving the state listener to settle
    // the flags.
    fun connectVPN() {
        if (homeData.connected.get() == true) {
            vpnUtils.toggle()
            homeData.connected.set(false)
            homeData.connecting.set(false)
        } else {
            homeData.connecting.set(true)
            ThreadUtils.runOnUiThreadDelayed({
                vpnUtils.toggle()
            }, 2000)
        }
    }

}
