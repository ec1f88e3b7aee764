/*
 * Builds a smart-banner AdView for a given ad unit, requests an ad with optional AdMob network
 * extras, and adds the view to a host layout. Cookies calls it with or without the npa bundle
 * depending on consent, and a failed load hands the layout to the offline layout helper.
 */
package com.garrozo.lilihelperlib.helper

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.garrozo.lilibrary.createOfflineLayout
import com.garrozo.lilihelperlib.R

class GoogleAdmob(val a: Activity) {

/**
 * app_id and banner_id are string resource ids resolved here, and MobileAds is initialized again
 * on every call before the view is built.
 */
fun loadBannerId(layout: LinearLayout, app_id: Int, banner_id: Int = R.string.admob_def_banner_ad, bundle: Bundle?=null){
    MobileAds.initialize(a, a.resources.getString(app_id))
    val adView = AdView(a)
    adView.adSize = AdSize.SMART_BANNER
    adView.adUnitId = a.resources.getString(banner_id)
    val adRequest: AdRequest?
    if (bundle == null) adRequest = AdRequest.Builder().build() else adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, bundle).build()
    Log.i("adRequest",if (adRequest == null) "null" else "not null")
    adView.loadAd(adRequest)
    layout.addView(adView)
    // Every callback only logs except onAdFailedToLoad, which passes the layout to
    // createOfflineLayout.
    adView.adListener = object : AdListener() {
        override fun onAdLoaded() {
            Log.i("GoogleAdmob_banner", "onAdLoaded")
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            Log.i("GoogleAdmob_banner", "onAdFailedToLoad")
            a.createOfflineLayout(layout)
        }
        override fun onAdOpened() {
            Log.i("GoogleAdmob_banner", "onAdOpened")
        }

        override fun onAdClicked() {
            Log.i("GoogleAdmob_banner", "onAdClicked")
        }

        override fun onAdLeftApplication() {
            Log.i("GoogleAdmob_banner", "onAdLeftApplication")
        }

        override fun onAdClosed() {
            Log.i("GoogleAdmob_banner", "onAdClosed")
        }
    }
}
}
