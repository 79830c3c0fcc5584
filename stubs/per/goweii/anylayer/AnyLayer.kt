/*
 * Stand-in for the AnyLayer dialog library (per.goweii.anylayer, not served by any registry): a small replacement
 * written from HomePresenter's calls. AnyLayer.dialog { } builds a DialogLayer on the main thread over the top
 * activity; the layer shows its content view in a real Dialog. The listener calls are in ktx/.
 */
package per.goweii.anylayer

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils

object AnyLayer {
    @JvmStatic
    fun dialog(init: (DialogLayer) -> Unit) {
        // Unlike the library's AnyLayer.dialog(), which returns the layer at once, this stub
        // returns nothing and may run init only after returning, posted to the main thread.
        ThreadUtils.runOnUiThread {
            // a dialog needs an activity window: with none on screen there is nothing to show it over
            val activity = ActivityUtils.getTopActivity() ?: return@runOnUiThread
            init(DialogLayer(Dialog(activity)))
        }
    }
}

class DialogLayer(val dialog: Dialog) {
    var contentView: View? = null
        private set
    internal val onShow = mutableListOf<DialogLayer.() -> Unit>()
    internal val onDismiss = mutableListOf<DialogLayer.() -> Unit>()

    init {
        // Dialog posts these, so listeners added right after show() are still called.
        dialog.setOnShowListener { onShow.forEach { it() } }
        dialog.setOnDismissListener { onDismiss.forEach { it() } }
    }

    fun setContentView(layoutId: Int) = apply {
        contentView = LayoutInflater.from(dialog.context).inflate(layoutId, null)
        dialog.setContentView(contentView!!)
    }

    fun setBackgroundDimDefault() = apply { dialog.window?.setDimAmount(0.6f) }

    fun setOutsideTouchedToDismiss(dismiss: Boolean) = apply { dialog.setCanceledOnTouchOutside(dismiss) }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
