/*
 * Plain holder of three mutable strings, with no logic or validation.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

class mapToDownload(var mapName: String, var mUrlName: String, var mUrl : String)
