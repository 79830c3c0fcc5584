/*
 * Lists the servers from VpnConfig.initServer and lets the user pick one. A tap clears the select
 * flag on every entry, marks the tapped entry, closes the screen and publishes the choice through
 * VpnConfig.currentServer, so anything observing that field sees the new server.
 */
package com.fennonia.candy

import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.fennonia.candy.adapter.SwitchRegionAdapter
import com.fennonia.candy.databinding.ActivitySwitchRegionBinding
import kotlin.LazyThreadSafetyMode

class SwitchRegionActivity : AppCompatActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySwitchRegionBinding.inflate(layoutInflater)
    }
    private val switchRegionAdapter = SwitchRegionAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        BarUtils.setStatusBarColor(this, Color.parseColor("#261D33"), true)
        binding.root.run {
            // The cast expects a FrameLayout parent and throws otherwise; the top margin keeps the
            // content below the transparent status bar.
            val lp = layoutParams as FrameLayout.LayoutParams
            lp.topMargin = BarUtils.getStatusBarHeight()
            layoutParams = lp
        }
        binding.back.setOnClickListener {
            onBackPressed()
        }
        with(Expand) { binding.recyclerView.initByLinearLayoutManager(switchRegionAdapter) }
        switchRegionAdapter.setNewInstance(VpnConfig.initServer)
        switchRegionAdapter.setOnItemClickListener { adapter, view, position ->
            for (data in switchRegionAdapter.data) {
                if (data.select.get() == true) {
                    data.select.set(false)
                }
            }
            val data = switchRegionAdapter.data[position]
            data.select.set(true)
            switchRegionAdapter.notifyDataSetChanged()
            onBackPressed()
            // The choice is published even though onBackPressed was already called, because the
            // listener keeps running to its end.
            VpnConfig.currentServer.set(data)
        }
    }
}
