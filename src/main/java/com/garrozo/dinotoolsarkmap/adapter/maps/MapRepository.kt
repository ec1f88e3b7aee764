package com.garrozo.dinotoolsarkmap.adapter.maps

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.AsyncTask
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.helper.extfun.showDialogLoading
import com.garrozo.lilibrary.toast

class MapRepository(application: Application) {

    /**
     * mapDao is null when getDatabase returns null. Every method dereferences it with !!, so each
     * call throws NullPointerException in that case.
     */
    private val mapDao: MapDao? = MapsRoomDatabase.getDatabase(application)?.mapDao()

    /**
     * Method to get marker list to show
     * @return result
     */
    fun getMarkersLiveShow(map: String, markerToShow: Array<String>): LiveData<List<MapEntity>> {
        // An empty array falls back to all markers of the map except obelisks. A non-empty array
        // switches to the name filter plus default obelisk icons.
        return if (markerToShow.isNotEmpty())
            mapDao!!.getAllMarkersMap_liveShowV2(map, markerToShow)
        else
            mapDao!!.getAllMarkersMap_live(map)
    }


    /**
     * Method to get all markers
     * @return result
     */
    fun getAllMarkers(): List<MapEntity> {
        return mapDao!!.getAll_markers()
    }

    /**
     * Method to get all Items.
     */
    fun getAllItems(): LiveData<List<MapEntity>> {
        return mapDao!!.getAll()
    }

    /**
     * Method to get all Items.
     * @return result
     */
    fun getAllList() : List<MapEntity> {
        return mapDao!!.getAllList_()
    }

    /**
     * Method to get the markers of a map as LiveData.
     * @return result
     */
    fun getMarkersLive(map: String): LiveData<List<MapEntity>> {
        return mapDao!!.getAllMarkersMap_live(map)
    }

    /**
     * Method to get the markers of a map.
     * @return result
     */
    fun getMarkers(map: String): List<MapEntity> {
        return mapDao!!.getAllMarkersMap_nolive(map)
    }

    /**
     * Method to get the dinos of a map.
     * @return result
     */
    fun getDinos(map: String): List<MapEntity> {
        return mapDao!!.getAllDinos_nolive(map)
    }


    /**
     * Method to get Item by ID.
     */
    fun getItemByID(id: Long): MapEntity {
        return mapDao!!.getItemByID(id)
    }

    /**
     * Method to get Items by MAP.
     * @return result
     */
    fun getAllMarkersByLocationUser(map: String): List<MapEntity> {
        return mapDao!!.getAllMapMarkersByLocation(map)
    }

    /**
     * Method to insert an Item in database.
     */
    fun insert(map: MapEntity) {
        // Only insert, insertDialog and update go through AsyncTask. Every other method here runs
        // on the calling thread.
        insertAsyncTask(mapDao!!).execute(map)
    }

    /**
     * Method to insert a list of Items in database showing a loading dialog.
     * @param list the markers to insert into the database
     * @param a activity that shows the dialog
     */
    fun insertDialog(list: List<MapEntity>, a: Activity) {
        insertAsyncTaskDialog(mapDao!!,list,a).execute()
    }

    /**
     * Method to insert a Item in database.
     * @param map the marker to insert into the database
     */
    fun insertLong(map: MapEntity): Long {
        return mapDao!!.insertLong(map)
    }

    /**
     * Method to update an Item in database.
     */
    fun update(map: MapEntity) {
        updateAsyncTask(mapDao!!).execute(map)
    }

    /**
     * Method to delete an Item by ID in database
     * @param id Item ID
     */
    fun deleteById(id: Long) {
        mapDao!!.deleteById(id)
    }

    /**
     * Method to delete Items in database by map location
     */
    fun deleteByMarkerType(map_location:String) {
        mapDao!!.deleteByMarkerType(map_location)
    }


    /**
     * Method to delete Items in database by marker name
     */
    fun deleteByMarkerType(map_location:Array<String>) {
        mapDao!!.deleteByMarkerTypeArray(map_location)
    }

    /**
     * Method to delete Items in database by map name and marker name
     */
    fun deleteByMarkerTypeMap(map: String,map_location:Array<String>) {
        mapDao!!.deleteByMarkerTypeArrayMap(map,map_location)
    }


    /**
     * Method to delete all Items in database
     */
    fun deleteAll() {
        mapDao!!.deleteAll()
    }

    /**
     * Method to get the last id of the list inserted in the db
     */
    fun getLastID(): Long {
        return mapDao!!.getLastId()
    }

    /**
     * Method to get the size of the database
     */
    fun getDBLength(): Long {
        return mapDao!!.getLength()
    }

    /**
     * Async task called to insert the items.
     */
    private class insertAsyncTask(private val mapDao: MapDao) : AsyncTask<MapEntity, Void, Void>() {

        override fun doInBackground(vararg mapEntities: MapEntity): Void? {
            // Only the first entity is inserted; any further arguments are ignored.
            mapDao.insert(mapEntities[0])
            return null
        }
    }

    /**
     * The task holds the Activity to show the dialog and the final toast, hence the lint
     * suppression.
     */
    @SuppressLint("StaticFieldLeak")
    private class insertAsyncTaskDialog(private val mapDao: MapDao, private val list: List<MapEntity>,private val a:Activity) : AsyncTask<Void, String, Void>() {

        private lateinit var dialog: Dialog
        private lateinit var dialogMsg: TextView

        override fun onPreExecute() {
            super.onPreExecute()
           // onPreExecute runs on the UI thread, so the dialog is created and shown before any
           // insert starts.
           dialog = a.showDialogLoading("","Adding markers to database, please wait a moment...", false)
            dialog.show()
            dialogMsg = dialog.findViewById(R.id.liliDialogText)
        }

        override fun doInBackground(vararg mapEntities: Void): Void? {
            // Each row is inserted separately. A failure partway leaves the earlier rows stored.
            for (item:MapEntity in list){
                mapDao.insert(item)
                // Publishes progress once per inserted row, so the dialog text follows each
                // marker.
                publishProgress("\nMap -> ${item.map_name}\nMarker -> ${item.mark_name}",) //each view will set what to show
            }
            return null
        }

        override fun onProgressUpdate(vararg values: String) {
            // onProgressUpdate runs on the UI thread, which is why dialogMsg can be touched here.
            dialogMsg.text = "Adding markers to database, please wait a moment.. ${values[0]}"
        }

        /**
         * This is skipped if the task is cancelled. onCancelled dismisses the dialog instead,
         * without the success toast.
         */
        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            dialog.dismiss()
            a.toast("Installation successful!")
        }

        override fun onCancelled() {
            super.onCancelled()
            dialog.dismiss()
        }
    }

    /**
     * Async task called to update the Article. Articles can be update only by Id.
     */
    private class updateAsyncTask(private val mapDao: MapDao) : AsyncTask<MapEntity, Void, Void>() {

        override fun doInBackground(vararg params: MapEntity): Void? {
            // @Update finds the row by primary key, so an entity with id 0 matches no row.
            mapDao.update(params[0])
            return null
        }
    }
}
