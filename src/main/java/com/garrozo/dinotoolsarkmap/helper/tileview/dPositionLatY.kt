/*
 * Holds eleven Float values, p0 through p100 in steps of ten, all mutable and all set through the
 * constructor with no defaults.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

class dPositionLatY (var p0: Float,
                     var p10: Float,
                     var p20: Float,
                     var p30: Float,
                     var p40: Float,
                     var p50: Float,
                     var p60: Float,
                     var p70: Float,
                     var p80: Float,
                     var p90: Float,
                     var p100: Float)
