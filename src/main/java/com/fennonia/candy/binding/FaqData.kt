/*
 * One FAQ row: question, answer, display number, and whether the answer is shown.
 */
package com.fennonia.candy.binding

data class FaqData(
    val title: String,
    val content: String,
    val index: String,
    var isOpen: Boolean = false
)
