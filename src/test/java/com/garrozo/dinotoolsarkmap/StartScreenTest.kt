/*
 * Drives StartActivity under Robolectric. It checks the version label, the start page, the logo
 * that hides after three seconds, the Facebook and Start buttons, the first-run cookie notice with
 * its ads-consent dialog, and the house ads shown in place of a banner. Each test runs freshApp
 * first, and the tests that skip the notice call acceptCookiesAndConsent before the activity
 * starts. Timed behaviour is checked by advancing the main looper's clock with idleFor rather than
 * by waiting in real time.
 */
package com.garrozo.dinotoolsarkmap

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.garrozo.dinotoolsarkmap.activities.StartActivity
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {

    @Before
    fun setUp() = freshApp()

    /**
     * Builds through setup() and settles before returning, so the dialogs and views that startup
     * creates exist for the checks.
     */
    private fun start() = Robolectric.buildActivity(StartActivity::class.java).setup().get().also { settle() }

    /**
     * Returns null when the ad layout's first child is not a TextView.
     */
    private fun StartActivity.adText() =
        (findViewById<LinearLayout>(R.id.layout_ad).getChildAt(0) as? TextView)?.text?.toString()

    /**
     * nextStartedActivity removes the intent it returns, so each call reads the next one, and it
     * gives null when nothing was started.
     */
    private fun StartActivity.nextUrl(): String? = shadowOf(this).nextStartedActivity?.dataString

    @Test
    fun startScreenShowsVersionPageAndHidesTheLogoAfterThreeSeconds() {
        acceptCookiesAndConsent()
        val start = start()
        assertEquals("Version 3.0.15", start.findViewById<TextView>(R.id.tvVersion).text.toString())
        assertEquals(start.getString(R.string.url_dinotools), shadowOf(start.findViewById<WebView>(R.id.webViewStart)).lastLoadedUrl)
        val logo = start.findViewById<View>(R.id.layoutStartLogo)
        // 2.9 s and then 3.1 s bracket the three-second mark: the logo is still visible just
        // before it and gone just after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(View.VISIBLE, logo.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(View.GONE, logo.visibility)
    }

    @Test
    fun facebookOpensThePageAndStartOpensTheMapList() {
        acceptCookiesAndConsent()
        val start = start()
        start.findViewById<Button>(R.id.btnFacebook).performClick()
        val browser = shadowOf(start).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.facebook.com/example-page/", browser.dataString)

        start.findViewById<Button>(R.id.btnStart).performClick()
        // Start opens MainActivity and finishes the start screen.
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        assertTrue(start.isFinishing)
    }

    @Test
    fun firstRunCookieNoticeOkGoesOnToConsentAndTheOfflineAds() {
        val start = start()
        val notice = latestDialog()!!
        assertEquals("COOKIES", notice.titleText())
        assertEquals(listOf("OK", "MORE INFO", "NO"), notice.buttonTexts())
        // The notice can't be dismissed by back or by an outside tap, only by its buttons.
        assertFalse(shadowOf(notice).isCancelable)

        notice.press("OK")
        // OK stores the aceptedCookies flag and then raises the consent dialog.
        assertTrue(androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).getBoolean("aceptedCookies", false))
        latestDialog()!!.let { assertEquals("ADS CONSENT", it.titleText()); it.press("PERSONALIZED") }
        settle()

        // No ad server: the banner fails and the house ads rotate every 30 s.
        val titles = start.resources.getStringArray(R.array.ads_title)
        assertEquals(titles[0], start.adText())
        start.findViewById<View>(R.id.layout_ad).performClick()
        // Each house ad links to its own page, and the click reads the page of whichever ad is
        // shown at that moment.
        assertEquals("https://play.google.com/store/apps/details?id=com.garrozo.dinotoolsarkmap", start.nextUrl())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(titles[1], start.adText())
        start.findViewById<View>(R.id.layout_ad).performClick()
        assertEquals("https://www.dinotools.example/", start.nextUrl())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(titles[2], start.adText())
        start.findViewById<View>(R.id.layout_ad).performClick()
        // The third ad's URL is url_gplay with another package name appended.
        assertEquals(start.getString(R.string.url_gplay) + "com.garrozo.invphoto", start.nextUrl())
    }

    @Test
    fun cookieNoticeMoreShowsItAgainAndOpensThePolicyAndNoFinishes() {
        val start = start()
        val first = latestDialog()!!
        first.press("MORE INFO")
        // MORE INFO opens the cookie policy and shows the notice again as a new dialog instance.
        assertEquals("https://www.google.com/policies/technologies/cookies/", start.nextUrl())
        val again = latestDialog()!!
        assertTrue(again !== first)
        assertEquals("COOKIES", again.titleText())

        again.press("NO")
        // NO finishes the start screen.
        assertTrue(start.isFinishing)
    }

    @Test
    fun laterRunShowsNoNoticeAndLoadsTheBanner() {
        acceptCookiesAndConsent()
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        settle()
        val start = controller.get()
        // With cookies already accepted, no dialog shows at start.
        assertNull(latestDialog())
        val first = start.resources.getStringArray(R.array.ads_title)[0]
        assertEquals(first, start.adText())
        // The form was asked today and not answered: no consent, so no personalized ads.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).consentStatus)
        // A destroyed screen's house ads stop rotating.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(first, start.adText())
    }
}
