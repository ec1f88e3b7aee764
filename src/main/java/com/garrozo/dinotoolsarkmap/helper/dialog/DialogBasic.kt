/*
 * Builds the AlertDialogs an Activity uses to download map data and to install map markers into
 * the MapRepository database. The download flow has two steps: a list of map names, whose chosen
 * index picks an entry from listMapsDownload, then a list of that map's available URL types, built
 * by listUrls and listMapUrls in the same order, with the chosen one handed to installMap. The
 * marker dialogs delete the old rows inside doAsync, then back on the UI thread look up the map's
 * CSV asset through InstallDatabase and load it with csvHelper.
 * showDialogInstallThisMapMarkersStart runs the same install but first counts the map's markers
 * and compares the stored load version, and only asks the user when the count is low or the
 * version differs.
 */
package com.garrozo.dinotoolsarkmap.helper.dialog

import android.app.Activity
import android.content.DialogInterface
import android.util.Log
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.adapter.maps.MapRepository
import com.garrozo.dinotoolsarkmap.helper.csv.csvHelper
import com.garrozo.dinotoolsarkmap.helper.extfun.actualVersion
import com.garrozo.dinotoolsarkmap.helper.extfun.getLastLoadedVersion
import com.garrozo.dinotoolsarkmap.helper.extfun.location_dinos
import com.garrozo.dinotoolsarkmap.helper.extfun.location_online
import com.garrozo.dinotoolsarkmap.helper.extfun.saveLastLoadedVersion
import com.garrozo.dinotoolsarkmap.helper.extfun.urlname_dinos
import com.garrozo.dinotoolsarkmap.helper.extfun.urlname_exp
import com.garrozo.dinotoolsarkmap.helper.extfun.urlname_res
import com.garrozo.dinotoolsarkmap.helper.install.InstallDatabase
import com.garrozo.dinotoolsarkmap.helper.install.InstallMapInfo
import com.garrozo.dinotoolsarkmap.helper.tileview.DOWNLOAD_ARK_MAPS
import com.garrozo.dinotoolsarkmap.helper.tileview.mapToDownload
import com.garrozo.dinotoolsarkmap.helper.tileview.mapsToDownload
import com.garrozo.lilibrary.snackBar
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Every dialog, repository, toast and snack bar in this class is built from this activity, so it
 * must still be alive when async callbacks return to the UI thread.
 */
class DialogBasic(var activity: Activity) {


    /** Dialog to select the map to download*/
    fun showDialogPrefDeveloperMaps(){
        val builder=AlertDialog.Builder(activity)

        // The first dialog's item index is used directly on this list, so it must hold the same
        // maps in the same order as arrayMaps; both currently hold the same 15 DOWNLOAD_ARK_MAPS
        // entries in matching order.
        val list=listMapsDownload()
        val arrayMaps:Array<String> = arrayMaps()

        builder.setTitle("INSTALL DEVELOPER MAPS ONLINE")
            .setItems(arrayMaps, DialogInterface.OnClickListener(){ dialog, which->
                //selection of map url
                //The map selected have all the urls to download

                val urlsToLoad=listMapUrls(list[which])

                //dialog to select which url to download
                val builderUrl=AlertDialog.Builder(activity)
                //Listing the urls name of the map selected
                builderUrl.setTitle("INSTALL: "+list[which].mapName)
                    .setItems(listUrls(list[which]), DialogInterface.OnClickListener(){dialogInterface, i ->
                        //Load the map
                        //urlsToLoad[i] is the map and the UrlType and the url
                        installMap(urlsToLoad[i].mapName,urlsToLoad[i].mUrl,urlsToLoad[i].mUrlName)
                        dialogInterface.dismiss()
                    })
                // The second dialog is shown before the first is dismissed; its click listener
                // captures urlsToLoad, so it does not depend on the first dialog staying open.
                builderUrl.create().show()

                dialog.dismiss()
            })

        builder.create().show()
    }



    /**
     * Chooses the action by comparing urlType with the urlname constants: both the export and the
     * resource types send the map name and URL to InstallMapInfo.installMapLocations, the dinos
     * type only logs, and any other string does nothing.
     */
    fun installMap(mapName:String,url:String,urlType:String){
        if (urlType== urlname_exp) {
            InstallMapInfo(activity).installMapLocations(mapName,url).execute()
        } else if (urlType== urlname_res) {
            InstallMapInfo(activity).installMapLocations(mapName,url).execute()
        } else if (urlType== urlname_dinos) {
            Log.i("installMap", "dinos")
        }
    }



    /**
     * Supplies the labels of the first dialog; reordering this array without reordering
     * listMapsDownload would make a tap on one map install another.
     */
    private fun arrayMaps():Array<String>{
        return arrayOf(
            DOWNLOAD_ARK_MAPS.MAP_THEISLAND.mapName,
            DOWNLOAD_ARK_MAPS.MAP_THECENTER.mapName,
            DOWNLOAD_ARK_MAPS.MAP_SCORCHEDEARTH.mapName,
            DOWNLOAD_ARK_MAPS.MAP_RAGNAROK.mapName,
            DOWNLOAD_ARK_MAPS.MAP_ABERRATION.mapName,
            DOWNLOAD_ARK_MAPS.MAP_EXTINCTION.mapName,
            DOWNLOAD_ARK_MAPS.MAP_VALGUERO.mapName,
            DOWNLOAD_ARK_MAPS.MAP_SHIGOISLAND.mapName,
            DOWNLOAD_ARK_MAPS.MAP_THECHASM.mapName,
            DOWNLOAD_ARK_MAPS.MAP_VALHALLA.mapName,
            DOWNLOAD_ARK_MAPS.MAP_EBENUSASTRUM.mapName,
            DOWNLOAD_ARK_MAPS.MAP_GENESIS_P1.mapName,
            DOWNLOAD_ARK_MAPS.MAP_HOPE.mapName,
            DOWNLOAD_ARK_MAPS.MAP_CABALLUS.mapName,
            DOWNLOAD_ARK_MAPS.MAP_CRYSTAL_ISLES.mapName
        )
    }

    private fun listMapsDownload():ArrayList<mapsToDownload>{
        // Builds a fresh anonymous ArrayList subclass on each call and fills it in its init block,
        // so callers never share one list.
        return object:ArrayList<mapsToDownload>(){
            init {
                // Each entry copies the name and the three URLs from its enum constant; a URL of
                // length zero makes that type disappear from the second dialog, because listUrls
                // and listMapUrls skip it.
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_THEISLAND.mapName,DOWNLOAD_ARK_MAPS.MAP_THEISLAND.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_THEISLAND.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_THEISLAND.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_THECENTER.mapName,DOWNLOAD_ARK_MAPS.MAP_THECENTER.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_THECENTER.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_THECENTER.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_SCORCHEDEARTH.mapName,DOWNLOAD_ARK_MAPS.MAP_SCORCHEDEARTH.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_SCORCHEDEARTH.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_SCORCHEDEARTH.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_RAGNAROK.mapName,DOWNLOAD_ARK_MAPS.MAP_RAGNAROK.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_RAGNAROK.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_RAGNAROK.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_ABERRATION.mapName,DOWNLOAD_ARK_MAPS.MAP_ABERRATION.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_ABERRATION.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_ABERRATION.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_EXTINCTION.mapName,DOWNLOAD_ARK_MAPS.MAP_EXTINCTION.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_EXTINCTION.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_EXTINCTION.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_VALGUERO.mapName,DOWNLOAD_ARK_MAPS.MAP_VALGUERO.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_VALGUERO.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_VALGUERO.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_SHIGOISLAND.mapName,DOWNLOAD_ARK_MAPS.MAP_SHIGOISLAND.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_SHIGOISLAND.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_SHIGOISLAND.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_THECHASM.mapName,DOWNLOAD_ARK_MAPS.MAP_THECHASM.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_THECHASM.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_THECHASM.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_VALHALLA.mapName,DOWNLOAD_ARK_MAPS.MAP_VALHALLA.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_VALHALLA.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_VALHALLA.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_EBENUSASTRUM.mapName,DOWNLOAD_ARK_MAPS.MAP_EBENUSASTRUM.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_EBENUSASTRUM.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_EBENUSASTRUM.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_GENESIS_P1.mapName,DOWNLOAD_ARK_MAPS.MAP_GENESIS_P1.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_GENESIS_P1.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_GENESIS_P1.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_HOPE.mapName,DOWNLOAD_ARK_MAPS.MAP_HOPE.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_HOPE.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_HOPE.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_CABALLUS.mapName,DOWNLOAD_ARK_MAPS.MAP_CABALLUS.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_CABALLUS.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_CABALLUS.mUrlDinos))
                add(mapsToDownload(DOWNLOAD_ARK_MAPS.MAP_CRYSTAL_ISLES.mapName,DOWNLOAD_ARK_MAPS.MAP_CRYSTAL_ISLES.mUrlExp,
                    DOWNLOAD_ARK_MAPS.MAP_CRYSTAL_ISLES.mUrlRes,DOWNLOAD_ARK_MAPS.MAP_CRYSTAL_ISLES.mUrlDinos))
            }
        }
    }

    /**
     * List of urls of a map selected item. For example: Extintion [Exports][Res][Dinos]
     * */
    internal fun listMapUrls(download: mapsToDownload):ArrayList<mapToDownload>{
        val mapName=download.mapName
        val mUrlExp=download.mUrlExp
        val mUrlRes=download.mUrlRes
        val mUrlDinos=download.mUrlDinos
        return object:ArrayList<mapToDownload>(){
            init {
                // These three checks match the ones in listUrls in both condition and order, which
                // keeps dialog index i aligned with this list. Example: if only mUrlRes is empty,
                // both produce exp then dinos, so tapping item 1 gives the dinos entry here.
                if (mUrlExp.length>0) this.add(mapToDownload(mapName,urlname_exp,mUrlExp))
                if (mUrlRes.length>0) this.add(mapToDownload(mapName,urlname_res,mUrlRes))
                if (mUrlDinos.length>0) this.add(mapToDownload(mapName,urlname_dinos,mUrlDinos))
            }
        }
    }

    /** FILTER AND CREATE THE ARRAY OF STRING ENCODE TO SHOW IN Dialog*/
    internal fun listUrls(download: mapsToDownload):Array<String>{
        val mapName=download.mapName
        val mUrlExp=download.mUrlExp
        val mUrlRes=download.mUrlRes
        val mUrlDinos=download.mUrlDinos

        // The labels shown are the urlname constants themselves, the same strings that listMapUrls
        // stores as mUrlName and that installMap later compares against.
        val listOfUrl=ArrayList<String>()
        if (mUrlExp.length>0) listOfUrl.add(urlname_exp)
        if (mUrlRes.length>0) listOfUrl.add(urlname_res)
        if (mUrlDinos.length>0) listOfUrl.add(urlname_dinos)

        // If all three URLs are empty the array is empty and the second dialog shows only its
        // title.
        return listOfUrl.toTypedArray()
    }


    /**
     * Asks whether to wipe every stored marker, and if confirmed reopens the map install chooser
     * afterwards.
     */
    fun showDialogCleanInstallDatabase() {
        activity.alert {
            title = "CLEAN ALL MARKERS"
            message = "Clean all markes and install markers from the map?"
                positiveButton(android.R.string.yes) {
                    //install the next map markers but before delete all the records
                    val repository = MapRepository(activity.application)
                    doAsync {
                        repository.deleteAll()
                        uiThread {
                            InstallDatabase().showDialogInstallMaps(activity)
                            val toast = Toast.makeText(
                                activity,
                                activity.getString(R.string.toast_allmarkersdeleted), Toast.LENGTH_SHORT
                            )
                            toast.show()
                        }
                    }
                }
                // Declining only closes the dialog; nothing is deleted.
                negativeButton(android.R.string.no) {
                    it.dismiss()
                }

        }.show()
    }

    /** Dialog open to install this map markers, but before ask if overwrite the db_markers*/
    fun showDialogInstallThisMapMarkers(map: String) {
        // The repository is created once when the dialog is built and captured by the positive
        // button callback.
        val application = activity.application
        val repository = MapRepository(application)

            activity.alert{
                title="INSTALL MARKERS OF "+ map
                message="Install or update the markers of the map: "+ map
                //button ok to insert the data
                positiveButton(android.R.string.yes) {
                    doAsync {
                        // Only this map's markers of types location_online and location_dinos are
                        // deleted; markers of any other type remain and are not reloaded here.
                        repository.deleteByMarkerTypeMap(map, arrayOf(location_online, location_dinos))
                        uiThread {
                            // The asset lookup runs on the UI thread after the delete finishes; if
                            // it returns an empty mapName, nothing is loaded and no snack bar
                            // appears, although the deletion has already happened.
                            val item= InstallDatabase().getAssetFromMap(map)
                            Log.i("aPath", item.assetPath)
                            if (item.mapName.length>0) {
                                csvHelper(activity).updateDatabaseMarkers(
                                    item.mapName,
                                    item.assetPath
                                )

                                // Any exception from finding the layout or showing the snack bar
                                // is caught and ignored, so the CSV update call above is
                                // unaffected.
                                try {
                                    val coordinator =
                                        activity.findViewById<LinearLayout>(R.id.liliSnackBarLayout)
                                    activity.snackBar(
                                        activity.getString(R.string.snackbar_installation_finish),
                                        coordinator, 0
                                    )
                                }catch (e:Exception){

                                }

                            }
                        }
                    }
                }
                //button no to close the dialog
                negativeButton(android.R.string.no) {
                    it.dismiss()
                }
        }.show()
    }

    /** Dialog open to install this map markers, but before ask if overwrite the db_markers.
     * It is only shown when the map has few markers or they were loaded by another version*/
    fun showDialogInstallThisMapMarkersStart(map: String) {
        // Startup variant of showDialogInstallThisMapMarkers that only asks when a reload looks
        // needed.
        val application = activity.application
        val repository = MapRepository(application)

        doAsync {
            // The marker count is read inside doAsync, and the decision whether to show the dialog
            // is made afterwards on the UI thread.
            val mapS=repository.getMapMarkersSize(map)

            uiThread {
                // Prompts when either test holds. Example: 150 markers prompts whatever the
                // version; 500 markers with the stored version equal to actualVersion shows
                // nothing; 500 markers with a different stored version prompts.
                if (mapS<200||!activity.getLastLoadedVersion(map).equals(activity.actualVersion())) {
                    activity.alert{
                        title="INSTALL MARKERS OF "+ map
                        message="Install or update the markers of the map: "+ map
                        //button ok to insert the data
                        positiveButton(android.R.string.yes) {
                            doAsync {
                                repository.deleteByMarkerTypeMap(map, arrayOf(location_online, location_dinos))
                                uiThread {
                                    val item= InstallDatabase().getAssetFromMap(map)
                                    if (item.mapName.length>0) {
                                        csvHelper(activity).updateDatabaseMarkers(
                                            item.mapName,
                                            item.assetPath
                                        )
                                        // The version is saved only after the CSV update call and
                                        // only for a known map, so declining, or a map with no
                                        // asset, leaves the old value and the prompt can return on
                                        // the next start.
                                        activity.saveLastLoadedVersion(map, activity.actualVersion())
                                        try {
                                            val coordinator =
                                                activity.findViewById<LinearLayout>(R.id.liliSnackBarLayout)
                                            activity.snackBar(
                                                activity.getString(R.string.snackbar_installation_finish),
                                                coordinator, 0
                                            )
                                        }catch (e:Exception){

                                        }

                                    }
                                }
                            }
                        }
                        //button no to close the dialog
                        negativeButton(android.R.string.no) {
                            it.dismiss()
                        }
                    }.show()
                }
            }
        }
    }


    /**
     * Member extension, usable only inside DialogBasic; it loads the map's whole marker list just
     * to return its size, which it also logs.
     */
    fun MapRepository.getMapMarkersSize(map: String):Int{
        val items=this.getMarkers(map)
        Log.i("markers_size",items.size.toString())
        return items.size
    }

}
