/*
 * Mutable holder pairing an ad's title, its URL text and an integer icon.
 */
package com.garrozo.lilibrary

class adsType (var adTitle : String, var adUrl : String, var icon : Int)
