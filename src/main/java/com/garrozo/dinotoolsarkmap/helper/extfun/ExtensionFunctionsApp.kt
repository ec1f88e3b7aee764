/*
 * Collects app-wide extension helpers and constants: view helpers that hide empty text or make URL
 * text clickable, string conversions between display names, icon references and URLs, and a
 * version record kept in the default SharedPreferences under one global key plus one key per map.
 * Map display names are paired with wiki links in a list that getUrlFromMap searches by exact
 * name. Image loaders wrap Glide or Picasso and catch any exception they throw, so a failed load
 * leaves the ImageView unchanged. The remaining constants build resource URLs, icon and CSV asset
 * names, and wiki links for each map.
 */
package com.garrozo.dinotoolsarkmap.helper.extfun

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.preference.PreferenceManager

import com.bumptech.glide.Glide
import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.helper.install.MapUrl
import com.garrozo.lilibrary.toDouble_0
import com.garrozo.lilibrary.toStrD
import com.garrozo.lilihelperlib.helper.LDialogs
import com.squareup.picasso.Picasso

import java.util.Locale

import org.jetbrains.anko.browse

/**
 * The dialog is shown before it is returned.
 */
fun Activity.showDialogLoading(t:String,msg:String,cancelable:Boolean = true) = LDialogs(this).
        dialogLoadingInderminate(t,msg,cancelable).apply {show()}
/**
 * Sets GONE and returns false when the text is empty; otherwise sets VISIBLE and returns true, so
 * callers can learn whether the view is showing.
 */
fun TextView.setInvisible(): Boolean {
    return if(text.isEmpty()) {visibility = View.GONE;false} else {visibility = View.VISIBLE;true}
}
fun TextView.setUrlListener(){
    if(text.isNotEmpty() && (text.contains("http://")||text.contains("https://")))
        if(text.startsWith("http://")||text.startsWith("https://"))
            setOnClickListener{context?.browse(text.toString(),false)}
}
/**
 * Turns a display name into an icon reference, e.g. "The Island" becomes "the_island"; ROOT locale
 * keeps lowercasing the same on every device.
 */
fun String.toRefIcon() = replace(" ","_").lowercase(Locale.ROOT)
/**
 * Reverses toRefIcon except for case: "the_island" becomes "THE ISLAND", not the original
 * mixed-case name.
 */
fun String.toNameIcon() = replace("_"," ").uppercase(Locale.ROOT)
fun String.addUrlFormat():String{
    var url = this
    Log.i("url","$this -> ${length>0} - ${length==0}")
    if(length > 0){
        if(!(url.startsWith("http://") || url.startsWith("https://")))
            url = "http://${url}"
    }
    return url
}
fun String.markerDouble():String = toDouble_0(0.0).toStrD()
fun Context.prefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
/**
 * Returns an empty string when nothing was saved; the non-null default is what makes the !! hold.
 */
fun Context.getLastLoadedVersion() = prefs().getString("last_loaded_version","")!!
/**
 * The per-map key strips colons and spaces, then lowercases, e.g. "ARK: The Center" gives
 * "last_loaded_version_arkthecenter". It must match the key built in the per-map save below.
 */
fun Context.getLastLoadedVersion(map:String)= prefs().getString("last_loaded_version_${map.replace(":","").replace(" ","").lowercase(Locale.ENGLISH)}","")!!
fun Context.saveLastLoadedVersion(version:String){prefs().edit().putString("last_loaded_version",version).apply()}
/**
 * Writes the map's version, then overwrites the global key with actualVersion(), not with the
 * version passed in. Both writes use apply, so they are stored asynchronously.
 */
fun Context.saveLastLoadedVersion(map:String,version:String){
    prefs().edit().putString("last_loaded_version_${map.replace(":","").replace(" ","").lowercase(Locale.ENGLISH)}",version).apply()
    saveLastLoadedVersion(actualVersion())
}
//gamePediaUrl ->
fun getUrlFromMap(map:String):MapUrl{for (url in getMapUrlList()) if (url.mapName == map) return url
    return MapUrl("","")}
/**
 * Builds a new 15-entry list on each call, pairing each map display name with its wiki link.
 * ark_genesis has no entry, so a lookup with that name falls through to the empty MapUrl.
 */
fun getMapUrlList() = arrayListOf<MapUrl>(
    MapUrl(ark_theisland,    wiki_theisland),
    MapUrl(ark_thecenter,    wiki_thecenter),
    MapUrl(ark_scorchedearth,wiki_scorchedearth),
    MapUrl(ark_ragnarok,     wiki_ragnarok),
    MapUrl(ark_aberration,   wiki_aberration),
    MapUrl(ark_extinction,   wiki_extinction),
    MapUrl(ark_valguero,     wiki_valguero),
    MapUrl(ark_shigoisland,  wiki_shigoisland),
    MapUrl(ark_thechasm,     wiki_thechasm),
    MapUrl(ark_valhalla,     wiki_valhalla),
    MapUrl(ark_ebenus_astrum,wiki_ebenus_astrum),
    MapUrl(ark_genesis_p1,   wiki_genesis_p1),
    MapUrl(ark_hope,         wiki_hope),
    MapUrl(ark_caballus,     wiki_caballus),
    MapUrl(ark_crystal_isles,wiki_crystal_isles)
)
/**
 * Returns a fixed string without reading the Context; the per-map save stores this as the global
 * last loaded version.
 */
fun Context.actualVersion() = "3.0.15"
/**
 * Any exception, such as Glide refusing an activity that is already destroyed, is caught and
 * dropped, so nothing is logged.
 */
fun ImageView.loadGlide(a: Activity,path:String){ try{Glide.with(a).load(path).into(this)}catch (e:Exception){} }
/**
 * A null bitmap skips loading, so the view keeps whatever image it showed before.
 */
fun ImageView.loadGlide(a: Activity,bitmap: Bitmap?){
    if(bitmap!=null) try {Glide.with(a).load(bitmap).into(this)}catch (e:Exception){} }
/**
 * Ties the request to the given View's lifecycle and shows iconError when the load fails;
 * exceptions thrown while setting up the request are printed, not rethrown.
 */
fun ImageView.loadGlideView(a:View,path:String,iconError:Int = R.drawable.icon_imgnotfound){
    try{Glide.with(a).load(path).error(iconError).into(this)}catch (e:Exception){e.printStackTrace()}
}
/**
 * Same as the path overload, but loads a drawable resource id.
 */
fun ImageView.loadGlideView(a:View,dra:Int,iconError:Int = R.drawable.icon_imgnotfound){
    try{Glide.with(a).load(dra).error(iconError).into(this)}catch (e:Exception){e.printStackTrace()}
}
/**
 * Loads through Picasso's shared instance with no error placeholder; setup exceptions are printed.
 */
fun ImageView.loadImageUrl(a:Activity,url:String){
    try{Picasso.get().load(url).into(this)}catch (e:Exception){e.printStackTrace()}
}

/**
 * Base for every remote resource URL below; each subfolder constant ends in "/", so file names can
 * be appended directly.
 */
val map_res = "http://www.arkmaps.example/dinotoolsmap/res/"
val map_res_rect = map_res + "rect/"
val map_res_squa = map_res + "squa/"
val map_res_sample = map_res + "sample/"
/**
 * Each map's tile folder is this prefix plus a map-specific directory ending in "/"; the sample
 * image constants below use map_res_sample plus a .jpg name.
 */
val map_res_tile = map_res + "tiles/"
//url tiles -----------
val urlpath_theisland    = map_res_tile   + "map_the_island/"
val urlpath_thecenter    = map_res_tile     + "map_the_center/"
val urlpath_scorchedearth    = map_res_tile     + "map_scorched_earth/"
val urlpath_ragnarok     = map_res_tile      + "map_ragnarok/"
val urlpath_aberration   = map_res_tile    + "map_aberration/"
val urlpath_extinction   = map_res_tile    + "map_extinction/"
val urlpath_valguero     = map_res_tile      + "map_valguero/"
val urlpath_thechasm     = map_res_tile      + "map_the_chasm/"
val urlpath_valhalla     = map_res_tile      + "map_valhalla/"
val urlpath_ebenus_astrum    = map_res_tile   + "map_ebenus_astrum/"
val urlpath_shigoisland    = map_res_tile   + "map_shigo_islands/"
val urlpath_caballus    = map_res_tile   + "map_caballus/"
val urlpath_genesis_p1   = map_res_tile     + "map_genesis_p1/"
val urlpath_hope   = map_res_tile     + "map_hope/"
val urlpath_crystal_isles     = map_res_tile     + "map_crystal_isles/"
//url sample ----------
val urlsample_theisland    = map_res_sample   + "map_the_island.jpg"
val urlsample_thecenter    = map_res_sample     + "map_the_center.jpg"
val urlsample_scorchedearth    = map_res_sample     + "map_scorched_earth.jpg"
val urlsample_ragnarok     = map_res_sample      + "map_ragnarok.jpg"
val urlsample_aberration   = map_res_sample    + "map_aberration.jpg"
val urlsample_extinction   = map_res_sample    + "map_extinction.jpg"
val urlsample_valguero     = map_res_sample      + "map_valguero.jpg"
val urlsample_thechasm     = map_res_sample      + "map_the_chasm.jpg"
val urlsample_valhalla     = map_res_sample     + "map_valhalla.jpg"
val urlsample_ebenus_astrum    = map_res_sample   + "map_ebenus_astrum.jpg"
val urlsample_shigoisland    = map_res_sample   + "map_shigo_islands.jpg"
val urlsample_caballus    = map_res_sample   + "map_caballus.jpg"
val urlsample_genesis_p1   = map_res_sample     + "map_genesis_p1.jpg"
val urlsample_hope   = map_res_sample     + "map_hope.jpg"
val urlsample_crystal_isles     = map_res_sample     + "map_crystal_isles.jpg"
//icon rect ------------------------------
val icon_rect_theinsland = "icon_map_the_island_rect.jpg"
/**
 * Icon constants are bare file names with no base URL. icon_rect_genesis is the only .png and the
 * only name without the _rect suffix.
 */
val icon_rect_thecenter  = "icon_map_the_center_rect.jpg"
val icon_rect_scorchedearth  = "icon_map_scorched_earth_rect.jpg"
val icon_rect_ragnarok   = "icon_map_ragnarok_rect.jpg"
val icon_rect_aberration = "icon_map_aberration_rect.jpg"
val icon_rect_extinction = "icon_map_extinction_rect.jpg"
val icon_rect_valguero   = "icon_map_valguero_rect.jpg"
val icon_rect_thechasm   = "icon_map_the_chasm_rect.jpg"
val icon_rect_valhalla   = "icon_map_valhalla_rect.jpg"
val icon_rect_ebenus_astrum = "icon_map_ebenus_astrum_rect.jpg"
val icon_rect_shigoisland = "icon_map_shigo_islands_rect.jpg"
val icon_rect_genesis    = "icon_map_genesis.png"
val icon_rect_caballus    = "icon_map_caballus_rect.jpg"
val icon_rect_genesis_p1 = "icon_map_genesis_p1_rect.jpg"
val icon_rect_hope = "icon_map_hope_rect.jpg"
val icon_rect_crystal_isles   = "icon_map_crystal_isles_rect.jpg"
//url prefix map --------------------
val ark_map      = "map"
/**
 * The parentheses are inserted through string templates, so the value reads "ARK: Genesis
 * (December 2019)".
 */
val ark_genesis      = "ARK: Genesis ${"("}December 2019${")"}"
/**
 * These display names are the mapName values that getUrlFromMap compares exactly. They are also
 * the input to the per-map version key, so changing any text here changes which stored version a
 * map reads.
 */
val ark_theisland    = "ARK: The Islands"
val ark_thecenter    = "ARK: The Center"
val ark_scorchedearth   = "ARK: Scorched Earth"
val ark_ragnarok     = "ARK: Ragnarok"
val ark_aberration   = "ARK: Aberration"
val ark_extinction   = "ARK: Extinction"
val ark_valguero     = "ARK: Valguero"
val ark_shigoisland = "ARK: Shigo Islands"
val ark_thechasm     = "ARK: The Chasm"
val ark_valhalla     = "ARK: Valhalla"
val ark_ebenus_astrum   = "ARK: Ebenus Astrum"
val ark_genesis_p1   = "ARK: Genesis P1"
val ark_hope    = "ARK: Hope"
val ark_caballus   = "ARK: Caballus"
val ark_crystal_isles   = "ARK: Crystal Isles"
//names list ------------------
val location_user		= "user"
/**
 * Location source tags, kept apart from the rarity labels below, which are all uppercase.
 */
val location_db		    = "database"
val location_online		= "onlinedb"
val location_dinos		= "dinosdb"
val urlname_exp    = "Map Explorer"
val urlname_res    = "Map Resources"
val urlname_dinos  = "Map Dino Spawn"
val type_unc       = "UNCOMMON"
val type_unc_very  = "VERY UNCOMMON"
val type_comm      = "COMMON"
val type_comm_very = "VERY COMMON"
val type_rare      = "RARE"
/**
 * CSV asset file names for each map; some drop the underscore of their map key, e.g. ebenusastrum
 * and genesisp1, while crystal_isles keeps it.
 */
val asset_theisland    = "ark_maps_loc_theisland.csv"
val asset_thecenter    = "ark_maps_loc_thecenter.csv"
val asset_scorchedearth    = "ark_maps_loc_scorchedearth.csv"
val asset_ragnarok     = "ark_maps_loc_ragnarok.csv"
val asset_aberration   = "ark_maps_loc_aberration.csv"
val asset_extinction   = "ark_maps_loc_extinction.csv"
val asset_valguero     = "ark_maps_loc_valguero.csv"
val asset_shigoisland = "ark_maps_loc_shigoisland.csv"
val asset_thechasm     = "ark_maps_loc_thechasm.csv"
val asset_valhalla     = "ark_maps_loc_valhalla.csv"
val asset_ebenus_astrum   = "ark_maps_loc_ebenusastrum.csv"
val asset_genesis_p1   = "ark_maps_loc_genesisp1.csv"
val asset_hope   = "ark_maps_loc_hope.csv"
val asset_caballus   = "ark_maps_loc_caballus.csv"
val asset_crystal_isles   = "ark_maps_loc_crystal_isles.csv"
//wiki links ark.Gamepedia ------
val wiki_theisland       = "https://ark.gamepedia.com/The_Island"
val wiki_thecenter       = "https://ark.gamepedia.com/The_Center"
val wiki_scorchedearth       = "https://ark.gamepedia.com/Scorched_Earth"
val wiki_ragnarok        = "https://ark.gamepedia.com/Ragnarok"
val wiki_aberration      = "https://ark.gamepedia.com/Aberration"
val wiki_extinction      = "https://ark.gamepedia.com/Extinction"
val wiki_valguero        = "https://ark.gamepedia.com/Valguero"
/**
 * Shigo Islands and Valhalla link to Steam Workshop pages instead of wiki articles.
 */
val wiki_shigoisland = "https://steamcommunity.com/sharedfiles/filedetails/?id=661564024"
val wiki_thechasm        = "https://ark.gamepedia.com/Mod:The_Chasm"
val wiki_valhalla        = "https://steamcommunity.com/sharedfiles/filedetails/?id=504122600"
val wiki_ebenus_astrum      = "https://ark.gamepedia.com/Mod:Ebenus_Astrum"
val wiki_genesis_p1      = "https://ark.gamepedia.com/Genesis:_Part_1"
/**
 * Hope points at the wiki root rather than a map article.
 */
val wiki_hope    = "https://ark.gamepedia.com/"
val wiki_caballus      = "https://ark.gamepedia.com/Mod:Caballus"
val wiki_crystal_isles      = "https://ark.gamepedia.com/Crystal_Isles"
