/*
 * Keeps consent strings in the default shared preferences through fresh MySharedPrefs instances.
 */
package com.garrozo.lilihelperlib.extentesionfun

import android.content.Context
import com.garrozo.lilibrary.MySharedPrefs

val consent_non_personalized = "NON_PERSONALIZED"
val consent_personalized = "PERSONALIZED"

fun Context.getConsentLoadedToday(): String {
    // Empty string until a value is set.
    return MySharedPrefs(this).getPref("consent_loaded_today", "")!!
}

fun Context.setConsentLoadedToday(value: String) {
    MySharedPrefs(this).setPref("consent_loaded_today", value)
}

fun Context.getConsentLastLoadedConsent(): String {
    // Falls back to NON_PERSONALIZED when nothing has been saved.
    return MySharedPrefs(this).getPref("consent_loaded_last", consent_non_personalized)!!
}

fun Context.setConsentLastLoadedConsent(value: String) {
    MySharedPrefs(this).setPref("consent_loaded_last", value)
}
