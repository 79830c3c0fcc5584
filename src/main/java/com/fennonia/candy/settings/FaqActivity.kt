/*
 * Shows a fixed list of six question-and-answer entries in a RecyclerView, and a tap on an entry
 * opens or closes it. onCreate inflates the view binding and sets it as the content view, tints
 * the status bar, and moves the root below the status bar with a top margin. It then fills a
 * FaqAdapter with FaqData items and passes it to Expand's linear-layout setup. Each entry's open
 * or closed state is the isOpen flag on its item in the adapter's data list, and the click
 * listener flips that flag and redraws the row.
 */
package com.fennonia.candy.settings

import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fennonia.candy.Expand
import com.fennonia.candy.adapter.FaqAdapter
import com.fennonia.candy.binding.FaqData
import com.fennonia.candy.databinding.ActivityFaqBinding

class FaqActivity : AppCompatActivity() {

    /**
     * NONE mode skips locking, because the binding is first read in onCreate on the main thread;
     * that first read inflates the layout.
     */
    private val binding: ActivityFaqBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFaqBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            // root is the binding's root view, while setContentView resolves to the activity
            // through the apply scope.
            setContentView(root)
            BarUtils.setStatusBarColor(
                this@FaqActivity,
                Color.parseColor("#261D33"),
                true
            )
            ((root.layoutParams) as FrameLayout.LayoutParams).apply {
                topMargin = BarUtils.getStatusBarHeight()
            }.also {
                // Assigning the params back is what requests a new layout pass with the changed
                // margin; changing the margin field alone does not.
                root.layoutParams = it
            }

            faqBack.setOnClickListener {
                // The on-screen back button behaves like the system back key.
                onBackPressed()
            }

            // The list is filled before the adapter is attached, so the first layout already shows
            // all six entries.
            val mAdapter = FaqAdapter().apply {
                addData(
                    arrayListOf(
                        FaqData(
                            "How to use Mix VPN?",
                            "Just tap \'Go\' button. If it shows \'Connected\', it means Mix VPN works. Please tick \'I trust this application\' the first time you connect.",
                            "Q1"
                        ),
                        FaqData(
                            "Is Mix VPN safe?",
                            "Mix VPN can protect your WiFi hotspot security and privacy. It will never steal any user",
                            "Q2"
                        ),
                        FaqData(
                            "Why can\u2019t Mix VPN connect?",
                            "There may be some reasons:\\n\\n(1) If it shows \'Network Unavailable\', it means the network is not stable, you should ensure your mobile phone is connected to the" +
                                    "internet.\\n(2) If it shows \'The server is busy, please try again or try another one\', it means current server is busy or blocked in your region. " +
                                    "You can select another server," +
                                    "or try again.\\n\\n(3) If it shows \'No servers available now,\n" +
                                    "please update the APP\', you need to update Mix VPN to the latest version.\\n\\n(4) If it shows \'Connecting..\' for a long time, " +
                                    "you should clean up Mix VPN's APP data, and restart Mix VPN to connect.\\n\\n(5) If all the above does not work, you can uninstall Mix VPN, " +
                                    "and re-install it. Usually it will work well.",
                            "Q3"
                        ),
                        FaqData(
                            "What to do if the connection is unstable or slow?",
                            "Please click the national flag at the left bottom of main panel in homepage. Then choose the fastest and most stable " +
                                    "server, and reconnect. The fastest server is usually in the region close to the country.",
                            "Q4"
                        ),
                        FaqData(
                            "How to select IP, server or region you prefer?",
                            "Please click the national flag at the left bottom of main panel in homepage. Then choose IP, region or server you prefer and" +
                                    "connect.",
                            "Q5"
                        ),
                        FaqData(
                            "Don\'t use P2P or BitTorrent!",
                            "Please don\'t use BitTorrent with VPN, or your account will be blocked.",
                            "Q6"
                        )
                    )
                )
            }


            recyclerView.run {
                // The call sits inside with(Expand), so it resolves against Expand while this
                // RecyclerView from run is the enclosing receiver.
                with(Expand) { initByLinearLayoutManager(initAdapter = mAdapter) }

                // Each tap flips isOpen on the tapped entry, so a second tap undoes the first.
                mAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                    val isOpen = mAdapter.data[position].isOpen
                    mAdapter.data[position].isOpen = !isOpen
                    // Only this row is rebound, so it is redrawn with the flipped isOpen; for
                    // example, a tap on position 2 changes row 2 and no other row.
                    mAdapter.notifyItemChanged(position)
                    // Asks the tapped row to be measured and laid out again after its content has
                    // changed.
                    view.requestLayout()
                })
            }
        }
    }
}
