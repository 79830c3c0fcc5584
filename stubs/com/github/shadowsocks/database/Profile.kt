/*
 * Replacement for the VPN core's server profile (served by no registry), with the fields its callers set and read.
 */
package com.github.shadowsocks.database

/**
 * The port defaults to 443 here; the core's profile defaults to 8388.
 */
class Profile(
    var id: Long = 0,
    var name: String? = null,
    var host: String = "",
    var remotePort: Int = 443,
    var password: String = "",
)
