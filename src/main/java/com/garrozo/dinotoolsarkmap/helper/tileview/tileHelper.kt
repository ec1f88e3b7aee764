/*
 * Turns touch events into unscaled map pixel coordinates and remembers the last one. It treats
 * reaching the maximum zoom as the point at which a marker can be added. addMarkerMenu depends on
 * getPosition having stored a point first.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.garrozo.dinotoolsarkmap.adapter.maps.AdapterMarker
import com.qozix.tileview.TileView

class tileHelper(tileView: TileView, val a: Activity? = null) {
    val tile = tileView
    val c: Context = tileView.context
    val tb : tileBasics = tileBasics()
    var lastXLon : Float = 0f
    var lastYLat : Float = 0f
    /**
     * a!! throws if the helper is built without an activity.
     */
    val adapter = AdapterMarker(a!!,tileView)
    var btnAdd : ImageView? = null

    fun getPosition(event: MotionEvent): tilePosition {
        val scale = tile.scale
        val positionX = event.x + tile.scrollX
        val positionY = event.y + tile.scrollY

        // Adding scroll and dividing by scale undoes the zoom: at scale 2 with event.x 100 and
        // scrollX 300, the result is 400 / 2 = 200.
        val lonPixel: Float = (positionX / scale)
        val latPixel: Float = (positionY / scale)
        lastXLon = lonPixel
        lastYLat = latPixel
        return tilePosition(lonPixel, latPixel, scale)

    }

    fun btnAddVisibility(){
        btnAdd?.let{
            if (canAddMarker()) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    fun canAddMarker(): Boolean {
        // This is an exact float comparison, so only a scale of precisely 8.0 allows adding.
        return (tile.scale == tb.maxScale)
    }

    fun addMarkerMenu() {
        // Both coordinates start at 0, so zero means no point has been touched yet.
        if (lastXLon > 0  && lastYLat > 0) {
            //force max scale view
            tile.scale = tb.maxScale
            tile.scrollToAndCenter(lastXLon, lastYLat)
            // After scale is forced to the maximum, this shows the add button.
            btnAddVisibility()
        } else {
            val toast = Toast.makeText(c, "First, click in a map point!", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

}
