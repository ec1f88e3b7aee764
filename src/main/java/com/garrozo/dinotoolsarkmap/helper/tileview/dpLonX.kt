/*
 * Pairs a mutable Double lon with a mutable Float x.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

class dpLonX
    (var lon: Double, var x: Float)
