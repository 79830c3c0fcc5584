/*
 * Replacement for the VPN core's profile store (served by no registry), written from VpnUtils, SimpleVpnActivity and
 * HomeActivity: profiles are kept as JSON in the app's private SharedPreferences ("profiles", one entry per id), so
 * they survive a restart; ids are never reused.
 */
package com.github.shadowsocks.database

import android.content.Context
import com.github.shadowsocks.Core
import com.google.gson.Gson

object ProfileManager {
    private const val NEXT_ID = "next_id"
    private val gson = Gson()
    private val prefs get() = Core.app.getSharedPreferences("profiles", Context.MODE_PRIVATE)

    /**
     * Takes no argument; the core's createProfile stores a passed profile.
     */
    fun createProfile(): Profile = Profile(prefs.getLong(NEXT_ID, 1)).also {
        prefs.edit().putLong(NEXT_ID, it.id + 1).putString(it.id.toString(), gson.toJson(it)).apply()
    }

    fun updateProfile(profile: Profile) = prefs.edit().putString(profile.id.toString(), gson.toJson(profile)).apply()

    fun getProfile(id: Long): Profile? = prefs.getString(id.toString(), null)?.let { gson.fromJson(it, Profile::class.java) }

    /**
     * Sorted by id; the core orders by each profile's user order.
     */
    fun getAllProfiles(): List<Profile>? = prefs.all.filterKeys { it != NEXT_ID }.values
        .map { gson.fromJson(it as String, Profile::class.java) }.sortedBy { it.id }

    fun delProfile(id: Long) = prefs.edit().remove(id.toString()).apply()

    fun clear() = prefs.edit().clear().putLong(NEXT_ID, prefs.getLong(NEXT_ID, 1)).apply()
}
