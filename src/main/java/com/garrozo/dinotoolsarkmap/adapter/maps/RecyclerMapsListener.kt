/*
 * Callbacks for row taps and deletions, each receiving the entity and its adapter position.
 */
package com.garrozo.dinotoolsarkmap.adapter.maps

interface RecyclerMapsListener {
    fun onDelete(map:MapEntity,position: Int)
    fun onClick(map:MapEntity,position: Int)

}
