// Stand-in for the Consent SDK (com.google.ads.consent, part of an ad service): the status is
// what the app last set (UNKNOWN at first), the location counts as unknown, and the form is a
// dialog offering personalized or non-personalized ads that closes with the choice.
package com.google.ads.consent

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

enum class ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

abstract class ConsentFormListener {
    open fun onConsentFormLoaded() {}
    open fun onConsentFormOpened() {}
    open fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {}
    open fun onConsentFormError(errorDescription: String?) {}
}

class ConsentInformation private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("consent_information", Context.MODE_PRIVATE)

    var consentStatus: ConsentStatus
        get() = ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name)!!)
        set(value) = prefs.edit().putString("status", value.name).apply()

    val isRequestLocationInEeaOrUnknown: Boolean
        get() = true

    /**
     * Answers at once with the stored status, ignoring the publisher IDs; the real SDK asks its
     * server and calls back later.
     */
    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        listener.onConsentInfoUpdated(consentStatus)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = ConsentInformation(context)
    }
}

class ConsentForm private constructor(private val context: Context, private val privacyUrl: URL?, private val listener: ConsentFormListener?) {

    fun load() {
        Handler(Looper.getMainLooper()).post {
            if (privacyUrl == null) listener?.onConsentFormError("no privacy policy URL") else listener?.onConsentFormLoaded()
        }
    }

    fun show() {
        AlertDialog.Builder(context)
            .setTitle("ADS CONSENT")
            .setMessage("Do you want to see personalized ads? Privacy policy: $privacyUrl")
            .setCancelable(false)
            .setPositiveButton("PERSONALIZED") { _, _ -> close(ConsentStatus.PERSONALIZED) }
            .setNegativeButton("NON-PERSONALIZED") { _, _ -> close(ConsentStatus.NON_PERSONALIZED) }
            .show()
        listener?.onConsentFormOpened()
    }

    private fun close(status: ConsentStatus) {
        ConsentInformation.getInstance(context).consentStatus = status
        listener?.onConsentFormClosed(status, false)
    }

    class Builder(private val context: Context, private val privacyUrl: URL?) {
        private var listener: ConsentFormListener? = null
        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }
        /**
         * Returns the builder unchanged; in the real SDK this adds the option to the form, while
         * this dialog always offers both.
         */
        fun withPersonalizedAdsOption() = this
        fun withNonPersonalizedAdsOption() = this
        fun build() = ConsentForm(context, privacyUrl, listener)
    }
}
