/*
 * Replacement for the VPN core's traffic figures (served by no registry): rates in bytes per second over the last
 * bandwidth interval.
 */
package com.github.shadowsocks.aidl

/**
 * Only rates here; the core's also holds byte totals.
 */
data class TrafficStats(val txRate: Long = 0, val rxRate: Long = 0)
