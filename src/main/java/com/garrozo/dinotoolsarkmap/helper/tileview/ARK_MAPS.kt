/*
 * Lists the 15 supported maps. Each has a name, a tile URL path and a sample URL taken from the
 * extfun constants, plus a width and a height value, and every entry sets both of these to 2000.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

import com.garrozo.dinotoolsarkmap.helper.extfun.*

enum class ARK_MAPS(var mName: String, var mUrlTile: String, var mUrlSample: String, var mapWXLon: Int, var mapHYLat : Int) {

    // Arguments run name, tile path, sample URL, width, height. The 2000 matches the last value in
    // each ARK_MAPS_LOCS row.
    MAP_THEISLAND(ark_theisland, urlpath_theisland, urlsample_theisland, 2000, 2000),
    MAP_THECENTER(ark_thecenter, urlpath_thecenter, urlsample_thecenter, 2000, 2000),
    MAP_SCORCHEDEARTH(ark_scorchedearth, urlpath_scorchedearth, urlsample_scorchedearth, 2000, 2000),
    MAP_RAGNAROK(ark_ragnarok, urlpath_ragnarok, urlsample_ragnarok, 2000, 2000),
    MAP_ABERRATION(ark_aberration, urlpath_aberration, urlsample_aberration, 2000, 2000),
    MAP_EXTINCTION(ark_extinction, urlpath_extinction, urlsample_extinction, 2000, 2000),
    MAP_VALGUERO(ark_valguero, urlpath_valguero, urlsample_valguero, 2000, 2000),
    MAP_SHIGOISLAND(ark_shigoisland, urlpath_shigoisland, urlsample_shigoisland, 2000, 2000),
    MAP_THECHASM(ark_thechasm, urlpath_thechasm, urlsample_thechasm, 2000, 2000),
    MAP_VALHALLA(ark_valhalla, urlpath_valhalla, urlsample_valhalla, 2000, 2000),
    MAP_EBENUSASTRUM(ark_ebenus_astrum, urlpath_ebenus_astrum, urlsample_ebenus_astrum, 2000, 2000),
    MAP_CABALLUS(ark_caballus, urlpath_caballus, urlsample_caballus, 2000, 2000),
    MAP_GENESIS_P1(ark_genesis_p1, urlpath_genesis_p1, urlsample_genesis_p1, 2000, 2000),
    MAP_HOPE(ark_hope, urlpath_hope, urlsample_hope, 2000, 2000),
    MAP_CRYSTAL_ISLES(ark_crystal_isles, urlpath_crystal_isles, urlsample_crystal_isles, 2000, 2000)

}
