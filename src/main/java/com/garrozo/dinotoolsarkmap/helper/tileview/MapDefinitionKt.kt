/*
 * Resolves a map name to a fresh MapDefinition by testing it against the mName of each ARK_MAPS
 * entry in turn. On a match it copies that entry's tile URL, sample URL, mapWXLon and mapHYLat
 * into the new object. The JvmName annotation fixes the generated Java class as MapDefinitionKt,
 * so Java callers use MapDefinitionKt.loadMap rather than the MapDefinitionKtKt name this file
 * name would otherwise produce.
 */
@file:JvmName("MapDefinitionKt")

package com.garrozo.dinotoolsarkmap.helper.tileview

/**
 * Returns null when no entry matches, so callers must handle that case. The test is Kotlin's == on
 * strings, which is exact and case-sensitive; if two entries shared an mName, the check earlier in
 * this order would win. Each call builds a new object, and reassigning its fields leaves the
 * ARK_MAPS entry unchanged.
 */
fun loadMap(mapname: String): MapDefinition? {
    if (mapname == ARK_MAPS.MAP_THEISLAND.mName) return MapDefinition(ARK_MAPS.MAP_THEISLAND.mName, ARK_MAPS.MAP_THEISLAND.mUrlTile, ARK_MAPS.MAP_THEISLAND.mUrlSample, ARK_MAPS.MAP_THEISLAND.mapWXLon, ARK_MAPS.MAP_THEISLAND.mapHYLat)
    if (mapname == ARK_MAPS.MAP_THECENTER.mName) return MapDefinition(ARK_MAPS.MAP_THECENTER.mName, ARK_MAPS.MAP_THECENTER.mUrlTile, ARK_MAPS.MAP_THECENTER.mUrlSample, ARK_MAPS.MAP_THECENTER.mapWXLon, ARK_MAPS.MAP_THECENTER.mapHYLat)
    if (mapname == ARK_MAPS.MAP_SCORCHEDEARTH.mName) return MapDefinition(ARK_MAPS.MAP_SCORCHEDEARTH.mName, ARK_MAPS.MAP_SCORCHEDEARTH.mUrlTile, ARK_MAPS.MAP_SCORCHEDEARTH.mUrlSample, ARK_MAPS.MAP_SCORCHEDEARTH.mapWXLon, ARK_MAPS.MAP_SCORCHEDEARTH.mapHYLat)
    // Given ARK_MAPS.MAP_RAGNAROK.mName, and provided it differs from the three names above, this
    // line returns Ragnarok's name, tile URL and sample URL, with mapWXLon as mapSizeW and
    // mapHYLat as mapSizeH.
    if (mapname == ARK_MAPS.MAP_RAGNAROK.mName) return MapDefinition(ARK_MAPS.MAP_RAGNAROK.mName, ARK_MAPS.MAP_RAGNAROK.mUrlTile, ARK_MAPS.MAP_RAGNAROK.mUrlSample, ARK_MAPS.MAP_RAGNAROK.mapWXLon, ARK_MAPS.MAP_RAGNAROK.mapHYLat)
    if (mapname == ARK_MAPS.MAP_ABERRATION.mName) return MapDefinition(ARK_MAPS.MAP_ABERRATION.mName, ARK_MAPS.MAP_ABERRATION.mUrlTile, ARK_MAPS.MAP_ABERRATION.mUrlSample, ARK_MAPS.MAP_ABERRATION.mapWXLon, ARK_MAPS.MAP_ABERRATION.mapHYLat)
    if (mapname == ARK_MAPS.MAP_EXTINCTION.mName) return MapDefinition(ARK_MAPS.MAP_EXTINCTION.mName, ARK_MAPS.MAP_EXTINCTION.mUrlTile, ARK_MAPS.MAP_EXTINCTION.mUrlSample, ARK_MAPS.MAP_EXTINCTION.mapWXLon, ARK_MAPS.MAP_EXTINCTION.mapHYLat)
    if (mapname == ARK_MAPS.MAP_VALGUERO.mName) return MapDefinition(ARK_MAPS.MAP_VALGUERO.mName, ARK_MAPS.MAP_VALGUERO.mUrlTile, ARK_MAPS.MAP_VALGUERO.mUrlSample, ARK_MAPS.MAP_VALGUERO.mapWXLon, ARK_MAPS.MAP_VALGUERO.mapHYLat)
    if (mapname == ARK_MAPS.MAP_SHIGOISLAND.mName) return MapDefinition(ARK_MAPS.MAP_SHIGOISLAND.mName, ARK_MAPS.MAP_SHIGOISLAND.mUrlTile, ARK_MAPS.MAP_SHIGOISLAND.mUrlSample, ARK_MAPS.MAP_SHIGOISLAND.mapWXLon, ARK_MAPS.MAP_SHIGOISLAND.mapHYLat)
    if (mapname == ARK_MAPS.MAP_THECHASM.mName) return MapDefinition(ARK_MAPS.MAP_THECHASM.mName, ARK_MAPS.MAP_THECHASM.mUrlTile, ARK_MAPS.MAP_THECHASM.mUrlSample, ARK_MAPS.MAP_THECHASM.mapWXLon, ARK_MAPS.MAP_THECHASM.mapHYLat)
    if (mapname == ARK_MAPS.MAP_VALHALLA.mName) return MapDefinition(ARK_MAPS.MAP_VALHALLA.mName, ARK_MAPS.MAP_VALHALLA.mUrlTile, ARK_MAPS.MAP_VALHALLA.mUrlSample, ARK_MAPS.MAP_VALHALLA.mapWXLon, ARK_MAPS.MAP_VALHALLA.mapHYLat)
    if (mapname == ARK_MAPS.MAP_EBENUSASTRUM.mName) return MapDefinition(ARK_MAPS.MAP_EBENUSASTRUM.mName, ARK_MAPS.MAP_EBENUSASTRUM.mUrlTile, ARK_MAPS.MAP_EBENUSASTRUM.mUrlSample, ARK_MAPS.MAP_EBENUSASTRUM.mapWXLon, ARK_MAPS.MAP_EBENUSASTRUM.mapHYLat)
    // A map is found only if it has its own line here; adding an entry to ARK_MAPS alone leaves
    // loadMap returning null for that name.
    if (mapname == ARK_MAPS.MAP_CABALLUS.mName) return MapDefinition(ARK_MAPS.MAP_CABALLUS.mName, ARK_MAPS.MAP_CABALLUS.mUrlTile, ARK_MAPS.MAP_CABALLUS.mUrlSample, ARK_MAPS.MAP_CABALLUS.mapWXLon, ARK_MAPS.MAP_CABALLUS.mapHYLat)
    if (mapname == ARK_MAPS.MAP_GENESIS_P1.mName) return MapDefinition(ARK_MAPS.MAP_GENESIS_P1.mName, ARK_MAPS.MAP_GENESIS_P1.mUrlTile, ARK_MAPS.MAP_GENESIS_P1.mUrlSample, ARK_MAPS.MAP_GENESIS_P1.mapWXLon, ARK_MAPS.MAP_GENESIS_P1.mapHYLat)
    if (mapname == ARK_MAPS.MAP_HOPE.mName) return MapDefinition(ARK_MAPS.MAP_HOPE.mName, ARK_MAPS.MAP_HOPE.mUrlTile, ARK_MAPS.MAP_HOPE.mUrlSample, ARK_MAPS.MAP_HOPE.mapWXLon, ARK_MAPS.MAP_HOPE.mapHYLat)
    if (mapname == ARK_MAPS.MAP_CRYSTAL_ISLES.mName) return MapDefinition(ARK_MAPS.MAP_CRYSTAL_ISLES.mName, ARK_MAPS.MAP_CRYSTAL_ISLES.mUrlTile, ARK_MAPS.MAP_CRYSTAL_ISLES.mUrlSample, ARK_MAPS.MAP_CRYSTAL_ISLES.mapWXLon, ARK_MAPS.MAP_CRYSTAL_ISLES.mapHYLat)
    return null
}
