/*
 * Room data-access interface over the map_data table, which holds map markers and is read and
 * written through MapRepository. Reads come in two forms: LiveData queries, which Room re-runs and
 * re-emits whenever map_data changes, and plain List or value queries, which run on the calling
 * thread. Most filters use LIKE, so callers may pass % and _ wildcards, and without them a match
 * is exact apart from ASCII case. Several queries drop markers whose mark_name begins with
 * Obelisk, and deletes can target one id, one map, location patterns or exact location lists.
 */
package com.garrozo.dinotoolsarkmap.adapter.maps

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.garrozo.dinotoolsarkmap.helper.extfun.location_dinos
import com.garrozo.dinotoolsarkmap.helper.extfun.location_online
import com.garrozo.dinotoolsarkmap.helper.extfun.location_user

@Dao
interface MapDao {

    /***
     *    ____  _____ _        _    _
     *   / ___|| ____| |      / \  | |
     *   \___ \|  _| | |     / _ \ | |
     *    ___) | |___| |___ / ___ \| |___
     *   |____/|_____|_____/_/   \_\_____|
     */


    @Query("SELECT * FROM map_data")
    fun getAll(): LiveData<List<MapEntity>>

    /**
     * Runs the same query as getAll.
     */
    @Query("SELECT * FROM map_data")
    fun getAllList(): LiveData<List<MapEntity>>

    /**
     * Not wrapped in LiveData, so the query runs on whichever thread calls it.
     */
    @Query("SELECT * FROM map_data")
    fun getAllList_(): List<MapEntity>

    @Query("SELECT * FROM map_data WHERE id = :id")
    fun getItemByID(id: Long): MapEntity

    /**
     * Both filters go through LIKE, so passing % as markToShow keeps every marker of the map.
     */
    @Query("SELECT * FROM map_data WHERE map_name LIKE :mapSelected AND mark_name LIKE :markToShow")
    fun getAllMarkersMap_liveShow(mapSelected: String,markToShow:String): LiveData<List<MapEntity>>

    /**
     * Rows whose mark_name starts with Obelisk, in any ASCII case, are left out.
     */
    @Query("SELECT * FROM map_data WHERE map_name LIKE :mapSelected AND map_location LIKE :location AND mark_name Not Like 'Obelisk%'")
    fun getAllMapMarkersByLocation(mapSelected: String, location: String = location_user): List<MapEntity>

    /**
     * In LIKE, _ matches any single character, so this keeps locations that are user followed by
     * at least one more character.
     */
    @Query("SELECT * FROM map_data WHERE map_location LIKE 'user_%'")
    fun getAll_markers(): List<MapEntity>

    /**
     * Room expands each array into an IN list. A row is kept if its name is in list2Show, or if it
     * sits at location with one of the obelisk icons. For example, list2Show ["Rex"] returns the
     * Rex markers plus the user obelisks. MapRepository.getMarkersLiveShow calls this only with a
     * non-empty list.
     */
    @Query("SELECT * FROM map_data WHERE map_name LIKE :mapSelected AND (mark_name IN (:list2Show) OR (map_location LIKE :location AND mark_icon IN (:defaultMarkers)))")
    fun getAllMarkersMap_liveShowV2(mapSelected: String, list2Show:Array<String>,
                                    location:String = location_user,
                                    defaultMarkers:Array<String> = arrayOf("obelisk_blue","obelisk_red","obelisk_green")): LiveData<List<MapEntity>>

    /**
     * Live form with no location filter, so markers from every location of the map show up.
     */
    @Query("SELECT * FROM map_data WHERE map_name LIKE :mapSelected AND mark_name Not Like 'Obelisk%'")
    fun getAllMarkersMap_live(mapSelected: String): LiveData<List<MapEntity>>

    /**
     * Same filter as getAllMapMarkersByLocation, but the location defaults to location_online.
     */
    @Query("SELECT * FROM map_data WHERE map_name LIKE :mapSelected AND map_location LIKE :location AND mark_name Not Like 'Obelisk%'")
    fun getAllMarkersMap_nolive(mapSelected: String,location: String = location_online): List<MapEntity>

    @Query("SELECT * FROM map_data WHERE map_name LIKE :mapSelected AND map_location LIKE :location")
    fun getAllDinos_nolive(mapSelected: String,location: String = location_dinos): List<MapEntity>

    @Query("SELECT * FROM map_data WHERE article = :article")
    fun getItemByArticle(article: String): MapEntity


    @Query("SELECT max(id) FROM map_data")
    fun getLastId(): Long

    @Query("SELECT Count(*) FROM map_data")
    fun getLength(): Long

    /***
     *     ___ _   _ ____  _   _ _____
     *    |_ _| \ | / ___|| | | |_   _|
     *     | ||  \| \___ \| | | | | |
     *     | || |\  |___) | |_| | | |
     *    |___|_| \_|____/ \___/  |_|
     */


    @Insert
    fun insert(map: MapEntity)

    /**
     * Returns the rowid Room assigns to the new row.
     */
    @Insert()
    fun insertLong(map: MapEntity): Long


    /***
     *    _   _ ____  ____    _  _____ _____
     *   | | | |  _ \|  _ \  / \|_   _| ____|
     *   | | | | |_) | | | |/ _ \ | | |  _|
     *   | |_| |  __/| |_| / ___ \| | | |___
     *    \___/|_|   |____/_/   \_\_| |_____|
     */


    @Update
    fun update(map: MapEntity)

    /***
     *    ____  _____ _     _____ _____ _____
     *   |  _ \| ____| |   | ____|_   _| ____|
     *   | | | |  _| | |   |  _|   | | |  _|
     *   | |_| | |___| |___| |___  | | | |___
     *   |____/|_____|_____|_____| |_| |_____|
     */


    @Query("DELETE FROM map_data")
    fun deleteAll()

    /**
     * Deleting an id that is not present changes nothing.
     */
    @Query("DELETE FROM map_data WHERE id = :idMap")
    fun deleteById(idMap: Long)

    /**
     * Function to delete by map_name some data
     * @param map -> map to delete markers
     */
    @Query("DELETE FROM map_data WHERE map_name = :map")
    fun deleteByMap(map: String)

    /**
     * Function to delete by map_location
     * @param mapLocation -> map_location to delete data
     */
    @Query("DELETE FROM map_data WHERE map_location LIKE :mapLocation")
    fun deleteByMarkerType(mapLocation: String)

    /**
     * Function to delete by map_location
     * @param mapLocation -> map_location values of the markers to delete
     */
    @Query("DELETE FROM map_data WHERE map_location IN (:mapLocation)")
    fun deleteByMarkerTypeArray(mapLocation: Array<String>)


    /**
     * Function to delete by map_name and map_location
     * @param mapName -> mapName of markers
     * @param mapLocation -> map_location values of the markers to delete
     */
    @Query("DELETE FROM map_data WHERE map_name LIKE :mapName AND map_location IN (:mapLocation)")
    fun deleteByMarkerTypeArrayMap(mapName: String, mapLocation: Array<String>)
}
