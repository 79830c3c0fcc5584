/*
 * Replacement for the VPN core's settings-change listener (served by no registry): told the key of each stored change.
 */
package com.github.shadowsocks.preference

import androidx.preference.PreferenceDataStore

interface OnPreferenceDataStoreChangeListener {
    fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String)
}
