/*
 * Lists each map that has linked wiki pages, pairing an imported map-name constant with up to
 * three page URLs: an explorer map, a resource map and a spawn map. Each constant is a single
 * shared instance, and all four properties are var, so a reassignment anywhere changes what every
 * later reader of that constant sees.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

import com.garrozo.dinotoolsarkmap.helper.extfun.ark_aberration
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_caballus
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_crystal_isles
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_ebenus_astrum
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_extinction
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_genesis_p1
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_hope
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_ragnarok
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_scorchedearth
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_shigoisland
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_thecenter
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_theisland
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_thechasm
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_valguero
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_valhalla

/**
 * mapName takes its value from the imported constants rather than a literal, so equality checks
 * against it follow whatever those constants hold. mUrlExp, mUrlRes and mUrlDinos hold the
 * explorer, resource and spawn page links, in that order.
 */
enum class DOWNLOAD_ARK_MAPS (
    var mapName : String,
    var mUrlExp: String,
    var mUrlRes: String,
    var mUrlDinos: String
) {
    MAP_THEISLAND(ark_theisland, "https://ark.gamepedia.com/Explorer_Map_(The_Island)", "https://ark.gamepedia.com/Resource_Map_(The_Island)", "https://ark.gamepedia.com/Spawn_Map_(The_Island)"),
    MAP_THECENTER(ark_thecenter, "https://ark.gamepedia.com/Explorer_Map_(The_Center)", "https://ark.gamepedia.com/Resource_Map_(The_Center)", "https://ark.gamepedia.com/Spawn_Map_(The_Center)"),
    MAP_SCORCHEDEARTH(ark_scorchedearth, "https://ark.gamepedia.com/Explorer_Map_(Scorched_Earth)", "https://ark.gamepedia.com/Resource_Map_(Scorched_Earth)", "https://ark.gamepedia.com/Spawn_Map_(Scorched_Earth)"),
    MAP_RAGNAROK(ark_ragnarok, "https://ark.gamepedia.com/Explorer_Map_(Ragnarok)", "https://ark.gamepedia.com/Resource_Map_(Ragnarok)", "https://ark.gamepedia.com/Spawn_Map_(Ragnarok)"),
    MAP_ABERRATION(ark_aberration, "https://ark.gamepedia.com/Explorer_Map_(Aberration)", "https://ark.gamepedia.com/Resource_Map_(Aberration)", "https://ark.gamepedia.com/Spawn_Map_(Aberration)"),
    MAP_EXTINCTION(ark_extinction, "https://ark.gamepedia.com/Explorer_Map_(Extinction)", "https://ark.gamepedia.com/Resource_Map_(Extinction)", "https://ark.gamepedia.com/Spawn_Map_(Extinction)"),
    MAP_VALGUERO(ark_valguero, "https://ark.gamepedia.com/Explorer_Map_(Valguero)", "https://ark.gamepedia.com/Resource_Map_(Valguero)", "https://ark.gamepedia.com/Spawn_Map_(Valguero)"),
    MAP_SHIGOISLAND(ark_shigoisland, "https://ark.gamepedia.com/Mod:Explorer_Map_(Shigo_Islands)", "https://ark.gamepedia.com/Mod:Resource_Map_(Shigo_Islands)", ""),
    /**
     * This spawn link uses a Name/Spawn_Map path instead of the parenthesised form of most spawn
     * links, and mod maps carry a Mod: prefix. No single pattern rebuilds the URLs from the map
     * name, so each link is stored in full.
     */
    MAP_THECHASM(ark_thechasm, "https://ark.gamepedia.com/Mod:Explorer_Map_(The_Chasm)", "https://ark.gamepedia.com/Mod:Resource_Map_(The_Chasm)", "https://ark.gamepedia.com/Mod:The_Chasm/Spawn_Map"),
    /**
     * Only the resource slot is filled here; the explorer and spawn slots are empty strings. Shigo
     * Islands, Ebenus Astrum, Hope and Caballus also leave some slots empty, so code reading a URL
     * must expect an empty value.
     */
    MAP_VALHALLA(ark_valhalla, "", "https://ark.gamepedia.com/Mod:Resource_Map_(Valhalla)", ""),
    MAP_EBENUSASTRUM(ark_ebenus_astrum, "https://ark.gamepedia.com/Mod:Explorer_Map_(Ebenus_Astrum)", "https://ark.gamepedia.com/Mod:Resource_Map_(Ebenus_Astrum)", ""),
    MAP_GENESIS_P1(ark_genesis_p1, "https://ark.gamepedia.com/Explorer_Map_(Genesis:_Part_1)", "https://ark.gamepedia.com/Resource_Map_(Genesis:_Part_1)", "https://ark.gamepedia.com/Spawn_Map_(Genesis:_Part_1)"),
    MAP_HOPE(ark_hope, "", "https://ark.gamepedia.com/Mod:Hope/Resource_Map", ""),
    MAP_CABALLUS(ark_caballus, "", "https://ark.gamepedia.com/Mod:Resource_Map_(Caballus)", "https://ark.gamepedia.com/Mod:Caballus/Spawn_Map"),
    MAP_CRYSTAL_ISLES(ark_crystal_isles, "https://ark.gamepedia.com/Explorer_Map_(Crystal_Isles)", "https://ark.gamepedia.com/Resource_Map_(Crystal_Isles)", "https://ark.gamepedia.com/Spawn_Map_(Crystal_Isles)"),
}
