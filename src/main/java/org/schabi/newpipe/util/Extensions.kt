/*
 * Small helpers over the default shared preferences and a date format. Writes and removals go
 * through apply, so they return at once and are saved asynchronously.
 */
package org.schabi.newpipe.util

import android.content.Context
import androidx.preference.PreferenceManager
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Values kept in the default preferences; a missing key reads as null.
 */
fun Context.readString(key: String): String? =
    PreferenceManager.getDefaultSharedPreferences(this).getString(key, null)

fun Context.writeString(key: String, value: String) {
    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, value).apply()
}

/**
 * Removing a key that is not stored does nothing, and readString then returns null for it.
 */
fun Context.remove(key: String) {
    PreferenceManager.getDefaultSharedPreferences(this).edit().remove(key).apply()
}

/**
 * An ISO-8601 instant as its UTC date, for example "2030-01-10T00:00:00Z" gives "10.01.2030".
 */
val String.toShortDate: String
    get() = DateTimeFormatter.ofPattern("dd.MM.yyyy").withZone(ZoneOffset.UTC).format(Instant.parse(this))
