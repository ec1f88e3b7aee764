/*
 * Lists the game maps, opens the chosen map, and on start checks whether the marker database needs
 * installing or updating. onCreate binds the RecyclerView from the layout, fills a MapsAdapter
 * with the fixed list from getMaps and loads a banner ad into layout_ad. It then counts the
 * database rows on a background thread through MapRepository and, back on the main thread, shows
 * an install or update prompt based on that count and the stored version. The options menu leads
 * to clearing the database, installing the old markers or opening settings.
 */
package com.garrozo.dinotoolsarkmap

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrozo.dinotoolsarkmap.activities.MapActivity
import com.garrozo.dinotoolsarkmap.activities.SettingsActivity
import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity
import com.garrozo.dinotoolsarkmap.adapter.maps.MapListViewModel
import com.garrozo.dinotoolsarkmap.adapter.maps.MapRepository
import com.garrozo.dinotoolsarkmap.adapter.maps.MapsAdapter
import com.garrozo.dinotoolsarkmap.adapter.maps.RecyclerMapsListener
import com.garrozo.dinotoolsarkmap.adapter.old_db.oldDBHelper
import com.garrozo.dinotoolsarkmap.helper.dialog.DialogBasic
import com.garrozo.dinotoolsarkmap.helper.extfun.actualVersion
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_aberration
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_caballus
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_crystal_isles
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_ebenus_astrum
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_extinction
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_genesis
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_genesis_p1
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_hope
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_map
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_ragnarok
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_scorchedearth
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_shigoisland
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_theisland
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_thechasm
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_thecenter
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_valguero
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_valhalla
import com.garrozo.dinotoolsarkmap.helper.extfun.dialogGenesisMap
import com.garrozo.dinotoolsarkmap.helper.extfun.getLastLoadedVersion
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_aberration
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_caballus
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_crystal_isles
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_ebenus_astrum
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_extinction
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_genesis_p1
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_hope
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_ragnarok
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_scorchedearth
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_shigoisland
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_theinsland
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_thechasm
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_thecenter
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_valguero
import com.garrozo.dinotoolsarkmap.helper.extfun.icon_rect_valhalla
import com.garrozo.dinotoolsarkmap.helper.extfun.map_res_rect
import com.garrozo.dinotoolsarkmap.helper.install.InstallDatabase
import com.garrozo.lilihelperlib.extentesionfun.loadAds
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MainActivity : AppCompatActivity() {

    /**
     * Fetched through ViewModelProviders on first access, so it is scoped to this activity and
     * kept across configuration changes.
     */
    private val viewModel: MapListViewModel by lazy {
        ViewModelProviders.of(this).get(MapListViewModel::class.java)
    }
    /**
     * Built by getMaps on first access, which happens when setRecyclerView creates the adapter;
     * the list order is the order shown on screen.
     */
    private val items: ArrayList<MapEntity> by lazy { getMaps() }

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(applicationContext)
    }
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var recycler: RecyclerView
    private lateinit var adapter: MapsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The synthetic mainRecyclerView resolves only after setContentView has inflated
        // activity_main, so this order is required.
        recycler = mainRecyclerView
        setRecyclerView()
        // Called after the list is set up, so any prompt it shows appears over the already visible
        // list.
        installDatabaseIfNotExist()
    }

    private fun setRecyclerView() {
        // Fixed size fits here because the item list is built once and never changes.
        recycler.setHasFixedSize(true)
        recycler.itemAnimator = DefaultItemAnimator()
        recycler.layoutManager = layoutManager

        // The listener receives each tapped entity with its adapter position; only the map name is
        // used.
        adapter = MapsAdapter(items, object : RecyclerMapsListener {
            override fun onClick(map: MapEntity, position: Int) {
                // A map whose name equals ark_genesis opens a chooser dialog instead of
                // MapActivity; every other name goes straight to MapActivity.
                if (map.map_name == ark_genesis) {
                    this@MainActivity.dialogGenesisMap()
                } else {
                    val intent = Intent(this@MainActivity, MapActivity::class.java)
                    // The map name travels to MapActivity under the ark_map extra key.
                    intent.putExtra(ark_map, map.map_name)
                    startActivity(intent)
                }
            }

            override fun onDelete(map: MapEntity, position: Int) {

            }
        })

        recycler.adapter = adapter
        // Takes the layout_ad container and string resource ids for the banner unit, the app id
        // and the consent privacy URL.
        loadAds(
            layout_ad,
            R.string.admob_app_banner_activity,
            R.string.admob_app_id,
            R.string.consent_privacy_url
        )
    }

    /**
     * Each entry pairs a map name constant with an icon built by joining map_res_rect and that
     * map's icon_rect value.
     */
    private fun getMaps(): ArrayList<MapEntity> = arrayListOf(
        MapEntity(ark_theisland, mark_icon = map_res_rect + icon_rect_theinsland), // The Island
        MapEntity(ark_thecenter, mark_icon = map_res_rect + icon_rect_thecenter), // The Center
        MapEntity(ark_scorchedearth, mark_icon = map_res_rect + icon_rect_scorchedearth), // Scorched Earth
        MapEntity(ark_ragnarok, mark_icon = map_res_rect + icon_rect_ragnarok), // Ragnarok
        MapEntity(ark_aberration, mark_icon = map_res_rect + icon_rect_aberration), // Aberration
        MapEntity(ark_extinction, mark_icon = map_res_rect + icon_rect_extinction), // Extinction
        MapEntity(ark_valguero, mark_icon = map_res_rect + icon_rect_valguero), // Valguero
        MapEntity(ark_shigoisland, mark_icon = map_res_rect + icon_rect_shigoisland), // Shigo Island
        MapEntity(ark_valhalla, mark_icon = map_res_rect + icon_rect_valhalla), // Valhalla
        MapEntity(ark_ebenus_astrum, mark_icon = map_res_rect + icon_rect_ebenus_astrum), // Ebenus Astrum
        MapEntity(ark_thechasm, mark_icon = map_res_rect + icon_rect_thechasm), // The Chasm
        MapEntity(ark_genesis_p1, mark_icon = map_res_rect + icon_rect_genesis_p1), // Genesis P1
        MapEntity(ark_hope, mark_icon = map_res_rect + icon_rect_hope), // Hope
        MapEntity(ark_caballus, mark_icon = map_res_rect + icon_rect_caballus), // Caballus
        MapEntity(ark_crystal_isles, mark_icon = map_res_rect + icon_rect_crystal_isles) // Crystal Isles
    )

    /**
     * Decides from the row count and the stored version which prompt to show, if any.
     */
    fun installDatabaseIfNotExist() {
        // Built with the application rather than the activity as its context.
        val repository = MapRepository(application)
        doAsync {
            // The count is queried inside doAsync so the database read stays off the main thread.
            val dbLength = repository.getDBLength()
            // Logging and the alert need the main thread, so the result is handed back through
            // uiThread.
            uiThread {
                Log.i("database-size", dbLength.toString())
                // Fewer than 100 rows counts as not installed. For example, 0 rows on a fresh
                // install gives the install prompt, 5000 rows with a version mismatch gives the
                // update prompt, and 5000 rows with matching versions shows nothing.
                if (dbLength < 100) {
                    alert {
                        title = "INSTALL MARKERS"
                        message = "Select the map and install the markers."
                        positiveButton(android.R.string.yes) {
                            // Both prompts open the same install dialog; only their title and
                            // message differ.
                            InstallDatabase().showDialogInstallMaps(this@MainActivity)
                        }
                        negativeButton(android.R.string.no) {
                            it.dismiss()
                        }
                    }.show()
                } else if (this@MainActivity.getLastLoadedVersion() != this@MainActivity.actualVersion()) {
                    // Reached only with 100 or more rows, when the last loaded version differs
                    // from the current one.
                    alert {
                        title = "UPDATE MARKERS"
                        message = "Select the map and update the markers."
                        positiveButton(android.R.string.yes) {
                            InstallDatabase().showDialogInstallMaps(this@MainActivity)
                        }
                        negativeButton(android.R.string.no) {
                            it.dismiss()
                        }
                    }.show()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        // Returning true lets the inflated menu be displayed.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Each handled branch returns true straight out of the function to mark the tap as
            // consumed.
            R.id.action_delete -> {
                // Any exception raised while creating or showing the clean-install dialog is
                // caught and dropped, so the tap does not crash the activity.
                try {
                    DialogBasic(this@MainActivity).showDialogCleanInstallDatabase()
                } catch (e: Exception) {

                }
                return true
            }
            R.id.action_installoldmarkers -> {
                // Runs the old-marker install from oldDBHelper, given this activity.
                oldDBHelper(this@MainActivity).install_oldDB()
                return true
            }
            R.id.action_settings -> {
                // Settings open as a separate activity on top of this one.
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}
