/*
 * Loads map and dinosaur marker data from bundled CSV assets into the marker repository, and
 * exports the marker table to a spreadsheet. Map markers come straight from CSV rows; dinosaur
 * markers come from HTML snippets stored in a CSV column, parsed with Jsoup into rarity regions
 * and converted to pixel positions. Both imports run in background tasks behind a loading dialog
 * that is closed from the UI thread. The one Activity passed in is shared by every method for
 * assets, dialogs, toasts and the application context.
 */
package com.garrozo.dinotoolsarkmap.helper.csv

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.os.CountDownTimer
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast

import com.ajts.androidmads.library.SQLiteToExcel
import com.garrozo.dinotoolsarkmap.adapter.icons.IconDinos
import com.garrozo.dinotoolsarkmap.adapter.icons.IconEquiv
import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity
import com.garrozo.dinotoolsarkmap.adapter.maps.MapRepository
import com.garrozo.dinotoolsarkmap.helper.extfun.actualVersion
import com.garrozo.dinotoolsarkmap.helper.extfun.location_dinos
import com.garrozo.dinotoolsarkmap.helper.extfun.location_online
import com.garrozo.dinotoolsarkmap.helper.extfun.saveLastLoadedVersion
import com.garrozo.dinotoolsarkmap.helper.extfun.showDialogLoading
import com.garrozo.dinotoolsarkmap.helper.extfun.type_comm
import com.garrozo.dinotoolsarkmap.helper.extfun.type_comm_very
import com.garrozo.dinotoolsarkmap.helper.extfun.type_rare
import com.garrozo.dinotoolsarkmap.helper.extfun.type_unc
import com.garrozo.dinotoolsarkmap.helper.extfun.type_unc_very
import com.garrozo.dinotoolsarkmap.helper.tileview.doublePositions
import com.garrozo.dinotoolsarkmap.helper.tileview.mPosition
import com.garrozo.lilibrary.datenow
import com.garrozo.lilibrary.getPermissionSnackbar
import com.garrozo.lilibrary.liliFolder
import com.garrozo.lilibrary.permission_storage_write
import com.garrozo.lilibrary.storagePublic
import com.garrozo.lilibrary.toDouble_0
import com.garrozo.lilihelperlib.helper.LDialogs
import com.csvreader.CsvReader

import java.io.File
import java.nio.charset.Charset
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class csvHelper {
    /**
     * Used for asset access, dialogs, toasts and the Application that backs each MapRepository, so
     * calls must happen while this Activity is usable.
     */
    var a: Activity

    constructor(a: Activity){
        this.a = a
    }

    //UPDATE MAP MARKERS DATABASE
    fun updateDatabaseMarkers(map: String, map_path: String){
        // The dialog may be null, which is why every later use goes through the safe-call
        // operator.
        val dialog: Dialog? = a.showDialogLoading("", "The map markers database is being created!", true)
        dialog?.show()

        val application : Application = a.application
        val repository = MapRepository(application)
        //DELETE CURRENT MAP MARKERS ONLY ONLINE MARKERS
        val deleting = doAsync {
            repository.deleteByMarkerTypeMap(map, arrayOf(location_online, location_dinos))
        }
        //INSERT NEW MARKERS ONLINEDB BY CSV FILE
        doAsync {
            // The new markers are inserted only after the old ones are gone.
            deleting.get()
            // The map_path parameter names the asset file; inside the loop below a column of the
            // same name shadows it, as the entity named map shadows the map parameter.
            val file_map = "csv/" + map_path
            //INSERT PRIMARY MAP MARKERS
            val map_markers = ArrayList<MapEntity>()
            try {
                val stream = a.assets.open(file_map)
                val charset = Charset.defaultCharset()
                val reader = CsvReader(stream, charset)
                reader.readHeaders()
                while (reader.readRecord()) {
                    val map_name = reader.get("map_name")
                    val map_location = reader.get("map_location")
                    val map_path =  reader.get("map_path")
                    val mark_name = reader.get("mark_name")
                    val mark_info = reader.get("mark_info")
                    // A non-numeric coordinate throws here, which ends the whole loop through the
                    // outer catch; rows read before it stay in map_markers and are still inserted.
                    val mark_lon = reader.get("mark_lon").toFloat()
                    val mark_lat = reader.get("mark_lat").toFloat()
                    val mark_icon = reader.get("mark_icon")
                    val mark_url = reader.get("mark_url")
                    val mark_info1 = reader.get("mark_info1")

                    val map = MapEntity(map_name, map_location, map_path, mark_name, mark_info, mark_lon, mark_lat, mark_icon, mark_url, mark_info1)
                    try {
                        map_markers.add(map)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                reader.close()
            }catch (e: Exception){
                e.printStackTrace()
            }

            //SAVE DATABASE
            uiThread {
                dialog?.cancel()
                repository.insertDialog(map_markers, a)
                a.saveLastLoadedVersion(map, a.actualVersion())
            }
        }
    }

    //EXPORT TO EXCEL
    fun getPermissionExportToExcel(rootView: View){
        // The export starts only when getPermissionSnackbar returns true; otherwise nothing more
        // happens in this call.
        if(a.getPermissionSnackbar(rootView, permission_storage_write,
                "STORAGE PERMISSION",
                "The app need the storage permission to save the file.",
                "If you want save this file, you need activate the storage access permission.")){
            exportToExcel()
        }
    }
    fun exportToExcel(){
        val dialog = a.showDialogLoading(
            "CREATING DATABASE", "The maps marker database is being creating")

        // Output goes to DINOTOOLS/database under the public Downloads directory; a null folder
        // makes the !! below throw before any export starts.
        val fileFolder: File? = a.liliFolder(storagePublic(Environment.DIRECTORY_DOWNLOADS), "DINOTOOLS/database")
        val filePath = fileFolder!!.absolutePath
        val dbName = "maps_database"
        val sqliteToExcel = SQLiteToExcel(a, dbName, filePath)
        // Exports the maps table of maps_database to a file whose name carries a timestamp
        // formatted as year, month, day, hour, minute and second, so repeated exports do not
        // overwrite each other.
        sqliteToExcel.exportSingleTable("maps", "/markers_"+ datenow("yyyy_MM_dd_HH_mm_ss")+".xls", object : SQLiteToExcel.ExportListener {
            override fun onStart() {
                Log.i("sqliteToExcel", "start")
            }

            override fun onCompleted(filePath: String) {
                Log.i("sqliteToExcel", "saved into: $filePath")
                val toast = Toast.makeText(a, "Save into:  $filePath", Toast.LENGTH_SHORT)
                toast.show()
                // The loading dialog is dismissed on both completion and error, so each path must
                // keep its dismiss call.
                dialog.dismiss()
            }

            override fun onError(e: Exception) {
                e.printStackTrace()
                val toast = Toast.makeText(a, "Error exportin database.", Toast.LENGTH_SHORT)
                toast.show()
                dialog.dismiss()
            }
        })
    }

    //GET ICON EQUIVALENCES
    fun iconEquivList() : List<IconEquiv>{
        val file_buildings_icons = "csv/equivalence_icons.csv"
        val building_icons = ArrayList<IconEquiv>()
        val stream = a.assets.open(file_buildings_icons)
        val charset = Charset.defaultCharset()
        val reader = CsvReader(stream, charset)
        reader.readHeaders()
        while (reader.readRecord()) {
            val locname = reader.get("locname")
            val equivalence = reader.get("equivalence")
            building_icons.add(IconEquiv(locname, equivalence))
        }
        reader.close()
        return building_icons
    }

    //INSTALL DATABASE MARKERS OF DINOS
    fun installDatabaseDinosMarkers(){
        // This dialog is not nullable, unlike the one used for map markers.
        val dialog: AlertDialog = LDialogs(a).dialogLoadingInderminate("", "The dino markers database is being created!", true)
        dialog.show()
        val application : Application = a.application
        val repository = MapRepository(application)
        doAsync {
            //OPEN assets # FILE OF DINOS LOCATIONS
            val file_location_dinos = "csv/ark_maps_dino_locations.csv"
            Log.i("open", "assets: $file_location_dinos")
            try {
                val stream = a.assets.open(file_location_dinos)
                val charset = Charset.defaultCharset()
                val reader = CsvReader(stream, charset)
                reader.readHeaders()
                // Each row holds a map name, a dino name and an HTML fragment; a failure in one
                // row is logged and the remaining rows still run.
                while (reader.readRecord()) {
                    val map_name_i = reader.get("map_name")
                    val dino_name_i = reader.get("dino_name")
                    val dino_location_i = reader.get("dino_location_html")
                    try {
                        getDinoMarker(repository, map_name_i, dino_name_i, dino_location_i)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
                reader.close()
            }catch (e: java.lang.Exception){
                e.printStackTrace()
            }
            uiThread {
                // Interval equals total time, so onTick does nothing useful; the dialog closes ten
                // seconds after parsing ends, independent of when the inserts inside getDinoMarker
                // finish.
                object : CountDownTimer(10000, 10000) {
                    override fun onTick(millisUntilFinished: Long) {

                    }

                    override fun onFinish() {
                        dialog.cancel()
                    }
                }.start()
            }

        }
    }
    /**
     * Rows are processed one at a time and each marker is inserted separately once all its regions
     * are evaluated.
     */
    private fun getDinoMarker(repository: MapRepository, map_name_i: String, dino_name_i: String, dino_location_i: String) {

        val doc: Document = Jsoup.parse(dino_location_i)
        // The attribute selector compares the full class string exactly, so a div whose classes
        // are in another order or include extras is not matched.
        val regionUncommon: Elements = doc.select("div[class=square cr-region-map-uncommon]")
        val regionVeryUncommon: Elements = doc.select("div[class=square cr-region-map-very-uncommon]")
        val regionCommon: Elements = doc.select("div[class=square cr-region-map-common]")
        val regionVeryCommon: Elements = doc.select("div[class=square cr-region-map-very-common]")
        val regionRare: Elements = doc.select("div[class=square cr-region-map-rare]")

        val markers = ArrayList<MapEntity>()
        // Common and very common regions are always added; the less common tiers are fallbacks
        // used only when neither of these produced a marker.
        val comm = addToDatabase(markers, regionCommon, map_name_i, dino_name_i, type_comm)
        val comm_veryc = addToDatabase(markers, regionVeryCommon, map_name_i, dino_name_i, type_comm_very)
        if(!comm && !comm_veryc){
            // Short-circuit order sets the priority: very uncommon is tried only if uncommon added
            // nothing, and rare only if both added nothing.
            if(!addToDatabase(markers, regionUncommon, map_name_i, dino_name_i, type_unc)
                && !addToDatabase(markers, regionVeryUncommon, map_name_i, dino_name_i, type_unc_very)){
                addToDatabase(markers, regionRare, map_name_i, dino_name_i, type_rare)
            }
        }
        for (i in markers){
            repository.insert(i)
        }
    }
    /**
     * Returns true only when a four-value range produced a marker; single points are still added
     * to the list but leave the result false, so they never stop the fallback in getDinoMarker.
     */
    private fun addToDatabase(list: MutableList<MapEntity>, region: Elements?, map_name: String, dino_name: String, type: String): Boolean{
        // The dino list CSV is reread on every call, up to five times per dino row.
        val dinosIcon = listOfDinos()
        var addDB = false
        // Callers always pass the result of select, which is never null, so the !! does not throw
        // for them.
        for(i in region!!){
            var location_position = i.attr("title").toString()
            // Normalising the title: a title such as "from lat 20.5, lon 30 to lat 25.5, lon 40"
            // becomes "20.5,30,25.5,40" after spaces, "fromlat", ",lon" and "tolat" are replaced.
            location_position = Regex(" ").replace(location_position, "")
            location_position = Regex("\n").replace(location_position, "")
            location_position = location_position.replace("fromlat", "")
            location_position = location_position.replace(",lon", ",")
            location_position = location_position.replace("tolat", ",")
            location_position = location_position.replace(",lon", ",")
            location_position = location_position.replace("untameable", "")
            // Four values are a rectangle read as lat1, lon1, lat2, lon2; two values are a single
            // point read as lat, lon; any other count is ignored.
            if(location_position.split(",").size == 4) {
                val lat1 = location_position.split(",")[0].toDouble_0(0.0)
                val lon1 = location_position.split(",")[1].toDouble_0(0.0)
                val lat2 = location_position.split(",")[2].toDouble_0(0.0)
                val lon2 = location_position.split(",")[3].toDouble_0(0.0)
                // Any value not above zero rejects the entry, which also filters out parts that
                // could not be read as numbers and fell back to 0.0.
                if(lat1 > 0.0 && lon1 > 0.0 && lat2 > 0 && lon2 > 0){
                    // The marker goes at the centre of the rectangle: for 20.5,30,25.5,40 the
                    // midpoint is lon 35 and lat 23.
                    val lon_mid = lon1 + (lon2 - lon1) / 2
                    val lat_mid = lat1 + (lat2 - lat1) / 2
                    if(lon_mid > 0 && lat_mid > 0){
                        val dinodb = getDinoInfo(dinosIcon, dino_name)
                        val map_position = mPosition().posToPixel(map_name, doublePositions(lon_mid, lat_mid))
                        // Only positions strictly inside 0 to 2000 pixels on both axes are kept.
                        if(map_position.lonX > 0 && map_position.lonX < 2000 && map_position.latY > 0 && map_position.latY < 2000) {
                            Log.i("add_dino", "$map_name | $dino_name | ${map_position.lonX} - ${map_position.latY} | ${dinodb.dinoIconUrl}")
                            // The rarity type fills the mark_info slot, and the dino page and icon
                            // URLs come from the matched list entry, or are empty when no entry
                            // matched.
                            val mapEntity = MapEntity(
                                map_name, location_dinos, "", dino_name, type,
                                map_position.lonX, map_position.latY, dinodb.dinoIconUrl, dinodb.dinoUrl, ""
                            )
                            addDB = true
                            list.add(mapEntity)
                        }
                    }
                }
            }else if(location_position.split(",").size == 2){
                // In the two-value form the latitude comes first and the longitude second, the
                // same order as each pair in the range form.
                val lon1 = location_position.split(",")[1].toDouble_0(0.0)
                val lat1 = location_position.split(",")[0].toDouble_0(0.0)
                if(lon1 > 0.0 && lat1 > 0.0){
                    val dinodb = getDinoInfo(dinosIcon, dino_name)
                    val map_position = mPosition().posToPixel(map_name, doublePositions(lon1, lat1))
                    if(map_position.lonX > 0 && map_position.lonX < 2000 && map_position.latY > 0 && map_position.latY < 2000) {
                        Log.i("add_dino", "$map_name | $dino_name | ${map_position.lonX} - ${map_position.latY} | ${dinodb.dinoIconUrl}")
                        val mapEntity = MapEntity(map_name, location_dinos, "", dino_name, type,
                            map_position.lonX, map_position.latY, dinodb.dinoIconUrl, dinodb.dinoUrl, "")
                        list.add(mapEntity)
                    }
                }
            }
        }
        return addDB
    }
    /**
     * Names are compared lowercased with the English locale, the first match wins, and an entry
     * with three empty strings is returned when nothing matches.
     */
    private fun getDinoInfo(listDinos: List<IconDinos>, dino_name: String): IconDinos{
        for(i in listDinos){
            if(i.dinoName.lowercase(Locale.ENGLISH) == dino_name.lowercase(Locale.ENGLISH)){
                return i
            }
        }
        return IconDinos("","","")
    }
    /**
     * Reads the dino, dino_url and draw_url columns; a read failure is logged and whatever was
     * read up to that point is returned, possibly an empty list.
     */
    private fun listOfDinos(): List<IconDinos>{
        val dinosIcons = ArrayList<IconDinos>()
        val file_dinos_icons = "csv/ark_dino_list.csv"
        try {
            val stream = a.assets.open(file_dinos_icons)
            val charset = Charset.defaultCharset()
            val reader = CsvReader(stream, charset)
            reader.readHeaders()
            while (reader.readRecord()) {
                val dino_i = reader.get("dino")
                val dino_url = reader.get("dino_url")
                val draw_url = reader.get("draw_url")
                try {
                    dinosIcons.add(IconDinos(dino_i, dino_url, draw_url))
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                }
            }
            reader.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return dinosIcons
    }
}
