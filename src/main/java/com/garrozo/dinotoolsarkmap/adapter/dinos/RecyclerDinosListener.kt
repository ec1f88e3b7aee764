/*
 * Click callbacks from DinosAdapter rows: onClick for the row, onClickUrl for its link icon.
 */
package com.garrozo.dinotoolsarkmap.adapter.dinos

import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity

interface RecyclerDinosListener {
    fun onClick(map: MapEntity, position: Int)
    fun onClickUrl(map: MapEntity, position: Int)
}
