/*
 * Builds ImageView markers for map entities and places them on the helper's TileView, also handing
 * each view to the helper's AdapterMarker. loadMarkerLive merges a fresh entity list into a
 * caller-owned list of loaded markers and creates views, on the UI thread, only for ids not yet
 * loaded. A marker icon is either a remote image with a coloured background chosen by mark_info,
 * or a drawable looked up by name. A separate click marker is shown for two seconds and then
 * removed.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

import android.app.Activity
import android.graphics.PorterDuff
import android.os.CountDownTimer
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity
import com.garrozo.dinotoolsarkmap.helper.extfun.loadImageUrl
import com.garrozo.dinotoolsarkmap.helper.extfun.type_comm
import com.garrozo.dinotoolsarkmap.helper.extfun.type_comm_very
import com.garrozo.dinotoolsarkmap.helper.extfun.type_rare
import com.garrozo.dinotoolsarkmap.helper.extfun.type_unc
import com.garrozo.dinotoolsarkmap.helper.extfun.type_unc_very
import com.qozix.tileview.TileView

class markersUtils (activity : Activity, tHelp : tileHelper, mapDef : MapDefinition, markersList : List<MapEntity>? = null){

    private val a : Activity = activity
    private val tile : TileView = tHelp.tile
    private val thelp : tileHelper = tHelp
    private val map: MapDefinition = mapDef
    private var marker_list: List<MapEntity>? = markersList

    /**
     * Mutates markers_loaded in place and returns a new list holding every input entity, loaded or
     * not; null input returns an empty list, and an id repeated in the input gets only one view.
     */
    fun loadMarkerLive(marker_list: List<MapEntity>?, markers_loaded : MutableList<MapEntity>) : MutableList<MapEntity> {
        val markers_loaded2 : MutableList<MapEntity> = mutableListOf()
        if (marker_list != null) {
            for (marker in marker_list) {
                markers_loaded2.add(marker)
                //if not loaded yet
                if (!markers_loaded.any { it.id == marker.id }) {
                    markers_loaded.add(marker)
                    // The view work is wrapped in runOnUiThread, so this method can be called from
                    // a background thread.
                    a.runOnUiThread {
                        addMarkerEntity(marker)
                    }
                }
            }
        }
        return markers_loaded2
    }


    fun addMarkerEntity(marker : MapEntity) {
        val ivMarker = ivIcon(marker)
        // Longitude is passed as x and latitude as y; anchors of -0.5 centre the view on that
        // point.
        tile.addMarker(ivMarker, marker.mark_lon, marker.mark_lat, -0.5f, -0.5f)
        thelp.adapter.addView(ivMarker)
    }

    fun ivIcon(marker : MapEntity): ImageView {
        val ivIcon = ImageView(tile.context)
        ivIcon.layoutParams = LinearLayout.LayoutParams(100, 100)
        // A case-insensitive "http" match marks a remote image: 150 px with 20 px padding leaves
        // 110 px for the picture over its type background, while local drawables stay at 100 px.
        if (marker.mark_icon.contains("http", true)) {
                    ivIcon.layoutParams = LinearLayout.LayoutParams(150,150)
                    ivIcon.setPadding(20,20,20,20)
                    ivIcon.loadImageUrl(a, marker.mark_icon)
                    setBackgroundType(ivIcon, marker.mark_info)
        } else {
                    ivIcon.setImageResource(getIconDrawable(marker.mark_icon))
        }
        // The entity id is stored as the tag so the view can be matched to its entity.
        ivIcon.tag = marker.id
        return ivIcon
    }

    private fun setBackgroundType(ivIcon: ImageView, type: String) {
        when (type) {
            type_unc -> ivIcon.setBackgroundResource(R.drawable.icon_mark_dino_uncommon)
            type_unc_very -> ivIcon.setBackgroundResource(R.drawable.icon_mark_dino_uncommon_very)
            type_comm -> ivIcon.setBackgroundResource(R.drawable.icon_mark_dino_common)
            type_comm_very -> ivIcon.setBackgroundResource(R.drawable.icon_mark_dino_common_very)
            type_rare -> ivIcon.setBackgroundResource(R.drawable.icon_mark_dino_rare)
            else -> ivIcon.setBackgroundResource(R.drawable.icon_mark_dino_unknown)
        }
    }

    fun ivIconClick(): ImageView {
        val ivIcon = ImageView(tile.context)
        ivIcon.layoutParams = LinearLayout.LayoutParams(100, 100)
        ivIcon.setImageResource(R.drawable.icon_add_point)
        // The tag -1000 marks this view as the temporary click marker.
        ivIcon.tag = -1000
        return ivIcon

    }

    /**
     * Scans a newly built Icons list, and the first name match wins; an unmatched name falls back
     * to the unknown icon.
     */
    fun getIconDrawable(sIcon: String): Int {
        val icons = Icons()
        for (icon in icons.icons) {
            if (icon.markerName == sIcon) {
                return icon.iconDrawable
            }
        }
        return R.drawable.icon_mark_unknown0
    }

    //set color of the icon with the field mark_icon 'markerPoint.png[0000AA]'
    fun ImageView.setTintMode(mark_icon: String): Boolean {
        if (mark_icon.contains("[") && mark_icon.contains("]")) {
            // The substring runs from the first '[' to the end, brackets included, so
            // "markerPoint.png[0000AA]" gives "[0000AA]", which is compared with each colour's
            // iconName.
            val sColor = mark_icon.substring(
                mark_icon.indexOf("["),
                mark_icon.length
            )
            Log.i("color",sColor)
            if (sColor.isNotEmpty()) {
                val icons = Icons()
                for (color in icons.colors) {
                    if (color.iconName == sColor) {
                        setColorFilter(ContextCompat.getColor(a,color.iconDrawable), PorterDuff.Mode.SCREEN)
                        return true

                    }
                }
            }
        }
        // Returns true only when a colour was found and applied.
        return false
    }

    fun setTempClickMarker(lon: Long, lat: Long) {
        val ivIcon = ivIconClick()
        tile.addMarker(ivIcon, lon.toDouble(), lat.toDouble(), -0.5f, -0.5f)
        // With the interval equal to the total, onTick does nothing useful, and onFinish removes
        // the marker after 2000 ms.
        object : CountDownTimer(2000, 2000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                tile.removeMarker(ivIcon)
            }
        }.start()
    }

}
