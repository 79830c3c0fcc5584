/*
 * Runs the home screen. It binds HomeData and a HomePresenter to the layout, builds one VpnUtils
 * profile on port 443 for each VpnConfig.initServer entry, and starts with a randomly chosen
 * server. Later server changes arrive through a callback on VpnConfig.currentServer. The callback
 * stops a live tunnel, refreshes the server icon and name, switches to the profile with the
 * matching host, and reconnects two seconds later. The vpnUtils instance is created in onCreate
 * before any other lifecycle hook uses it, and onStart/onStop/onDestroy pass straight through to
 * it.
 */
package com.fennonia.candy

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.blankj.utilcode.util.BarUtils
import com.github.shadowsocks.VpnUtils
import com.github.shadowsocks.database.ProfileManager
import com.prirara.clean.BoostToolsViewBuild
import com.fennonia.candy.binding.HomeData
import com.fennonia.candy.binding.ServerData
import com.fennonia.candy.databinding.ActivityHomeBinding
import com.fennonia.candy.presenter.HomePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Loads a drawable resource or URL into this view through Coil's shared image loader
private fun ImageView.loadIcon(data: Any?) {
    Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(data).target(this).build())
}

class HomeActivity: AppCompatActivity() {

    private lateinit var binding: ActivityHomeBinding
    lateinit var dataBinding: HomeData
    lateinit var vpnUtils: VpnUtils
    /**
     * Kept so onDestroy can unregister from the shared currentServer; it stays null when onCreate
     * returns early.
     */
    private var serverCallback: Observable.OnPropertyChangedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dataBinding = HomeData()
        binding.data = dataBinding
        vpnUtils = VpnUtils(this)
        val presenter = HomePresenter(this, vpnUtils, dataBinding, binding, lifecycle)
         binding.presenter = presenter
        val servers = VpnConfig.initServer
        // When the language-derived country is "CN", only the notices are shown and the rest of
        // onCreate is skipped: no profiles, server callback, loading icons, tools view, listeners
        // or notification.
        if (CountryUtils.getCountryByLanguage() == "CN") {
            presenter.popNotices()
            return
        }
        // Clearing first keeps the profiles built below from sitting beside profiles stored by an
        // earlier launch.
        ProfileManager.clear()
        vpnUtils.init(servers.map {
            // Each server becomes a profile identified by its host on port 443, and the profile
            // takes the server's name so it can be shown by name.
            val profile = vpnUtils.createProfile("${it.host.get()}", 443, "YOUR_SERVER_PASSWORD")
            profile.name = it.name.get()
            profile
        }.toMutableList())
        // Registered before currentServer is set below, so the first random pick also updates the
        // server view and switches the profile. It is removed at destroy.
        VpnConfig.currentServer.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Linear scan for the entry equal to the new currentServer value, using
                // ServerData's own equality.
                VpnConfig.initServer.forEach {
                    if (it == VpnConfig.currentServer.get()) {
                        // A connected tunnel is stopped before switching, and toggle is only
                        // called when the state allows stopping.
                        if (vpnUtils.state.canStop) {
                            vpnUtils.toggle()
                        }
                        runOnUiThread { updateServerView(it, this@HomeActivity) }
                        // Profiles are matched to the server by host string alone. If two profiles
                        // share a host, each one triggers its own switch and delayed toggle.
                        ProfileManager.getAllProfiles()?.forEach { profile ->
                            if (profile.host == "${
                                    it.host.get()
                                }") {
                                vpnUtils.switchProfile(profile.id)
                                // Shows the connecting state, then toggles again after 2000 ms to
                                // bring the tunnel up on the new profile. The coroutine is
                                // cancelled if the activity is destroyed before then.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    dataBinding.connecting.set(true)
                                    delay(2000)
                                    vpnUtils.toggle()
                                }
                            }
                        }
                    }
                }
            }
            // A non-empty iconUrl is enqueued after iconRes on the same ImageView, so the URL
            // request is the later one for that view.
            private fun updateServerView(serverData: ServerData, homeActivity: HomeActivity) {
                serverData.iconRes.get()?.let {
                    homeActivity.binding.serverIcon.loadIcon(it)
                }
                if (!serverData.iconUrl?.get().isNullOrEmpty()) {
                    homeActivity.binding.serverIcon.loadIcon(serverData.iconUrl?.get())
                }
                homeActivity.binding.serverName.text = serverData.name.get()
            }
        }.also { serverCallback = it })
        // random() throws NoSuchElementException if initServer is empty; the chosen entry is
        // marked as selected.
        val server = servers.random().apply {
            this.select.set(true)
        }
        // This set fires the callback registered above, which performs the first switch and
        // connect.
        VpnConfig.currentServer.set(server)

        binding.connectLoading.loadIcon(R.drawable.connect_loading)
        binding.connectLoadingDot.loadIcon(R.drawable.loading)
        binding.boostSuccess.loadIcon(R.drawable.boost_icon)
        vpnUtils.stateListener = presenter.vpnStateListener
        vpnUtils.trafficUpdated = presenter.trafficUpdated
        findViewById<ViewGroup>(R.id.tools_group).addView(BoostToolsViewBuild(this).createView(R.mipmap.ic_launcher, true))
        // Posts the tools notification after 3000 ms; lifecycleScope drops the post if the
        // activity is destroyed first.
        lifecycleScope.launch {
            delay(3000)
            NotifyUtils.showToolsNotification(this@HomeActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so changes to DataManager.proxyApp made on other screens
        // show up when returning here.
        binding.unProxyCount.text = "unproxied "+ DataManager.proxyApp.size + " apps"
    }

    /**
     * The notification's connect button sends action "toggle_vpn". When that intent reaches this
     * existing instance, it flips the connection.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.action == "toggle_vpn") {
            vpnUtils.toggle()
        }
    }


    /**
     * Back moves the task to the background instead of finishing, so pressing back does not lead
     * to onDestroy.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }
    override fun onStart() {
        super.onStart()
        vpnUtils.onStart()
    }

    override fun onStop() {
        super.onStop()
        vpnUtils.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // currentServer is shared state, so a callback left registered would keep referencing this
        // activity and keep reacting to server changes.
        serverCallback?.let { VpnConfig.currentServer.removeOnPropertyChangedCallback(it) }
        vpnUtils.onDestroy()
    }

}
