package com.garrozo.lilihelperlib.helper

import android.app.Activity
import android.webkit.WebView

/**
 * Both extensions create a new webVHelper on each call.
 */
fun Activity.loadThisURL(url: String, wv: WebView){
    webVHelper(this).loadUrlInWebView(url, wv)
}

fun WebView.loadThisURL(a: Activity, url: String){
    webVHelper(a).loadUrlInWebView(url, this)
}
