/*
 * Builds a tools panel that sends taps to the boost, CPU, battery and junk-cleaning screens, and
 * fills in a junk-size label and a battery percentage. The "clear_time" entry in the "boost_tools"
 * preferences is the shared state. A junk-clean tap writes it, and the next createView reads it to
 * pick the label text. The rewarded ad is initialised at the start of createView so that the
 * app-clean sequence can show it when it finishes.
 */
package com.prirara.clean

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.kongzue.dialog.v2.WaitDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.System.currentTimeMillis

class BoostToolsViewBuild(val context: Context) {

    /**
     * Assigned in createView before any listener can fire, so the clean_junk branch can reset it
     * safely.
     */
    private lateinit var junkSize: TextView

    fun createView(
        @DrawableRes appIcon: Int,
        darkMode: Boolean = false
    ): View {

        BoostToolsCore.boostAdConfig.initRewardedAd.invoke()

        // One listener serves all five buttons and dispatches on the clicked view's id.
        val onClick = View.OnClickListener {
            when (it.id) {

                R.id.app -> {
                    (it.context as AppCompatActivity).lifecycleScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            WaitDialog.show(it.context, "scan cache")
                        }
                        delay(3000)
                        withContext(Dispatchers.Main) {
                            WaitDialog.show(it.context, "clear image")
                        }
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            WaitDialog.show(it.context, "clear video")
                        }
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            WaitDialog.show(it.context, "clear history")
                        }
                        delay(2000)
                        withContext(Dispatchers.Main) {
                            WaitDialog.dismiss()
                            Toast.makeText(it.context, "clear success!", Toast.LENGTH_SHORT).show()
                            BoostToolsCore.boostAdConfig.showRewardedAd.invoke(it.context as AppCompatActivity)
                        }
                    }
                }
                R.id.clean_junk -> {
                    CleanJunkActivity.open(it.context)
                    // Stores the tap time so that later panels measure elapsed time from this
                    // clean. apply writes it asynchronously.
                    context.getSharedPreferences("boost_tools", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("clear_time", currentTimeMillis())
                        .apply()
                    junkSize.text = "0GB Junk Files"
                }
                R.id.cpu -> {
                    CpuCoolerActivity.open(it.context)
                }
                R.id.battery -> {
                    BatteryActivity.open(it.context)
                }
                R.id.boost -> {
                    BoostActivity.open(it.context)
                }
            }
        }
        val view = if (darkMode) {
            LayoutInflater.from(context).inflate(R.layout.view_tools_dark, null)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_tools, null)
        }

        view.findViewById<ImageView>(R.id.app_image).setImageResource(appIcon)

        view.findViewById<View>(R.id.boost).setOnClickListener(onClick)
        view.findViewById<View>(R.id.cpu).setOnClickListener(onClick)
        view.findViewById<View>(R.id.battery).setOnClickListener(onClick)
        view.findViewById<View>(R.id.app).setOnClickListener(onClick)
        view.findViewById<View>(R.id.clean_junk).setOnClickListener(onClick)

        junkSize = view.findViewById<TextView>(R.id.junk_size)
        // A value of zero means no clean has been recorded, and then the label keeps the layout's
        // own text.
        val clearTime = context.getSharedPreferences("boost_tools", Context.MODE_PRIVATE)
            .getLong("clear_time", 0)
        if (clearTime != 0L) {
            // longest elapsed time is checked first so each range is reachable
            val t = currentTimeMillis() - clearTime
            // For example, 30 hours since the last clean is over 24 hours but not over 72, which
            // gives 6.7GB. Eight hours gives 2.4GB, and under six hours gives 0GB.
            if (t > DateUtils.HOUR_IN_MILLIS * 3 * 24) {

                junkSize.text = "7.7GB Junk Files"
            } else if (t > DateUtils.HOUR_IN_MILLIS * 24) {

                junkSize.text = "6.7GB Junk Files"
            } else if (t > DateUtils.HOUR_IN_MILLIS * 24) {

                junkSize.text = "6.7GB Junk Files"
            }else if (t > DateUtils.HOUR_IN_MILLIS * 12) {

                junkSize.text = "4.2GB Junk Files"
            }else if (t > DateUtils.HOUR_IN_MILLIS * 6) {

                junkSize.text = "2.4GB Junk Files"
            }
            else{
                junkSize.text = "0GB Junk Files"
            }

        }

        val batteryInfo = view.findViewById<TextView>(R.id.battery_info)

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives soon after
        // the receiver is registered.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(p0: Context?, intent: Intent) {

                val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                // The level is scaled to a percentage: for example, level 3 with scale 4 gives 75.
                val percentage: Int = level * 100 / scale
                batteryInfo.text = "$percentage% battery"
                // one reading is enough
                context.unregisterReceiver(this)
            }
        }, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        return view
    }

}
