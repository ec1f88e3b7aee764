/*
 * Holds ten mutable constructor properties: eight Strings and the Floats mark_lonX and mark_latY.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

class mMarkers
    (var map_name :String, var map_location :String, var map_path :String, var mark_name :String, var mark_info :String, var mark_lonX :Float, var mark_latY :Float, var mark_icon :String, var mark_url :String, var mark_info1 :String)
