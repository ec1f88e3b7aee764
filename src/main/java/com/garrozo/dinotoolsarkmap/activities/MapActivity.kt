/*
 * Shows a zoomable tiled map picked by an intent extra, lays the stored markers for that map over
 * it, and lets the user add, filter, share and inspect markers. onCreate reads the map name and
 * calls loadMarkersLive, which loads the map definition, builds the TileView and only then starts
 * observing the view model. That order matters because loadTileView is where tHelp is assigned,
 * and the observer, the touch handling and the menu actions all read tHelp. Touches update tHelp's
 * last position and the Lat/Lon labels. Taps on the add button and on markers, and most menu
 * items, open DialogHelperLive dialogs that share this activity's viewModel and map.
 */
package com.garrozo.dinotoolsarkmap.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity
import com.garrozo.dinotoolsarkmap.adapter.maps.MapListViewModel
import com.garrozo.dinotoolsarkmap.adapter.maps.MapRepository
import com.garrozo.dinotoolsarkmap.helper.csv.csvHelperQRCODE
import com.garrozo.dinotoolsarkmap.helper.dialog.DialogBasic
import com.garrozo.dinotoolsarkmap.helper.dialog.DialogHelperLive
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_map
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_theisland
import com.garrozo.dinotoolsarkmap.helper.extfun.getUrlFromMap
import com.garrozo.dinotoolsarkmap.helper.extfun.loadGlide
import com.garrozo.dinotoolsarkmap.helper.tileview.MapDefinition
import com.garrozo.dinotoolsarkmap.helper.tileview.loadMap
import com.garrozo.dinotoolsarkmap.helper.tileview.markersUtils
import com.garrozo.dinotoolsarkmap.helper.tileview.mPosition
import com.garrozo.dinotoolsarkmap.helper.tileview.pixelPositions
import com.garrozo.dinotoolsarkmap.helper.tileview.tileBasics
import com.garrozo.dinotoolsarkmap.helper.tileview.tileHelper
import com.garrozo.dinotoolsarkmap.tools.BitmapProviderFile
import com.garrozo.lilibrary.isConnected
import com.garrozo.lilibrary.snackBar
import com.garrozo.lilibrary.toStringDec
import com.garrozo.lilihelperlib.extentesionfun.loadAds
import com.qozix.tileview.TileView
import com.qozix.tileview.markers.MarkerLayout
import org.jetbrains.anko.browse
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MapActivity : AppCompatActivity() {

    internal lateinit var tileView: TileView

    private lateinit var rootV: LinearLayout
    lateinit var mapname: String
    private val tBasics = tileBasics()
    /**
     * Assigned only inside loadTileView, so reading it earlier throws
     * UninitializedPropertyAccessException; each call to loadTileView replaces it.
     */
    private lateinit var tHelp: tileHelper

    /**
     * Resolved lazily on first use, and the same instance is handed to every DialogHelperLive this
     * activity creates.
     */
    private val viewModel: MapListViewModel by lazy {
        ViewModelProviders.of(this).get(MapListViewModel::class.java)

    }

    lateinit var mapRepository: MapRepository

    lateinit var map: MapDefinition
    /**
     * One listener is reused for all markers, and each tap builds a new dialog helper bound to the
     * current map and tHelp.
     */
    private val markerTapListener = object : MarkerLayout.MarkerTapListener {
        override fun onMarkerTap(view: View, x: Int, y: Int) {
            val dialogHelper = DialogHelperLive(this@MapActivity, viewModel, map)
            dialogHelper.tHelp = tHelp
            // the marker view's tag holds the marker id
            dialogHelper.loadDialogViewMarker(view.tag.toString().toLong(), view)
        }
    }

    lateinit var map_markers: List<MapEntity>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_map)


        // Falls back to ark_theisland when the extra is missing, so the screen always has a map
        // name.
        mapname = intent.getStringExtra(ark_map) ?: ark_theisland
        Log.i("LOAD_MAP", mapname)

        rootV = findViewById(R.id.rootView)

        mapRepository = MapRepository(application)

        loadMarkersLive()


        loadAds(
            findViewById(R.id.layout_ad),
            R.string.admob_app_banner_activity,
            R.string.admob_app_id,
            R.string.consent_privacy_url
        )
    }

    private fun loadMarkersLive() {
        title = mapname
        // map must be set before loadTileView, which reads its sizes and tile URLs; the !! throws
        // if loadMap returns null for this name.
        map = loadMap(mapname)!!
        tileView = loadTileView(mapname)


        // Runs after loadTileView so that tHelp already exists when the first marker list arrives.
        startViewModel()

        val dialogBasic = DialogBasic(this)
        dialogBasic.showDialogInstallThisMapMarkersStart(mapname)
    }

    private fun startViewModel() {
        // If getItemsList returns null nothing is observed. On each emission the previously loaded
        // markers are passed in, and the result is stored back, so markersUtils works against what
        // is already on the map.
        viewModel.getItemsList(mapname)?.observe(this, Observer { markers: List<MapEntity> ->
            tHelp.adapter.markers_loaded =

                markersUtils(this,tHelp, map).loadMarkerLive(markers,tHelp.adapter.markers_loaded)
        })
        viewModel.show(
            arrayOf(
                "obelisk_blue",
                "obelisk_red",
                "obelisk_green",
                "green_obelisk",
                "red_obelisk",
                "blue_obelisk"
            )
        )
    }

    private fun loadMarkers() {
        map = loadMap(mapname)!!
        doAsync {
            uiThread {
                tileView = loadTileView(mapname)
            }
        }
    }

    internal fun loadTileView(mapname: String): TileView {
        val tileView = TileView(this)
        rootV.addView(tileView)


        // The full-size pixel dimensions come from the map definition; marker and touch positions
        // are in this pixel space.
        tileView.setSize(map.mapSizeW, map.mapSizeH)
        tileView.setBitmapProvider(BitmapProviderFile())
        // Four levels halve the scale each time, and the folder name follows the scale: 1 maps to
        // "1000", 0.5 to "500", down to 0.125 and "125". The two %d placeholders are filled for
        // each tile, and BitmapProviderFile does the actual loading.
        tileView.addDetailLevel(1f, map.mapUrlTile + "1000/%d_%d.jpg")
        tileView.addDetailLevel(0.5f, map.mapUrlTile + "500/%d_%d.jpg")
        tileView.addDetailLevel(0.25f, map.mapUrlTile + "250/%d_%d.jpg")
        tileView.addDetailLevel(0.125f, map.mapUrlTile + "125/%d_%d.jpg")

        val bitmapImage = ImageView(this)
        bitmapImage.loadGlide(this, map.mapUrlSample)
        // Inserted at index 0 so this low-resolution sample image is drawn first, behind the tiles
        // and markers.
        tileView.addView(bitmapImage, 0)


        tileView.setViewportPadding(256)
        tileView.setShouldRenderWhilePanning(true)
        tileView.setScaleLimits(tBasics.minScale, tBasics.maxScale)
        // The scale is reset to 1 before centering, so the scroll target of (500, 500) is taken at
        // full size.
        tileView.scale = 1f
        Log.i("SCALE-POS", tileView.scale.toString() + " - " + tileView.baseWidth + " / " + tileView.baseHeight)
        tileView.scrollToAndCenter(500, 500)


        // tHelp is bound to this new TileView, and the add button's visibility is synced right
        // away.
        tHelp = tileHelper(tileView, this)

        tHelp.btnAdd = findViewById<ImageButton>(R.id.btnAdd)
        tHelp.btnAddVisibility()
        tileView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {

                // This records the touch position in tHelp's lastXLon/lastYLat, which the labels
                // below, the add menu and the create-marker dialog rely on.
                tHelp.getPosition(event)

                tHelp.btnAddVisibility()

                try {
                    // It converts the last pixel position to map latitude and longitude. A null
                    // result or an exception leaves the labels showing their previous text, and
                    // the exception is only printed.
                    val pos = mPosition().posToDouble(mapname, pixelPositions(tHelp.lastXLon, tHelp.lastYLat))
                    if (pos != null) {
                        findViewById<TextView>(R.id.btnAddLat).text =
                            "Lat:" + "\t" + pos.latY.toStringDec(pos.latY, 2, null)
                        findViewById<TextView>(R.id.btnAddLon).text =
                            "Lon:" + "\t" + pos.lonX.toStringDec(pos.lonX, 2, null)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // Returning false leaves the event unconsumed, so the TileView still handles
                // panning and zooming.
                return false
            }
        })
        // This is the same button that tHelp toggles. A click opens the create-marker dialog using
        // tHelp's current position.
        findViewById<ImageButton>(R.id.btnAdd).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val dialogHelper = DialogHelperLive(this@MapActivity, viewModel, map)
                dialogHelper.dialogCreateMarker(tHelp)
            }
        })
        tileView.setMarkerTapListener(markerTapListener)
        return tileView
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {


        val inflater = menuInflater
        inflater.inflate(R.menu.menu_map, menu)


        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_map_add -> {

                Log.i("last pos", tHelp.lastXLon.toString() + " - " + tHelp.lastYLat)
                // The marker is added at the last touched position that tHelp holds, and the log
                // line shows those values.
                tHelp.addMarkerMenu()
                true
            }
            R.id.action_map_showdinos -> {

                // Dino locations are loaded online, so without a connection only a snackbar is
                // shown on the root layout.
                if (isConnected()) {
                    val dialogHelper = DialogHelperLive(this, viewModel, map)
                    dialogHelper.tHelp = tHelp
                    dialogHelper.showDialogDinosToShow()
                } else {

                    snackBar(
                        "There is not internet connection to load Dino locations!",
                        findViewById(R.id.rootView)
                    )
                }


                true
            }
            R.id.action_map_settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)

                true
            }

            R.id.action_map_showmarkers -> {

                val dialogHelper = DialogHelperLive(this, viewModel, map)
                dialogHelper.tHelp = tHelp
                dialogHelper.showDialogMarkersToShow()
                true
            }
            R.id.action_map_installmarkers -> {
                val dialogBasic = DialogBasic(this)
                // This passes map.mapName rather than the intent name mapname used at startup.
                dialogBasic.showDialogInstallThisMapMarkers(map.mapName)

                true
            }
            R.id.action_map_loadwiki -> {
                // Any exception from the lookup is ignored, and an empty URL opens nothing, so
                // this item can do nothing at all.
                try {

                    val mapD = getUrlFromMap(mapname)
                    if (mapD.mapUrl.isNotEmpty()) {
                        browse(mapD.mapUrl)
                    }

                } catch (ex: Exception) {

                }

                true
            }

            R.id.action_map_shareusermarkers -> {
                // The user's markers are queried off the main thread. The CSV save, which may ask
                // for permission, then runs on the UI thread with the root layout as its anchor.
                val maprepo = MapRepository(application)
                doAsync {
                    val allmMarkers = maprepo.getAllMarkersByLocationUser(mapname)
                    uiThread {
                        val savecsv = csvHelperQRCODE(this@MapActivity)
                        var layout: LinearLayout = findViewById(R.id.rootView)
                        savecsv.saveCSVPermission(layout, allmMarkers)
                    }
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

}
