// Stand-in for TileView's Tile (com.qozix.tileview, not served): one tile of a detail level, with
// that level's data (here the URL pattern) and its column and row.
package com.qozix.tileview.tiles

class Tile(val column: Int, val row: Int, val data: Any?)
