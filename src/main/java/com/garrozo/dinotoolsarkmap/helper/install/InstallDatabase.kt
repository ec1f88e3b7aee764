/*
 * Maps each supported map name to the asset holding its marker data, and offers dialogs around
 * installing that data. getAssetList is the single table of pairs, and getAssetFromMap searches
 * it. showDialogInstallMaps shows labels from arrayMaps next to that table and relies on both
 * sharing one index order, so a tapped label picks the matching pair, which is handed to csvHelper
 * to update stored markers. No state is kept between calls, and every list is rebuilt on demand.
 */
package com.garrozo.dinotoolsarkmap.helper.install

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.garrozo.dinotoolsarkmap.adapter.maps.MapRepository
import com.garrozo.dinotoolsarkmap.helper.csv.csvHelper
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
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_thechasm
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_theisland
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_valguero
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_valhalla
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_aberration
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_caballus
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_crystal_isles
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_ebenus_astrum
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_extinction
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_genesis_p1
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_hope
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_ragnarok
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_scorchedearth
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_shigoisland
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_thecenter
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_thechasm
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_theisland
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_valguero
import com.garrozo.dinotoolsarkmap.helper.extfun.asset_valhalla
import com.garrozo.dinotoolsarkmap.helper.tileview.DOWNLOAD_ARK_MAPS.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync

class InstallDatabase {

    /** Get asset from map's string name*/
    fun getAssetFromMap (map:String) :AssetPath{
        // This is a linear scan over a freshly built list; if two entries share a name, the first
        // one in table order wins.
        for (item in getAssetList()){
            if (item.mapName == map){
                return item
            }
        }
        // When nothing matches, this returns an AssetPath with both fields empty instead of null,
        // so callers must test the fields rather than nullability.
        return AssetPath("","")
    }

    /** Data of assets maps*/
    fun getAssetList() : ArrayList<AssetPath> {
        // This is an anonymous ArrayList subclass filled in its init block; each call returns a
        // new mutable list, so changes made by one caller never reach another.
        return object : ArrayList<AssetPath>() {
            init {
                // Order matters here: showDialogInstallMaps indexes this list with the position
                // tapped in arrayMaps, so these entries and that array must stay aligned, 15 in
                // each.
                add(AssetPath(ark_theisland, asset_theisland))
                add(AssetPath(ark_thecenter, asset_thecenter))
                add(AssetPath(ark_scorchedearth, asset_scorchedearth))
                add(AssetPath(ark_ragnarok, asset_ragnarok))
                add(AssetPath(ark_aberration, asset_aberration))
                add(AssetPath(ark_extinction, asset_extinction))
                add(AssetPath(ark_valguero, asset_valguero))
                add(AssetPath(ark_shigoisland, asset_shigoisland))
                add(AssetPath(ark_thechasm, asset_thechasm))
                add(AssetPath(ark_valhalla, asset_valhalla))
                add(AssetPath(ark_ebenus_astrum, asset_ebenus_astrum))
                add(AssetPath(ark_genesis_p1, asset_genesis_p1))

                add(AssetPath(ark_hope, asset_hope))
                add(AssetPath(ark_caballus, asset_caballus))
                add(AssetPath(ark_crystal_isles, asset_crystal_isles))
            }
        }
    }


    /** Array of map's names, in the same order as getAssetList() */
    private fun arrayMaps():Array<String> {
        // Labels come from the DOWNLOAD_ARK_MAPS enum and not from the ark_ names stored in
        // AssetPath, so only position links a label to its asset.
        return arrayOf(
            MAP_THEISLAND.mapName,
            MAP_THECENTER.mapName,
            MAP_SCORCHEDEARTH.mapName,
            MAP_RAGNAROK.mapName,
            MAP_ABERRATION.mapName,
            MAP_EXTINCTION.mapName,
            MAP_VALGUERO.mapName,
            MAP_SHIGOISLAND.mapName,
            MAP_THECHASM.mapName,
            MAP_VALHALLA.mapName,
            MAP_EBENUSASTRUM.mapName,
            MAP_GENESIS_P1.mapName,
            MAP_HOPE.mapName,
            MAP_CABALLUS.mapName,

            MAP_CRYSTAL_ISLES.mapName
        )
    }

    /** Show dialog to install databases*/
    fun showDialogInstallMaps (a:Activity){
        // The item listener captures listItems, so the list built here is the one indexed when the
        // user taps.
        var builder = AlertDialog.Builder(a)
        val listItems = getAssetList()
        val arrayItem = arrayMaps()
        // For example, tapping the third label gives which = 2, which passes listItems[2], the
        // scorched earth pair, to updateDatabaseMarkers; the dialog is then dismissed.
        builder.setTitle("INSTALL MAP")
            .setItems(arrayItem){ dialog, which->
                csvHelper(a).updateDatabaseMarkers(listItems[which].mapName, listItems[which].assetPath)
                dialog.dismiss()
            }
        var process = builder.create()
        process.show()
    }


    /** Ask whether duplicate markers should be removed */
    fun showDialogRemoveDuplicates (a: Activity){
        // Anko's alert builds the dialog and show displays it; the negative button only dismisses
        // it.
        a.alert {
            title = "Do you want to remove all duplicate makers?"
            message = "Some times, the app generate some duplicate markes, if you want to remove them, click -YES-."
            positiveButton(android.R.string.yes) {  }
            negativeButton(android.R.string.no) { it.dismiss() }
        }.show()
    }

    private fun removeDuplicates(activity: Activity){
        // The repository receives the application rather than the activity as its context.
        val repository = MapRepository(activity.application)

        // doAsync runs the block on a background thread, which keeps the repository query off the
        // UI thread.
        activity.doAsync {
            repository.getAllMarkers()
        }

    }
}
