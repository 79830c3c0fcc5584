/*
 * Display data for one proxy setting row: a logo drawable and its name.
 */
package com.fennonia.candy.binding

import android.graphics.drawable.Drawable

data class ProxySettingsData(
    val img:Drawable,
    val name: String
)
