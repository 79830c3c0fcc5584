/*
 * Observable server entry whose icon comes either from a URL or from a drawable resource; each of
 * the two secondary constructors fills exactly one source.
 */
package com.fennonia.candy.binding

import androidx.annotation.DrawableRes
import androidx.databinding.ObservableField

data class ServerData(
    val host: ObservableField<String>,
    val name: ObservableField<String>,
    val select: ObservableField<Boolean> = ObservableField(false),
    val iconUrl: ObservableField<String>? = null,
    val iconRes: ObservableField<Int> = ObservableField(0),
) {
    constructor(host: String, name: String, @DrawableRes iconRes: Int) : this(
        ObservableField(host),
        ObservableField(name),
        iconRes = ObservableField(iconRes)
    )

    constructor(host: String, name: String, icon: String) : this(
        ObservableField(host),
        ObservableField(name),
        iconUrl = ObservableField(icon)
    )
}
