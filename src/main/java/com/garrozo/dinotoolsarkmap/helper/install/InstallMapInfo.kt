/*
 * Downloads a web page of map markers in the background, reads each marker's name, coordinates and
 * text from the title attributes of its elements, and stores the markers whose coordinates are in
 * range as MapEntity rows through MapRepository. A loading dialog is shown before the download.
 * Afterwards the dialog is dismissed and any error text that the background step returned is shown
 * as a toast. The icon list is read once per run and matched to each marker name by equivIcon.
 */
package com.garrozo.dinotoolsarkmap.helper.install

import android.app.Activity
import android.app.AlertDialog
import android.os.AsyncTask
import android.util.Log
import com.garrozo.dinotoolsarkmap.adapter.icons.IconEquiv
import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity
import com.garrozo.dinotoolsarkmap.adapter.maps.MapRepository
import com.garrozo.dinotoolsarkmap.helper.csv.csvHelper
import com.garrozo.dinotoolsarkmap.helper.extfun.location_online
import com.garrozo.dinotoolsarkmap.helper.extfun.markerDouble
import com.garrozo.dinotoolsarkmap.helper.extfun.showDialogLoading
import com.garrozo.dinotoolsarkmap.helper.tileview.doublePositions
import com.garrozo.dinotoolsarkmap.helper.tileview.mPosition
import com.garrozo.lilibrary.toDouble_0
import com.garrozo.lilibrary.toast
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements
import java.io.IOException
import java.util.Locale

/**
 * The Activity supplies the dialog, the toast, the Application for the repository and the argument
 * for csvHelper.
 */
class InstallMapInfo(var a: Activity) {
    /**
     * The class is inner so the task can use the outer Activity and the icon helpers. As an
     * AsyncTask, each instance can be executed only once.
     */
    inner class installMapLocations(protected var mapname: String, protected var url: String) : AsyncTask<Void, Void, String>(){
        val mapRepository: MapRepository = MapRepository(a.application)
        /**
         * Set in onPreExecute, which runs before onPostExecute dismisses it.
         */
        lateinit var dialog: AlertDialog

        override fun onPreExecute() {
            super.onPreExecute()
            dialog = a.showDialogLoading("Downloading markers","The app is downloading the markers from map:\n$mapname")
        }

        override fun doInBackground(vararg params: Void?): String? {
            val iconEquiv = iconEquivList()
            try {
                // Waits up to 20000 ms. A connection, timeout or HTTP status failure surfaces as
                // an IOException and is caught below.
                val doc: Document = Jsoup.connect(url).timeout(20000).userAgent("Mozilla/5.0 (Macintosh; U; Intel Mac OS X; de-de) AppleWebKit/523.10.3 (KHTML, like Gecko) Version/3.0.4 Safari/523.10").get()
                // The attribute selector matches only an exact class value, so a container that
                // has any extra class is not scanned.
                val elements: Elements = doc.select("[class=map-container]")
                for (element in elements) {
                    // allElements includes the container itself as well as all its descendants.
                    for (allElement in element.allElements) {
                        // The title holds the marker name, then its lat/lon and an optional text
                        val dotTitle = allElement.attr("title").toString()
                        // The "lat" that starts the line after the name splits the name from the
                        // coordinates; a title without a name line gives 0 and is skipped.
                        val coord = dotTitle.indexOf("\nlat") + 1
                        if (coord > 0) {
                            var dot_txt = dotTitle.substring(0, coord)
                            val dot_title = dot_txt.replace("\n","")
                            Log.i("dot_title", dot_title)
                            val dot_loc = dotTitle.substring(coord, dotTitle.length)
                            Log.i("dot_loc", dot_loc)
                            val coma = dot_loc.indexOf(",")
                            // Example: "Beacon\nlat 50.2, lon 37.8\n" gives name Beacon, lat 50.2,
                            // lon 37.8 and empty text. Without a newline lon runs to the end, and
                            // coordinates without a comma after lat are skipped.
                            val lon_ref = dot_loc.indexOf("lon")
                            val br = dot_loc.indexOf("\n").let { if (it < 0) dot_loc.length else it }
                            // With coma at least 4 and br at least lon_ref + 4, neither substring
                            // below can end before it starts.
                            if (coma < 4 || br < lon_ref + 4) continue
                            // Skips the four characters of "lat ". In "lat 50.2, lon 37.8", coma
                            // is 8, lon_ref is 10 and lon starts at 14.
                            val lat = dot_loc.substring(4, coma)
                            val lon = dot_loc.substring(lon_ref + 4, br)
                            // The text begins two characters past the newline, so a title that
                            // ends right after lon leaves it empty.
                            if (br + 2 < dot_loc.length) dot_txt = dot_loc.substring(br + 2, dot_loc.length) else dot_txt = ""
                            val geo_lon = lon.toDouble_0(0.0)
                            val geo_lat = lat.toDouble_0(0.0)
                            // Only values above 0 and up to 100 on both axes are stored, so a 0.0
                            // result stores nothing.
                            if (geo_lon > 0.0 && geo_lat > 0.0 && geo_lon <= 100.0 && geo_lat <= 100.0) {
                                val pos = mPosition().posToPixel(mapname, doublePositions(geo_lon,geo_lat))
                                // The last field joins the formatted lon and lat with "/", lon
                                // first.
                                val map = MapEntity(mapname, location_online, "", dot_title,dot_txt,pos.lonX,pos.latY, equivIcon(dot_title,iconEquiv),"", lon.markerDouble()+"/"+ lat.markerDouble())
                                mapRepository.insert(map)
                            }
                        }
                    }
                }
            } catch (e: IOException){
                e.printStackTrace()
                // The result carries the failure to the user.
                return "The markers of $mapname could not be downloaded!"
            }
            // Null means success, so onPostExecute shows no toast.
            return null
        }

        override fun onPostExecute(result: String?) {
            Log.i("installMapLocations","finish-map: $mapname")
            dialog.dismiss()
            result?.let { a.toast(it) }

        }
    }
    fun iconEquivList(): List<IconEquiv>{
        return csvHelper(a).iconEquivList()
    }

    /**
     * Matches the whole name case-insensitively using Locale.ROOT, so casing does not vary with
     * the device locale. The first match wins, and an unmatched name comes back lowercased, so
     * "Beacon" gives "beacon".
     */
    fun equivIcon(markName: String, list: List<IconEquiv>): String {
        val iname = markName.lowercase(Locale.ROOT)
        for (i in list.indices){
            if (list[i].iconName.lowercase(Locale.ROOT) == iname){
                Log.i("equivIcon",list[i].equivName)
                return list[i].equivName
            }
        }
        return iname
    }

}
