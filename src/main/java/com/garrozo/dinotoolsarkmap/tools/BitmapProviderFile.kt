/*
 * Supplies TileView tile images by filling the tile's data pattern with its position and loading
 * the result synchronously through Picasso.
 */
package com.garrozo.dinotoolsarkmap.tools

import android.content.Context
import android.graphics.Bitmap

import com.qozix.tileview.graphics.BitmapProvider
import com.qozix.tileview.tiles.Tile
import com.squareup.picasso.Picasso

class BitmapProviderFile : BitmapProvider {
    override fun getBitmap(tile: Tile, context: Context): Bitmap? {
        if (tile.data is String) {
            // The pattern in the tile's data receives the column first and the row second.
            val imageUri = java.lang.String.format(tile.data as String, tile.column, tile.row)

            try {
                return Picasso.get().load(imageUri).get()
            } catch (e: Throwable) {
                return null
            }
        }
        return null
    }
}
