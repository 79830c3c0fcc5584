/*
 * Serializable wrapper pairing a VpnItem list with a Code and a Message, with property names used
 * as the serialized keys.
 */
package com.fennonia.candy.data

import kotlinx.serialization.Serializable

@Serializable
data class VpnData(val List: List<VpnItem>, val Code: Int, val Message: String)
