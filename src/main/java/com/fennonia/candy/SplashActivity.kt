/*
 * Shows the splash layout, then on an IO coroutine waits for the first host list from DataManager,
 * turns each entry into a ServerData inside VpnConfig.initServer and opens HomeActivity. If the
 * launch intent carries action "clean_junk", CleanJunkActivity is opened as well, and the splash
 * then finishes.
 */
package com.fennonia.candy

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.prirara.clean.CleanJunkActivity
import com.fennonia.candy.binding.ServerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectIndexed

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        lifecycleScope.launch(Dispatchers.IO) {
            // Only the first emitted host list is used to start the app
            DataManager.getHostList().collectIndexed { index, it ->
                if (0 == index) {
                    // Replaces the default server list as a whole, so the region picker shows the
                    // loaded hosts rather than the built-in ones.
                    VpnConfig.initServer = ArrayList(it.List.map { data ->
                        ServerData(data.Host, data.Name, data.Icon)
                    })
                    // The also block runs after HomeActivity has been started, so
                    // CleanJunkActivity is opened second and lands on top of it.
                    Expand.openActivity(this@SplashActivity, HomeActivity::class.java).also {
                        var launchAction = intent.extras?.getString("action")
                        if (launchAction == "clean_junk"){
                            Expand.openActivity(this@SplashActivity, CleanJunkActivity::class.java)
                        }
                        finish()
                    }
                }
            }
        }
    }
}
