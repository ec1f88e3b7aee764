/*
 * Plain holder of four mutable strings, with no logic or validation.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

class mapsToDownload(var mapName: String, var mUrlExp: String, var mUrlRes: String,var mUrlDinos: String)
