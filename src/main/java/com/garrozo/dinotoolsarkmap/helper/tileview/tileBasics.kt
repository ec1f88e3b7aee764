/*
 * Holds the zoom range, 0 to 8, that tileHelper uses.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

class tileBasics {
    val minScale: Float = 0.0f
    val maxScale: Float = 8.0f
}
