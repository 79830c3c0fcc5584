/*
 * Holds state shared by every screen: the ad callbacks and an icon resource id, both assigned from
 * outside. It also offers a helper that lets a screen's content draw beneath the status bar.
 */
package com.prirara.clean

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object BoostToolsCore {

    /**
     * lateinit: any read before assignment throws.
     */
    lateinit var boostAdConfig: BoostAdConfig

    var appIcon = 0

    fun setStatusBarFullTransparent(activity: Activity) {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            val window: Window = activity.getWindow()
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // These flags lay content out under the status bar while keeping insets stable.
            var option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.decorView.systemUiVisibility = option
            // This flag is needed for the transparent statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

}
