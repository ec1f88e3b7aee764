// Stand-in for TileView's BitmapProvider (com.qozix.tileview, not served): gives the bitmap of a tile.
package com.qozix.tileview.graphics

import android.content.Context
import android.graphics.Bitmap
import com.qozix.tileview.tiles.Tile

interface BitmapProvider {
    fun getBitmap(tile: Tile, context: Context): Bitmap?
}
