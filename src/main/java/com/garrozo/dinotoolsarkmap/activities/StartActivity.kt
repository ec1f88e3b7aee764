/*
 * Runs the launch screen. It hides the action bar and wires two buttons: one opens MainActivity
 * and closes this screen, and one opens an external page in the browser. It then hands the ad
 * container and ad and consent resources to the Cookies helper and loads a web page into the
 * WebView. A logo overlay covers the WebView and shows the app version until a three-second timer
 * removes it.
 */
package com.garrozo.dinotoolsarkmap.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrozo.dinotoolsarkmap.MainActivity
import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.helper.extfun.actualVersion
import com.garrozo.lilihelperlib.helper.Cookies
import org.jetbrains.anko.browse

class StartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)

        // ActionBar setup
        supportActionBar?.hide()

        // ===========================================================
        // CONNECT BUTTONS TO EVENTS
        // ============================================================
        findViewById<Button>(R.id.btnStart).setOnClickListener {
            // finish() takes this screen off the back stack, so pressing Back in MainActivity does
            // not return here.
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
        findViewById<Button>(R.id.btnFacebook).setOnClickListener {
            // Anko's browse gets newTask set to false, so the browser intent is started from this
            // activity without the new-task flag.
            browse("https://www.facebook.com/example-page/", false)
        }

        // ===========================================================
        // CONNECT TO COOKIES LIBRARY FUNCTIONS AND LOAD THE ADS
        // ============================================================
        loadAdsAndCookies()

        // ===========================================================
        // LOAD WEBVIEW WITH THE LAYOUT CONTENTS
        // ============================================================
        findViewById<WebView>(R.id.webViewStart)?.loadUrl(getString(R.string.url_dinotools))
        // The cache mode is set after loadUrl has already started, and reload() then fetches the
        // page again under this setting. Each lookup uses a null-safe call, so these steps are
        // skipped if the layout has no webViewStart.
        findViewById<WebView>(R.id.webViewStart)?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        findViewById<WebView>(R.id.webViewStart)?.reload()

        // ===========================================================
        // HIDE THE APP LOGO OVER THE WEBVIEW AFTER FEW SECONDS
        // ============================================================
        hideTheAppLogo()

    }

    fun hideTheAppLogo() {
        // The label reads as the start_version text, one space, then whatever actualVersion()
        // returns.
        findViewById<TextView>(R.id.tvVersion).text = getString(R.string.start_version) + " " + actualVersion()
        // The interval equals the total time, so onTick does no work and onFinish runs once, three
        // seconds after start().
        object : CountDownTimer(3000, 3000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // GONE removes the overlay from the layout, not just from view, so the WebView
                // beneath it takes the space and receives touches.
                findViewById<ConstraintLayout>(R.id.layoutStartLogo).visibility = View.GONE
            }
        }.start()
    }

    /**
     * The lookup throws ClassCastException if layout_ad is not a LinearLayout.
     */
    fun loadAdsAndCookies() {
        // setBasicVars gets the ad container and the banner id, app id and privacy-URL resource
        // ids before dialogCookies is called with the dark dialog style.
        val cookies = Cookies(this)
        cookies.setBasicVars(
            findViewById<LinearLayout>(R.id.layout_ad),
            R.string.admob_app_banner_activity,
            R.string.admob_app_id,
            R.string.consent_privacy_url
        )
        cookies.dialogCookies(R.style.DialogDark01)
    }


}
