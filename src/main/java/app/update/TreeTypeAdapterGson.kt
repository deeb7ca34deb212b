/*
 * Lets code that holds only a TreeTypeAdapter reach the Gson that built it, through a reflective
 * field handle opened once when the file is loaded.
 */
package app.update

import com.google.gson.Gson
import com.google.gson.internal.bind.TreeTypeAdapter

private val gsonField = TreeTypeAdapter::class.java.getDeclaredField("gson").apply { isAccessible = true }

/** The Gson that made this adapter; TreeTypeAdapter keeps the field package-private. */
internal val TreeTypeAdapter<*>.gson: Gson
    get() = gsonField.get(this) as Gson
