// Stand-in for TileView (com.qozix.tileview, not served; a tiled-map renderer): keeps the map
// size, the detail levels, the scale within its limits and the scroll; lays out marker views at
// their map position times the scale with their anchors; hands a tap on a marker to the
// MarkerTapListener; asks the BitmapProvider, off the main thread, for the 256 px tiles of the
// detail level that fits the scale and shows them. No gestures or animation.
package com.qozix.tileview

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.qozix.tileview.graphics.BitmapProvider
import com.qozix.tileview.markers.MarkerLayout
import com.qozix.tileview.tiles.Tile
import java.util.concurrent.Executors
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

open class TileView(context: Context) : FrameLayout(context) {

    private class Marker(val x: Double, val y: Double, val anchorX: Float, val anchorY: Float)

    var baseWidth = 0
        private set
    var baseHeight = 0
        private set
    private var minScale = 0f
    private var maxScale = 1f
    private val detailLevels = sortedMapOf<Float, Any?>()
    private var bitmapProvider: BitmapProvider? = null
    private var markerTapListener: MarkerLayout.MarkerTapListener? = null
    private val markers = LinkedHashMap<View, Marker>()
    private val tileLayer = FrameLayout(context)
    private val requestedTiles = HashSet<String>()
    private val tileExecutor = Executors.newSingleThreadExecutor { r -> Thread(r, "tileview").apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())

    var scale = 1f
        set(value) {
            field = value.coerceIn(minScale, maxScale)
            tileLayer.removeAllViews()
            requestedTiles.clear()
            requestLayout()
            renderTiles()
        }

    init {
        addView(tileLayer)
    }

    fun setSize(width: Int, height: Int) {
        baseWidth = width
        baseHeight = height
        requestLayout()
    }

    fun setBitmapProvider(provider: BitmapProvider) {
        bitmapProvider = provider
    }

    fun addDetailLevel(detailScale: Float, data: Any?) {
        detailLevels[detailScale] = data
    }

    fun setScaleLimits(min: Float, max: Float) {
        minScale = min
        maxScale = max
        scale = scale
    }

    /**
     * Ignored here; the real TileView renders tiles this many pixels beyond the visible area.
     */
    fun setViewportPadding(padding: Int) {}

    /**
     * Ignored here; in the real TileView this decides whether tiles render while panning, while
     * this one renders after each layout, scroll or scale change.
     */
    fun setShouldRenderWhilePanning(shouldRender: Boolean) {}

    fun setMarkerTapListener(listener: MarkerLayout.MarkerTapListener) {
        markerTapListener = listener
    }

    fun scrollToAndCenter(x: Int, y: Int) = scrollToAndCenter(x.toFloat(), y.toFloat())

    fun scrollToAndCenter(x: Float, y: Float) {
        scrollTo(max(0, (x * scale - width / 2f).roundToInt()), max(0, (y * scale - height / 2f).roundToInt()))
        renderTiles()
    }

    fun addMarker(view: View, x: Float, y: Float, anchorX: Float, anchorY: Float): View =
        addMarker(view, x.toDouble(), y.toDouble(), anchorX, anchorY)

    fun addMarker(view: View, x: Double, y: Double, anchorX: Float, anchorY: Float): View {
        markers[view] = Marker(x, y, anchorX, anchorY)
        view.setOnClickListener { markerTapListener?.onMarkerTap(it, it.left, it.top) }
        addView(view)
        return view
    }

    fun removeMarker(view: View) {
        markers.remove(view)
        removeView(view)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mapWidth = (baseWidth * scale).roundToInt()
        val mapHeight = (baseHeight * scale).roundToInt()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (markers.containsKey(child)) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(mapWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mapHeight, MeasureSpec.EXACTLY))
            }
        }
        setMeasuredDimension(resolveSize(mapWidth, widthMeasureSpec), resolveSize(mapHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val marker = markers[child]
            if (marker == null) {
                child.layout(0, 0, child.measuredWidth, child.measuredHeight)
            } else {
                val x = (marker.x * scale + marker.anchorX * child.measuredWidth).roundToInt()
                val y = (marker.y * scale + marker.anchorY * child.measuredHeight).roundToInt()
                child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            }
        }
        renderTiles()
    }

    /** The level with the smallest scale at or above the current one, else the largest. */
    private fun detailLevel(): Map.Entry<Float, Any?>? =
        detailLevels.entries.firstOrNull { it.key >= scale } ?: detailLevels.entries.lastOrNull()

    private fun renderTiles() {
        val level = detailLevel() ?: return
        val provider = bitmapProvider ?: return
        if (width == 0 || height == 0) return
        val tileSize = TILE_SIZE * scale / level.key
        val lastColumn = ceil(baseWidth * level.key / TILE_SIZE).toInt() - 1
        val lastRow = ceil(baseHeight * level.key / TILE_SIZE).toInt() - 1
        for (column in (scrollX / tileSize).toInt()..minOf(lastColumn, ((scrollX + width) / tileSize).toInt())) {
            for (row in (scrollY / tileSize).toInt()..minOf(lastRow, ((scrollY + height) / tileSize).toInt())) {
                val key = "${level.key}/$column/$row"
                if (!requestedTiles.add(key)) continue
                val tile = Tile(column, row, level.value)
                tileExecutor.execute {
                    val bitmap = provider.getBitmap(tile, context)
                    if (bitmap != null) mainHandler.post { if (key in requestedTiles) showTile(tile, level.key, bitmap) }
                }
            }
        }
    }

    private fun showTile(tile: Tile, levelScale: Float, bitmap: Bitmap) {
        val size = TILE_SIZE * scale / levelScale
        val image = ImageView(context)
        image.setImageBitmap(bitmap)
        image.scaleType = ImageView.ScaleType.FIT_XY
        val params = LayoutParams(size.roundToInt(), size.roundToInt())
        params.leftMargin = (tile.column * size).roundToInt()
        params.topMargin = (tile.row * size).roundToInt()
        tileLayer.addView(image, params)
    }

    companion object {
        const val TILE_SIZE = 256
    }
}
