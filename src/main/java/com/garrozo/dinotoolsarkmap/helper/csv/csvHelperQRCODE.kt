/*
 * Writes a list of map markers to a shared CSV file and offers it through a send chooser, and also
 * turns the same markers into and out of JSON. Saving runs permission check, then file writing,
 * then the share dialog. The CSV and JSON forms use the same ten fields in the same order.
 */
package com.garrozo.dinotoolsarkmap.helper.csv

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View

import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity
import com.garrozo.dinotoolsarkmap.tools.qrcode.fileShareDTOOLS
import com.garrozo.lilibrary.getPermissionSnackbar
import com.garrozo.lilibrary.permission_storage_write
import com.csvreader.CsvWriter

import org.jetbrains.anko.alert
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.io.File
import java.io.FileWriter

class csvHelperQRCODE {

    var activity: Activity

    constructor(activity: Activity){

        this.activity = activity

    }

    /**
     * The file is written and the dialog shown only when getPermissionSnackbar returns true;
     * otherwise this call does nothing further.
     */
    fun saveCSVPermission(rootView: View, markers: List<MapEntity>){

        if (activity.getPermissionSnackbar(rootView, permission_storage_write,
                "STORAGE PERMISSION",
                "The app need the storage permission to save the file.",
                "If you want save this file, you need activate the storage access permission.")){

            dialogShareMarkers(markers)

        }

    }

    /**
     * The dialog appears only if saveCSVFile produced an existing file. For an empty list the map
     * line reads "null", since firstOrNull yields null inside the template.
     */
    fun dialogShareMarkers(markersList: List<MapEntity>){

        var file: File? = saveCSVFile(markersList)

        if(file != null && file.exists()) {

            activity.alert {

                title = "SHARE MARKERS"
                message = "Do you want to share the -csv- file with the user markers:\n" +
                        "Map: ${markersList.firstOrNull()?.map_name}\n" +
                        "Markers: ${markersList.size}"
                positiveButton("SHARE") {

                    // The chooser sends the file as a file URI stream typed text/plain.
                    var intent_sendFile = Intent(Intent.ACTION_SEND)
                    intent_sendFile.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    intent_sendFile.type = "text/plain"

                    activity.startActivity(Intent.createChooser(intent_sendFile, "Send to..."))

                }

                negativeButton(android.R.string.no) {

                    it.dismiss()

                }

            }.show()

        }

    }

    /**
     * Returns null without writing when fileShareDTOOLS gives no file; otherwise returns the
     * rewritten file.
     */
    fun saveCSVFile(markersList: List<MapEntity>): File?{

        var file: File? = activity.fileShareDTOOLS()

        if (file != null){

            // The FileWriter below opens in append mode, so the old file is deleted first; without
            // this a new export would be added after the previous one.
            if(file.exists()){

                file.delete()
                Log.i("Deleted", file.path)

            }

            var csvWriter = CsvWriter(FileWriter(file, true), ',')

            //HEADERS
            csvWriter.write("map_name")
            csvWriter.write("map_location")
            csvWriter.write("map_path")
            csvWriter.write("mark_name")
            csvWriter.write("mark_info")
            csvWriter.write("mark_lon")
            csvWriter.write("mark_lat")
            csvWriter.write("mark_icon")
            csvWriter.write("mark_url")
            csvWriter.write("mark_info1")

            csvWriter.endRecord()

            //DATA
            for (marker in markersList) {
                
                csvWriter.write(marker.map_name)
                csvWriter.write(marker.map_location)
                csvWriter.write(marker.map_path)
                csvWriter.write(marker.mark_name)
                csvWriter.write(marker.mark_info)
                // Longitude and latitude are written as their toString text.
                csvWriter.write(marker.mark_lon.toString())
                csvWriter.write(marker.mark_lat.toString())
                csvWriter.write(marker.mark_icon)
                csvWriter.write(marker.mark_url)
                csvWriter.write(marker.mark_info1)

                csvWriter.endRecord()

            }
            
            // Closing flushes the rows and releases the underlying FileWriter.
            csvWriter.close()

        }

        return file

    }

    /**
     * Yields {"markers":[{...},...]} with one object per marker and lon/lat stored as strings; an
     * empty list gives {"markers":[]}.
     */
    fun saveJsonObjectMarkers(markersList: List<MapEntity>): String{

        val json: JSONObject = JSONObject()
        val jsonMap: JSONArray = JSONArray()

        var mapIndex: Int = 0

        for (marker in markersList) {

            var figuresJson = JSONObject()

            figuresJson.put("map_name", marker.map_name)
            figuresJson.put("map_location", marker.map_location)
            figuresJson.put("map_path", marker.map_path)
            figuresJson.put("mark_name", marker.mark_name)
            figuresJson.put("mark_info", marker.mark_info)
            figuresJson.put("mark_lon", marker.mark_lon.toString())
            figuresJson.put("mark_lat", marker.mark_lat.toString())
            figuresJson.put("mark_icon", marker.mark_icon)
            figuresJson.put("mark_url", marker.mark_url)
            figuresJson.put("mark_info1", marker.mark_info1)

            // mapIndex equals the loop position, so each object lands at the next array slot in
            // list order.
            jsonMap.put(mapIndex, figuresJson)

            mapIndex++

        }

        json.put("markers", jsonMap)

        return json.toString()

    }

    /**
     * Throws JSONException when "markers" is absent or any marker lacks a field. Each marker is
     * logged as "map | mark | lon - lat", for example "Island | Cave | 10.5 - 20.1", and the
     * method returns "" in every case.
     */
    @Throws(JSONException::class)
    fun readJsonObjectMarkers(json: String): String{

        var jsonObject = JSONObject(json)

        var jsonArray = jsonObject.getJSONArray("markers")

        var indexMark: String = ""

        // With an empty array the range is 0..-1, so the loop body never runs.
        for(i in 0 .. (jsonArray.length() - 1)){

            var item = jsonArray.getJSONObject(i)

            // every field is read so that a marker missing one fails with JSONException
            val mapName = item.getString("map_name")
            item.getString("map_location")
            item.getString("map_path")
            val markName = item.getString("mark_name")
            item.getString("mark_info")
            val markLon = item.getString("mark_lon")
            val markLat = item.getString("mark_lat")
            item.getString("mark_icon")
            item.getString("mark_url")
            item.getString("mark_info1")

            indexMark = mapName + " | " + markName + " | " +
                    markLon + " - " + markLat

            Log.i("item->$i", indexMark)

        }

        return ""

    }

    fun getCSVText(){

    }

}
