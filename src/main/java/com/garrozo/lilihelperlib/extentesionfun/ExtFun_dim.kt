/*
 * Activity helpers that convert dp sizes to pixels using the display density and build
 * LinearLayout parameters from them. The Int overload uses its values directly as pixels.
 */
package com.garrozo.lilihelperlib.extentesionfun

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout

//toDP is valid for Activity/Functions not for View
fun Activity.toDP(dp: Float = 50f): Float {
    val r: Resources = this.resources
    // With density 2.0, the default 50 dp becomes 100 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        r.displayMetrics
    )
}

//heigh and width in DP for use in ImageView, and others
//example: LinearLayout.LayoutParams(mylayoutParams(250f, 250f))
fun Activity.mylayoutParams(heigh: Float, width: Float): LinearLayout.LayoutParams {
    // Height is the first argument but width is passed first to LayoutParams. At density 1.5, 33
    // dp becomes 49.5 and toInt truncates it to 49 px.
    val scale: Float = resources.displayMetrics.density
    val dpAsPixels_width = (width * scale).toInt()
    val dpAsPixels_heigh = (heigh * scale).toInt()
    return LinearLayout.LayoutParams(dpAsPixels_width, dpAsPixels_heigh)
}

fun Activity.mylayoutParamsH(heigh: Float): LinearLayout.LayoutParams {
    val scale: Float = resources.displayMetrics.density
    val dpAsPixels_heigh = (heigh * scale).toInt()
    // Width fills the parent; only the height is scaled.
    return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAsPixels_heigh)
}

fun Activity.mylayoutParamsW(width: Float): LinearLayout.LayoutParams {
    val scale: Float = resources.displayMetrics.density
    val dpAsPixels_width = (width * scale).toInt()
    // Height fills the parent; only the width is scaled.
    return LinearLayout.LayoutParams(dpAsPixels_width, ViewGroup.LayoutParams.MATCH_PARENT)
}

//byPass function the calculate of DPs.
fun Activity.mylayoutParams(width: Int, height: Int): LinearLayout.LayoutParams {
    // Here width comes first, the reverse of the Float overload.
    return LinearLayout.LayoutParams(width, height)
}
