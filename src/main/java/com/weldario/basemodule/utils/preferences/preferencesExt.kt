/*
 * Backs Kotlin properties with SharedPreferenceUtil's file through delegation. Each read and write
 * fetches the preferences anew, so initSharedPreference must have run before the first access.
 */
package com.weldario.basemodule.utils.preferences

import com.weldario.basemodule.utils.SharedPreferenceUtil
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored in the app's settings under its name, or under the key the lambda gives;
 * it reads as [default] until something is stored.
 */
fun <T> preferencesExt(default: T, key: (() -> String)? = null): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            val prefs = SharedPreferenceUtil.getPreferences()
            // The key lambda runs on every access, so a key built from changing state can point
            // the same property at different entries.
            val name = key?.invoke() ?: property.name
            // The getter is chosen by the default's runtime type: var count by preferencesExt(0)
            // reads an Int, while a String or null default goes to getString.
            return when (default) {
                is Int -> prefs.getInt(name, default)
                is Long -> prefs.getLong(name, default)
                is Boolean -> prefs.getBoolean(name, default)
                is Float -> prefs.getFloat(name, default)
                else -> prefs.getString(name, default as String?)
            } as T
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val editor = SharedPreferenceUtil.getPreferences().edit()
            val name = key?.invoke() ?: property.name
            when (value) {
                is Int -> editor.putInt(name, value)
                is Long -> editor.putLong(name, value)
                is Boolean -> editor.putBoolean(name, value)
                is Float -> editor.putFloat(name, value)
                else -> editor.putString(name, value as String?)
            }
            // apply writes in the background; a null String value removes the key, so the property
            // then reads as its default again.
            editor.apply()
        }
    }
