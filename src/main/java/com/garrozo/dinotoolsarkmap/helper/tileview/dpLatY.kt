/*
 * Pairs a mutable Double lat with a mutable Float y.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

class dpLatY
    (var lat: Double, var y: Float)
