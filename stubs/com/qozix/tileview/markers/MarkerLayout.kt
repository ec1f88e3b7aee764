// Stand-in for TileView's MarkerLayout (com.qozix.tileview, not served): only its tap listener.
package com.qozix.tileview.markers

import android.view.View

class MarkerLayout {
    interface MarkerTapListener {
        fun onMarkerTap(view: View, x: Int, y: Int)
    }
}
