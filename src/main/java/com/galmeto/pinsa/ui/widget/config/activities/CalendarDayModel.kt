/*
 * Holds one calendar day's date parts, its string form and three boolean flags; all fields are
 * read-only.
 */
package com.galmeto.pinsa.ui.widget.config.activities

data class CalendarDayModel(
    val year: Int,
    val month: Int,
    val day: Int,
    val isCurrentMonth: Boolean,
    val dateStr: String,
    val hasRecord: Boolean,
    val isSelected: Boolean
)
