/*
 * Returns the region part of Locale.getDefault(), read again on each call so a changed default
 * locale shows up.
 */
package com.fennonia.candy

import java.util.Locale

object CountryUtils {

    /**
     * The country of the device's language setting, e.g. "CN" for Chinese (China); empty when the
     * language names no country.
     */
    fun getCountryByLanguage(): String = Locale.getDefault().country
}
