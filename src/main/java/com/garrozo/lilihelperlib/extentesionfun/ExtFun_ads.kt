package com.garrozo.lilihelperlib.extentesionfun

import android.app.Activity
import android.widget.LinearLayout
import com.garrozo.lilihelperlib.R
import com.garrozo.lilihelperlib.helper.Cookies

//use this Activity and other functions, will need the Resource values in the main project
fun Activity.loadAds(
    layout_ad: LinearLayout,
    app_banner: Int, app_id: Int, url_consent: Int
) {
    //loading ads
    val cookies = Cookies(this)
    // The three Ints are resource ids from the calling project, set before the dialog is shown.
    cookies.setBasicVars(layout_ad, app_banner, app_id, url_consent)
    cookies.dialogCookies(R.style.DialogDark01)
}
