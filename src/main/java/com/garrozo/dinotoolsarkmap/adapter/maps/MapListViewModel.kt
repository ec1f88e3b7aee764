package com.garrozo.dinotoolsarkmap.adapter.maps

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

class MapListViewModel(application: Application) : AndroidViewModel(application) {

    private val mapRepository = MapRepository(application)
    private val mapMarkerShow = MutableLiveData<Array<String>>()


    init {
        // An empty array makes the repository show all markers of the map until show() filters
        // them.
        mapMarkerShow.value = arrayOf()
    }

    /**
     * Method to get MarkerList to Show only.
     * @param map ->  map selected
     * @return LiveData containing List of Items.
     */
    fun getItemsList(map: String): LiveData<List<MapEntity>> {
        // Each call builds a new LiveData with map fixed at call time. Every later show() re-runs
        // the query with the new name filter.
        return Transformations.switchMap(mapMarkerShow) { markerToShow -> mapRepository.getMarkersLiveShow(map, markerToShow) }
    }

    /**
     * Method to set Marker List to show if need to hide others.
     * @param markerToShow -> list of marker name to show
     */
    fun show(markerToShow: Array<String>) {
        // LiveData.value must be set on the main thread.
        mapMarkerShow.value = markerToShow
    }

    /**
     * Method to get all Items.
     * @return LiveData containing List of Items.
     */
    fun getAllItems(): LiveData<List<MapEntity>> {
        return mapRepository.getAllItems()
    }

    /**
     * Method to get all Items as List.
     * @return List of Items.
     */
    fun getAllList() : List<MapEntity> {
        return mapRepository.getAllList()
    }

    /**
     * Method to get Item by ID.
     * @param id Item ID.
     * @return MapEntity object.
     */
    fun getItemByID(id: Long): MapEntity {
        // This runs the query on the calling thread.
        return mapRepository.getItemByID(id)
    }


    /**
     * Method to insert an Item in database.
     * @param newMapMarker MapEntity object.
     */
    fun insertArticle(newMapMarker: MapEntity) {
        mapRepository.insert(newMapMarker)
    }

    /**
     * Method to insert an Item in database.
     * @param newMapMarker Entity object.
     * @return Long
     */
    fun insertMap(newMapMarker: MapEntity): Long {
        return mapRepository.insertLong(newMapMarker)
    }

    /**
     * Method to update an Item in database.
     * @param mapEntity MapEntity object.
     */
    fun updateArticle(mapEntity: MapEntity) {
        mapRepository.update(mapEntity)
    }

    /**
     * Method to delete an Item by ID in database
     * @param id Item ID.
     */
    fun deleteById(id: Long) {
        mapRepository.deleteById(id)
    }

    /**
     * Method to delete all MapEntity in database
     */
    fun deleteAll() {
        mapRepository.deleteAll()
    }

    /**
     * Method to get the last id of the list inserted in the db
     */
    fun getLastID(): Long? {
        return mapRepository.getLastID()
    }
}
