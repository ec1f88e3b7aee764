/*
 * Holds an X longitude and a Y latitude value, copied in at construction.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

class pixelPositions(lonXl : Float, latYl : Float) {
    var lonX = 0f
    var latY = 0f

    init {
        lonX = lonXl
        latY = latYl
    }
}
