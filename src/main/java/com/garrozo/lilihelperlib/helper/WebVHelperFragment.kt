package com.garrozo.lilihelperlib.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.MailTo
import android.net.Uri
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.garrozo.lilibrary.isConnected
import com.garrozo.lilihelperlib.extentesionfun.notAvailable
import java.lang.ref.WeakReference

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
 * Same as webVHelper, but it takes a FragmentActivity.
 */
class webVHelperFragment(val a: FragmentActivity) {

    fun loadUrlInWebView(url: String?, wv: WebView){

        // Fallback page, used when url is null or isConnected reports no connection.
        var _url = "file:///android_asset/txt/url_helper.html"

        if(url != null){
            if(a.isConnected()){
                _url = url
            }
        }

        wv.apply{
            // The load starts before the clients and settings below are assigned.
            loadUrl(_url)
            setBackgroundColor(Color.WHITE)
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            webChromeClient = WebChromeClient()
            webViewClient = MyWebViewClient(a)
            settings.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
                useWideViewPort = true
                // Pages are always fetched from the network, never from the cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                displayZoomControls = true
                builtInZoomControls = true
            }
        }
    }

    private inner class MyWebViewClient(activity: Activity) : WebViewClient() {
        /**
         * A weak reference, so this client does not keep the activity alive. If it has been
         * collected, mailto links are consumed and nothing opens.
         */
        private val mActivityRef: WeakReference<Activity> = WeakReference<Activity>(activity)

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            Log.e("TAG", "error code $errorCode")
        }

        /**
         * Always returns true, so the WebView never follows a link itself. Mailto links open an
         * email app, and every other URL opens through ACTION_VIEW.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("mailto:")) {
                val activity = mActivityRef.get()
                if (activity != null) {
                    // A parse or start failure tells the user, and the link still counts as
                    // handled.
                    try {
                        val mailTo = MailTo.parse(url)
                        val i = newEmailIntent(activity,
                                mailTo.to,
                                mailTo.subject,
                                mailTo.body,
                                mailTo.cc)
                        activity.startActivity(i)
                        view.reload()
                    } catch (e: Exception) { activity.notAvailable() }

                    return true
                }
            } else {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                // A link that no app can open is not available.
                try {
                    a.startActivity(i)
                } catch (e: ActivityNotFoundException) { a.notAvailable() }
            }
            return true
        }

        /**
         * The message/rfc822 type targets email apps. The address and cc each go in a one-element
         * array, as EXTRA_EMAIL and EXTRA_CC are string arrays.
         */
        private fun newEmailIntent(context: Context,
                                   address: String,
                                   subject: String?,
                                   body: String?,
                                   cc: String?): Intent {
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            intent.putExtra(Intent.EXTRA_TEXT, body)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_CC, cc?.let { arrayOf(it) })
            intent.type = "message/rfc822"
            return intent
        }
    }
}
