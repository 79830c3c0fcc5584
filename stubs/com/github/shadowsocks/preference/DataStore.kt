/*
 * Replacement for the VPN core's settings store (served by no registry): publicStore is a PreferenceDataStore over the
 * app's private SharedPreferences ("public") that tells its registered listeners of each change; it holds the
 * selected profile (profileId).
 */
package com.github.shadowsocks.preference

import android.content.Context
import androidx.preference.PreferenceDataStore
import com.github.shadowsocks.Core

object DataStore {
    val publicStore = PublicStore()

    class PublicStore : PreferenceDataStore() {
        private val listeners = mutableSetOf<OnPreferenceDataStoreChangeListener>()
        private val prefs get() = Core.app.getSharedPreferences("public", Context.MODE_PRIVATE)

        // Only longs are stored; the other put methods keep androidx's
        // UnsupportedOperationException, unlike the core's store.
        override fun getLong(key: String, defValue: Long) = prefs.getLong(key, defValue)

        override fun putLong(key: String, value: Long) {
            prefs.edit().putLong(key, value).apply()
            listeners.toList().forEach { it.onPreferenceDataStoreChanged(this, key) }
        }

        fun registerChangeListener(listener: OnPreferenceDataStoreChangeListener) {
            listeners += listener
        }

        fun unregisterChangeListener(listener: OnPreferenceDataStoreChangeListener) {
            listeners -= listener
        }
    }

    var profileId: Long
        get() = publicStore.getLong("profileId", 0)
        set(value) = publicStore.putLong("profileId", value)
}
