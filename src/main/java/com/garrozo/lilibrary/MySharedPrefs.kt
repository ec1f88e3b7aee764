package com.garrozo.lilibrary

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Class SharedPrefs for easy use
 * Attention: if you need, use show a PreferenceActivity, this activity uses the prefs by default:
 * use this prefs instead, and for a PreferenceActivity create preferences on /res/xml and use
 * the classes announced into "preferences".
 */

class MySharedPrefs(context: Context) {
    /**
     * This file name is unused for storage, because prefs points at defPrefs, so every value here
     * goes to the default shared prefs.
     */
    private val fileName = "garrozo_prefs"

    //use a custom shared prefs
    private val customPrefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    //or the default prefs
    private val defPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    //select the shared prefs to use (selected to use the default shared prefs)
    private val prefs: SharedPreferences = defPrefs

    //the following properties will to access to this vars and save it automatically to shared prefs
    var name: String?
        get() = prefs.getString("name", "")//key, defaultvalue
        set(value) = prefs.edit().putString("name", value).apply()

    /**
     * -1 is returned when no age was saved, so a stored -1 cannot be told apart from "unset".
     */
    var age: Int
        get() = prefs.getInt("age", -1)//key, defaultvalue
        set(value) = prefs.edit().putInt("age", value).apply()


    //use this functions to access to another vars
    fun getPref(key: String, value: String) = prefs.getString(key, value)
    /**
     * The second argument is the default returned when the key is absent. Reading a key saved with
     * another type throws ClassCastException.
     */
    fun getPref(key: String, value: Boolean) = prefs.getBoolean(key, value)
    fun getPref(key: String, value: Int) = prefs.getInt(key, value)

    /**
     * apply() writes to disk in the background, but later reads through prefs see the new value at
     * once.
     */
    fun setPref(key: String, value: String) = prefs.edit().putString(key, value).apply()
    fun setPref(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun setPref(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
}
