/*
 * Restricts numeric text-field input with a regex built from the two digit counts, and formats
 * doubles to a fixed number of decimals.
 */
package com.garrozo.dinotoolsarkmap.helper

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

class DecimalDigitsInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int):InputFilter {

    internal var mPattern: Pattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero-1) + "}+((\\.[0-9]{0," + (digitsAfterZero-1) + "})?)||(\\.)?")

    /**
     * With decimals 2, the value 3.14159 gives "3.14" in the default locale; zero or a negative
     * count falls back to toString.
     */
    fun getDecimals(v: Double, decimals: Int): String{

        if(decimals > 0) {

            return String.format("%." + decimals + "f", v)

        }else {

            return v.toString()

        }

    }

    /**
     * The pattern is tested against dest, the existing text, not source; returning "" drops the
     * edit and null keeps it.
     */
    override fun filter(source:CharSequence, start:Int, end:Int, dest: Spanned, dstart:Int, dend:Int): CharSequence? {

        var matcher = mPattern.matcher(dest)

        if(!matcher.matches()) {

            return ""

        }else {

            return null

        }

    }

}
