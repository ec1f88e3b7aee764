package com.garrozo.lilihelperlib.helper

import android.app.Activity
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity

/**
 * Both extensions create a new webVHelper on each call.
 */
fun Activity.loadThisURL(url: String, wv: WebView){
    webVHelper(this).loadUrlInWebView(url, wv)
}

fun WebView.loadThisURL(a: Activity, url: String){
    webVHelper(a).loadUrlInWebView(url, this)
}

/**
 * Same as webVHelper, but it takes a FragmentActivity; the loading is webVHelper's.
 */
class webVHelperFragment(val a: FragmentActivity) {

    fun loadUrlInWebView(url: String?, wv: WebView){
        webVHelper(a).loadUrlInWebView(url, wv)
    }
}
