/*
 * Shows the result screen that ends each tool flow. open chooses title and info text from the
 * caller's concrete activity type and passes them as intent extras. onCreate reads them back and
 * calls the rewarded and native ad callbacks from BoostToolsCore. It also adds a tool view built
 * from the shared app icon. boostAdConfig must be assigned before this screen opens.
 */
package com.prirara.clean

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class BoostSuccessActivity : AppCompatActivity() {

    companion object {

        fun open(context: Context) {
            val intent = Intent(context, BoostSuccessActivity::class.java)
            // Any caller not matched here adds no extras, so getStringExtra returns null and both
            // text views end up empty.
            if (context is CpuCoolerActivity) {
                intent.putExtra("title", "Optimized")
                intent.putExtra("info", "Cpu temperature is about to drop by 1.2℃")
            } else if (context is BatteryActivity) {
                intent.putExtra("title", "Optimized")
                intent.putExtra("info", "Battery life will be extended by about 5 mins")
            } else if (context is BoostActivity) {
                intent.putExtra("title", "Boost completed!")
                intent.putExtra("info", "Phone gets slow? Use this app boost!")
            } else if (context is CleanJunkActivity) {
                intent.putExtra("title", "Clean completed!")
                intent.putExtra("info", "Phone gets slow? Use this app boost!")
            }
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_boost_success)

        BoostToolsCore.setStatusBarFullTransparent(this)

        // Reading the lateinit boostAdConfig throws if it was never assigned.
        BoostToolsCore.boostAdConfig.showRewardedAd.invoke(this)

        findViewById<TextView>(R.id.title).setText(intent.getStringExtra("title"))
        findViewById<TextView>(R.id.info).setText(intent.getStringExtra("info"))

        // The tool view uses BoostToolsCore.appIcon, which stays 0 unless set elsewhere.
        findViewById<ViewGroup>(R.id.boost_tools_frame)
            .addView(BoostToolsViewBuild(this).createView(BoostToolsCore.appIcon))

        val layout: FrameLayout = findViewById(R.id.ad_frame)
        BoostToolsCore.boostAdConfig.showNativeAd.invoke(layout)

        // The toolbar's navigation icon behaves like the back button.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

    }

}
