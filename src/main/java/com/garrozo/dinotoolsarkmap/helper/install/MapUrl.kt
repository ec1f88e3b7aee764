/*
 * Pairs a map name with a URL string.
 */
package com.garrozo.dinotoolsarkmap.helper.install

class MapUrl (var mapName: String, var mapUrl: String){
}
