/*
 * Serializable entry of Host, Name and Icon strings; with no default values, decoding fails if any
 * of the three is missing.
 */
package com.fennonia.candy.data

import kotlinx.serialization.Serializable

@Serializable
data class VpnItem(val Host: String, val Name: String, val Icon: String)
