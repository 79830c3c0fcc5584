/*
 * Stand-in for AnyLayer's Kotlin extensions (per.goweii.anylayer.ktx): see AnyLayer.kt. Listeners of show and
 * dismiss, and click listeners on views of the content view (set after setContentView).
 */
package per.goweii.anylayer.ktx

import android.view.View
import per.goweii.anylayer.DialogLayer

fun DialogLayer.doOnShow(action: DialogLayer.() -> Unit) = apply { onShow.add(action) }

fun DialogLayer.doOnDismiss(action: DialogLayer.() -> Unit) = apply { onDismiss.add(action) }

fun DialogLayer.onClick(listener: (DialogLayer, View) -> Unit, vararg viewIds: Int) = apply {
    viewIds.forEach { id -> contentView?.findViewById<View>(id)?.setOnClickListener { listener(this, it) } }
}

fun DialogLayer.onClickToDismiss(viewId: Int) = onClick({ layer, _ -> layer.dismiss() }, viewId)
