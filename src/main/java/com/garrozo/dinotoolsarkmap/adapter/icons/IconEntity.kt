/*
 * Pairs an icon label with its drawable id. By default markerName lowercases the label and turns
 * its spaces into underscores.
 */
package com.garrozo.dinotoolsarkmap.adapter.icons

import java.util.Locale

/**
 * Using Locale.ENGLISH keeps the lowercasing the same on every device locale. For example, "Red
 * Drop" becomes "red_drop".
 */
class IconEntity constructor(
    var iconName: String,
    var iconDrawable: Int,
    var markerName: String = iconName.toLowerCase(Locale.ENGLISH).replace(" ", "_")
)
