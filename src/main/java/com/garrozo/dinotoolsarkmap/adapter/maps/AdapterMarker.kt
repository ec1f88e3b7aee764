package com.garrozo.dinotoolsarkmap.adapter.maps

import android.app.Activity
import android.util.Log
import android.view.View
import com.qozix.tileview.TileView

class AdapterMarker(val activity: Activity,val tileView: TileView) {


    /* Info of all current markers only names */
    var markers_loaded: MutableList<MapEntity> = mutableListOf()

    //FIXME UPDATE: set the view original with the correct mapentity sync to local in db, so if have cross
    // recursos or something else this view have a registre of the current entity
    /* list of Mark views ID to find afterwards */
    var mapViews:MutableList<View> = mutableListOf()


    /**
     * Each tracked view is removed from the TileView before the lists are cleared. Clearing first
     * would leave markers on the map with nothing left to remove them by.
     */
    fun removeAll(){

        mapViews.forEach {
            tileView.removeMarker(it)
        }

        /* remove the views */
        markers_loaded.clear()
        mapViews.clear()
    }

    fun addView(view:View){
        Log.i("viewAdded","${view.tag}")
        mapViews.add(view)
    }

    fun getAllViewsIDSLog(){
        mapViews.forEach {
            Log.i("viewAdded",it.tag.toString())
        }
    }

    /**
     * This only stops tracking the view. The marker stays on the TileView.
     */
    fun rmView(view:View){
        mapViews.remove(view)
    }
}
