/*
 * Room entity for one map marker row in map_data, read and written by MapDao. Each row pairs a map
 * (name, location type, path) with the marker's text, position, icon and link.
 */
package com.garrozo.dinotoolsarkmap.adapter.maps

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "map_data")
class MapEntity {

    /**
     * While id is 0, Room treats it as unset and assigns a new id on insert; update matches rows
     * by this id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    /**
     * Map Name
     */
    var map_name = "NO MAP"

    /**
     * Map Type
     */
    var map_location = "" //conquest / user_ / dinos_ / wiki_ / cluster_

    /**
     * Map path without extension
     */
    var map_path = "" //map/the_island

    /**
     * Marker Info
     */
    var mark_name = ""
    var mark_info = ""
    var mark_lon = 0.0f
    var mark_lat = 0.0f
    var mark_icon = ""
    var mark_url = ""
    var mark_info1 = ""

    /**
     * Sets every column except id, which stays 0 until Room assigns it.
     */
    constructor(
        map_name: String = "NO MAP", map_location: String ="", map_path:String="",
        mark_name: String = "", mark_info: String = "",
        mark_lon: Float = 0f , mark_lat: Float = 0f,
        mark_icon: String = "", mark_url: String = "", mark_info1: String = ""
    ) {
        this.map_name = map_name
        this.map_location = map_location
        this.map_path = map_path
        this.mark_name = mark_name
        this.mark_info = mark_info
        this.mark_lon = mark_lon
        this.mark_lat = mark_lat
        this.mark_icon = mark_icon
        this.mark_url = mark_url
        this.mark_info1 = mark_info1
    }
}
