/*
 * Pairs two mutable Double values, lonX and latY, with no behavior.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

class doublePositions
    (var lonX: Double, var latY: Double)
