/*
 * Reads the app's own package info and stores a version name in the default shared preferences
 * under one fixed key.
 */
package com.garrozo.lilihelperlib.extentesionfun

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.garrozo.lilibrary.MySharedPrefs

val saved_version_name = "saved_version_name"

fun Activity.app_info(): PackageInfo {
    return packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
}

fun Context.app_info(): PackageInfo {
    return packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
}

fun Context.deviceVersionName(): String? {
    // Each call creates a new MySharedPrefs over the same default preferences.
    return app_info()?.versionName
}

fun Context.getSaveDeviceVersionName(): String {
    // Gives an empty string when no version name has been saved.
    return MySharedPrefs(this).getPref(saved_version_name, "")!!
}

fun Context.setSaveDeviceVersionName(value: String) {
    MySharedPrefs(this).setPref(saved_version_name, value)
}
