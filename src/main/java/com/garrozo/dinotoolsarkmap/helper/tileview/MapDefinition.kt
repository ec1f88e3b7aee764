/*
 * Holds a map's name, tile URL, sample URL, width and height.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

class MapDefinition(var mapName: String, var mapUrlTile: String, var mapUrlSample: String,
                    var mapSizeW: Int, var mapSizeH: Int,
                    mapWebUrl: String = "")
