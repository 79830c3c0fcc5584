/*
 * Runs the settings screen: it applies the same binding, status-bar and margin setup as the other
 * screens, then wires the back button and a view that opens a fixed store page. The public methods
 * that take an unused View open the feedback, FAQ or proxy settings screens through
 * Expand.openActivity, or send the user to this app's store listing.
 */
package com.fennonia.candy.settings

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.fennonia.candy.Expand
import com.fennonia.candy.ProxySettingsActivity
import com.fennonia.candy.databinding.ActivitySettingsBinding

class SettingsActivity : AppCompatActivity() {

    private val binding: ActivitySettingsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySettingsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            setContentView(root)
            BarUtils.setStatusBarColor(
                this@SettingsActivity,
                Color.parseColor("#261D33"),
                true
            )
            ((root.layoutParams) as FrameLayout.LayoutParams).apply {
                topMargin = BarUtils.getStatusBarHeight()
            }.also {
                root.layoutParams = it
            }

            settingsBack.setOnClickListener {
                onBackPressed()
            }


            // Sends a VIEW intent with a fixed store address for another package, and the system
            // chooses which app handles it.
            cyTg.setOnClickListener {
                Intent().apply {
                    // This string has the same value as Intent.ACTION_VIEW.
                    action = "android.intent.action.VIEW"
                    data = Uri.parse("https://play.google.com/store/apps/details?id=com.infinix.xshare&referrer=utm_source%3DtoolsOperation%26utm_medium%3Dbanner%26utm_term%3Drun%26anid%3Dadmob")
                }.also {
                    startActivity(it)
                }
            }
        }
    }

    fun openFeedBack(view: View){
        Expand.openActivity(this, FeedbackActivity::class.java)
    }

    fun likeApp(view: View){
        // Stays false unless startActivity for the market intent returns without throwing, and
        // that decides whether the web fallback runs.
        var isOK = false
        // This local shadows the activity's packageName property, so the null check below applies
        // to the value it held on entry.
        val packageName: String? = packageName
        if (packageName != null) {
            try {
                val uri = Uri.parse("market://details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Limiting the intent to the Play Store app means startActivity throws when that
                // app is missing, and the catch then leaves isOK false.
                intent.setPackage("com.android.vending")
                // NEW_TASK opens the store in its own task rather than in this activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                isOK = true
            } catch(e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Fall back to the web store page when the Play Store app cannot be opened
            if (!isOK) {
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    fun openFqa(view: View){
        Expand.openActivity(this, FaqActivity::class.java)
    }

    fun openProxySettings(view: View){
        Expand.openActivity(this, ProxySettingsActivity::class.java)
    }
}
