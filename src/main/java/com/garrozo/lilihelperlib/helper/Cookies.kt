/*
 * Shows a one-time cookie notice, checks the user's ad consent through the Google consent SDK, and
 * then loads a personalized or non-personalized AdMob banner into a host layout. setBasicVars must
 * fill the layout, the ad ids and the privacy text first, because the ad paths use app_id and
 * banner_id with !!. Control runs from dialogCookies through loadCheckForConsent to
 * checkForConsent. Its status callback either loads ads directly or calls requestConsent, which
 * builds the form, shows it once it has loaded, and sends the closed result to showPersonalizedAds
 * or showNonPersonalizedAds. When the device is offline or no layout is set, createOfflineLayout
 * fills the banner slot instead.
 */
package com.garrozo.lilihelperlib.helper

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.garrozo.lilibrary.MySharedPrefs
import com.garrozo.lilibrary.createOfflineLayout
import com.garrozo.lilibrary.isConnected
import com.garrozo.lilibrary.key_cookies
import com.garrozo.lilibrary.string
import com.garrozo.lilibrary.today
import com.garrozo.lilihelperlib.R
import com.garrozo.lilihelperlib.extentesionfun.consent_non_personalized
import com.garrozo.lilihelperlib.extentesionfun.consent_personalized
import com.garrozo.lilihelperlib.extentesionfun.getConsentLastLoadedConsent
import com.garrozo.lilihelperlib.extentesionfun.getConsentLoadedToday
import com.garrozo.lilihelperlib.extentesionfun.setConsentLastLoadedConsent
import com.garrozo.lilihelperlib.extentesionfun.setConsentLoadedToday
import org.jetbrains.anko.alert
import org.jetbrains.anko.browse
import java.net.MalformedURLException
import java.net.URL

/**
 * Uses the one activity as the context for dialogs, preferences and the consent SDK, and passes it
 * to the GoogleAdmob helper it creates at construction.
 */
class Cookies(activity: Activity) {
    val a = activity
    private val TAG: String = "ConsentForm"
    /**
     * Set by requestConsent and read by showForm after the form reports that it has loaded; each
     * request replaces it.
     */
    var form: ConsentForm? = null
    /**
     * Holds the key_cookies flag, so once the notice is accepted, later dialogCookies calls skip
     * the dialog.
     */
    val pref: MySharedPrefs = MySharedPrefs(a.applicationContext)

    /**
     * These stay null until setBasicVars runs; layout_banner picks between a banner and the
     * offline layout, and privacyUrlstring is parsed by requestConsent.
     */
    var layout_banner: LinearLayout? = null
    var banner_id: Int? = null
    var app_id: Int? = null
    var privacyUrlstring: String? = null

    val admob = GoogleAdmob(a)

    /**
     * privacyUrls is a string resource id, resolved to text now so that requestConsent can parse
     * it later.
     */
    fun setBasicVars(layout_banner: LinearLayout,banner_id: Int,app_id: Int,privacyUrls: Int){
        this.layout_banner = layout_banner
        this.banner_id = banner_id
        this.app_id = app_id
        privacyUrlstring = a.string(privacyUrls)

    }
    /**
     * Replaces only the privacy text and leaves the layout and ad ids as they were.
     */
    fun setPrivacyUrl(url: Int){
        privacyUrlstring = a.string(url)
    }

    /**
     * An optional style wraps the activity in a themed context for the dialog. With the flag
     * already stored, this goes straight to the consent check.
     */
    fun dialogCookies(style: Int?=null){
        if (!pref.getPref(key_cookies,false)) {
            // The style themes this dialog only, not the activity.
            (style?.let { ContextThemeWrapper(a, it) } ?: a).alert {
                title = a.string(R.string.dialog_cookies_title)
                message = a.string(R.string.dialog_cookies_message)
                // The flag is saved before the consent check, so the notice is not shown again
                // even if that check later fails.
                positiveButton(R.string.dialog_cookies_message_ok) {
                    pref.setPref(key_cookies, true)
                    loadCheckForConsent()
                }
                // Pressing a button closes the dialog, so it is shown again before the policy page
                // opens, and the user still has to choose on returning.
                neutralPressed(R.string.dialog_cookies_message_more) {
                    dialogCookies(style)
                    a.browse("https://www.google.com/policies/technologies/cookies/")
                }
                // Declining closes the host activity, and no consent request or ad follows.
                negativeButton(R.string.dialog_cookies_message_no) {
                    a.finish()
                }
                isCancelable = false
            }.show()
        }else loadCheckForConsent()

    }

    /**
     * The consent lookup needs the network; when offline, the banner slot gets the offline layout
     * and the SDK is not called.
     */
    private fun loadCheckForConsent() {
        if (a.isConnected())checkForConsent() else a.createOfflineLayout(layout_banner)
    }

    /**
     * The status arrives later through the listener, so ads load only inside these callbacks and
     * not when this method returns.
     */
    fun checkForConsent() {

        val consentInformation = ConsentInformation.getInstance(a.applicationContext)
        val publisherIds: Array<String> = arrayOf("pub-0000000000000000")
        consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // User's consent status successfully updated.
                when (consentStatus) {
                    ConsentStatus.PERSONALIZED -> {
                        Log.d(TAG, "Showing Personalized ads")
                        showPersonalizedAds()
                    }
                    ConsentStatus.NON_PERSONALIZED -> {
                        Log.d(TAG, "Showing Non-Personalized ads")
                        showNonPersonalizedAds()
                    }
                    ConsentStatus.UNKNOWN -> {
                        Log.d(TAG, "Requesting Consent UNKNOWN")

                        // Ask at most once a day when the user is in the EEA or the location is unknown
                        val userLocation = ConsentInformation.getInstance(a)
                        if (userLocation.isRequestLocationInEeaOrUnknown) {
                            // User is in the EU
                            if (a.getConsentLoadedToday()!= today){
                                Log.i("ConsentLoaded","${a.getConsentLoadedToday()} | Today: $today")
                                // Today is saved before the form loads, so a form that fails or is
                                // left still counts as today's attempt, and the next UNKNOWN
                                // result that day shows non-personalized ads.
                                a.setConsentLoadedToday(today)
                                requestConsent()
                            }else showNonPersonalizedAds() // asked today, no consent given

                        } else {
                            // User is not in the EU
                            showPersonalizedAds()
                        }
                    }
                    else -> showNonPersonalizedAds()
                }
            }

            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                // User's consent status failed to update.
                Log.i(TAG, "failedUpdated-> $errorDescription")
            }
        })
    }

    fun requestConsent() {

        var privacyUrl: URL? = null
        // If privacyUrlstring cannot be parsed as a URL, the exception is printed and privacyUrl
        // stays null when passed to the builder.
        try {
            privacyUrl = URL(privacyUrlstring)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        // The form offers both the personalized and non-personalized options. It is shown only
        // from onConsentFormLoaded, after load() below finishes.
        form = ConsentForm.Builder(a, privacyUrl)
            .withListener(object : ConsentFormListener() {
                override fun onConsentFormLoaded() {
                    // Consent form loaded successfully.
                    Log.d(TAG, "Requesting Consent: onConsentFormLoaded")
                    showForm()
                }
                override fun onConsentFormOpened() {
                    // Consent form was displayed.
                    Log.d(TAG, "Requesting Consent: onConsentFormOpened")
                }

                // Each status is saved with today's date before the matching ads load. For
                // example, NON_PERSONALIZED or UNKNOWN both store consent_non_personalized and
                // load a banner with the npa extras. A null status saves and shows nothing.
                override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {

                    Log.d(TAG, "Requesting Consent: onConsentFormClosed")
                    // Choosing ad-free here still loads a banner, the non-personalized one.
                    if (userPrefersAdFree!!) {
                        Log.d(TAG, "Requesting Consent: User prefers AdFree")
                        showNonPersonalizedAds()
                    } else {
                        Log.d(TAG, "Requesting Consent: Requesting consent again")

                        when (consentStatus) {
                            ConsentStatus.PERSONALIZED -> {
                                a.setConsentLastLoadedConsent(consent_personalized)
                                a.setConsentLoadedToday(today)
                                Log.i(TAG,"Saved: ${a.getConsentLastLoadedConsent()} -> ${a.getConsentLoadedToday()}")
                                showPersonalizedAds()
                            }
                            ConsentStatus.NON_PERSONALIZED -> {
                                a.setConsentLastLoadedConsent(consent_non_personalized)
                                a.setConsentLoadedToday(today)
                                Log.i(TAG,"Saved: ${a.getConsentLastLoadedConsent()} -> ${a.getConsentLoadedToday()}")
                                showNonPersonalizedAds()
                            }
                            ConsentStatus.UNKNOWN -> {
                                a.setConsentLastLoadedConsent(consent_non_personalized)
                                a.setConsentLoadedToday(today)
                                Log.i(TAG,"Saved: ${a.getConsentLastLoadedConsent()} -> ${a.getConsentLoadedToday()}")
                                showNonPersonalizedAds()
                            }
                            null -> {}
                        }
                    }
                }

                // Any form error loads the non-personalized banner.
                override fun onConsentFormError(errorDescription: String?) {
                    Log.d(TAG, "Requesting Consent: onConsentFormError. Error - ${errorDescription!!}")

                    // Consent form error.
                    showNonPersonalizedAds()
                }
            })
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .build()

        // The form was assigned just above, so it is not null here; load() reports back through
        // the listener.
        form!!.load()

    }

    /**
     * Stores PERSONALIZED in the SDK and loads the banner with no extras bundle; without a layout
     * or network, the offline layout is shown.
     */
    private fun showPersonalizedAds() {
        if (layout_banner != null && a.isConnected()) {

            // IMPORTANT: USER HAS CONSENTED TO PERSONALIZED
            val consentInformation = ConsentInformation.getInstance(a)
            consentInformation.consentStatus = ConsentStatus.PERSONALIZED

            admob.loadBannerId(layout_banner!!,app_id!!, banner_id!!,null)

        } else a.createOfflineLayout(layout_banner)
    }

    /**
     * Works like showPersonalizedAds but stores NON_PERSONALIZED and passes the npa bundle, which
     * GoogleAdmob attaches to the ad request.
     */
    private fun showNonPersonalizedAds() {
        if (layout_banner != null && a.isConnected()) {

            // IMPORTANT: USER HAS CONSENTED TO NON-PERSONALIZED
            val consentInformation = ConsentInformation.getInstance(a)
            consentInformation.consentStatus = ConsentStatus.NON_PERSONALIZED

            admob.loadBannerId(layout_banner!!, app_id!!, banner_id!!, getNonPersonalizedAdsBundle())
        } else a.createOfflineLayout(layout_banner)
    }


    // Network extras that request non-personalized ads
    fun getNonPersonalizedAdsBundle(): Bundle {
        // A new Bundle is built on each call, so no caller shares or changes another's extras.
        val extras = Bundle()
        extras.putString("npa", "1")
        return extras
    }

    /**
     * Reached only from onConsentFormLoaded. If form is null or show() throws, the offline layout
     * takes the banner slot.
     */
    private fun showForm() {
        if (form == null) {
            Log.d(TAG, "Consent form is null")
            a.createOfflineLayout(layout_banner) // Fall back to the offline layout
        }

        if (form != null) {
            Log.d(TAG, "Showing consent form")


            try {
                form?.show()
            }catch (e: Exception){
                a.createOfflineLayout(layout_banner) // Fall back to the offline layout
            }
        } else {
            Log.d(TAG, "Not Showing consent form")
            a.createOfflineLayout(layout_banner) // Fall back to the offline layout
        }
    }

    /**
     * Opens the consent form on demand, skipping both the cookie flag and the once-a-day check.
     */
    fun settingsRequestConsent(privacyUrls: Int) {
        privacyUrlstring = a.getString(privacyUrls)
        requestConsent()
    }

}
