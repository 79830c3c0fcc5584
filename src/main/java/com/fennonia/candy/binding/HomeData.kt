/*
 * Observable connection and boost flags plus transfer rates and time text, starting false and
 * zeroed; views bound to these fields update when a field is set.
 */
package com.fennonia.candy.binding

import androidx.databinding.ObservableField

data class HomeData(
    val connected: ObservableField<Boolean> = ObservableField(false),
    val connecting: ObservableField<Boolean> = ObservableField(false),
    val boosted: ObservableField<Boolean> = ObservableField(false),
    val txRate: ObservableField<String> = ObservableField("0Kb/s"),
    val rxRate: ObservableField<String> = ObservableField("0Kb/s"),
    val time: ObservableField<String> = ObservableField("00:00:00 later"),
)
