/*
 * Drives MainActivity under Robolectric to check the list of maps and the options menu. It also
 * checks the install and update prompts, which depend on how many markers are stored and which
 * version was last loaded. Every test starts from freshApp with cookies and consent accepted, so
 * the first dialog seen comes from the activity itself. Markers are written and read through dao()
 * inside offMain. Imports run in the background, so tests wait for a toast or dialog with
 * waitUntil before they check the database.
 */
package com.garrozo.dinotoolsarkmap

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garrozo.dinotoolsarkmap.activities.MapActivity
import com.garrozo.dinotoolsarkmap.activities.SettingsActivity
import com.garrozo.dinotoolsarkmap.adapter.maps.MapsAdapter
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_map
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_thecenter
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_theisland
import com.garrozo.dinotoolsarkmap.helper.extfun.getLastLoadedVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MapListTest {

    @Before
    fun setUp() {
        freshApp()
        acceptCookiesAndConsent()
    }

    /**
     * Builds, starts and shows MainActivity, then settles so the list and any startup dialog exist
     * before a test looks.
     */
    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().also { settle() }

    /**
     * Clicks the list row whose text equals label, as a user tap would, then idles so work posted
     * by the click runs.
     */
    private fun AlertDialog.choose(label: String) {
        val list = listView
        // first throws when no row matches, failing the test before any click is made.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        idle()
    }

    /**
     * Names run M0, M1 and so on, so rows differ only by name; every row goes to ark_theisland
     * unless map is given.
     */
    private fun insertMarkers(count: Int, map: String = ark_theisland) =
        offMain { repeat(count) { dao().insert(marker(map, name = "M$it")) } }

    @Test
    fun listShowsTheFifteenMapsInOrderWithTheirNameAndIcon() {
        val main = open()
        // Dismissed so that a startup prompt does not sit over the list being checked.
        latestDialog()?.dismiss()
        val recycler = main.findViewById<RecyclerView>(R.id.mainRecyclerView)
        val maps = (recycler.adapter as MapsAdapter).maps
        // The adapter holds all fifteen maps even with nothing stored.
        assertEquals(15, recycler.adapter!!.itemCount)
        assertEquals(listOf("ARK: The Islands", "ARK: The Center", "ARK: Scorched Earth"), maps.take(3).map { it.map_name })
        assertEquals("ARK: Crystal Isles", maps.last().map_name)
        assertTrue(maps.all { it.mark_icon.endsWith("_rect.jpg") })

        val row = recycler.getChildAt(0)
        assertEquals(ark_theisland, row.findViewById<TextView>(R.id.recycler_mapName).text.toString())
        // No network here: the remote icon fails and the placeholder shows.
        val icon = row.findViewById<ImageView>(R.id.recycler_mapImg)
        // The icon loads asynchronously; once any drawable arrives it must be the icon_imgnotfound
        // placeholder.
        waitUntil("the map icon") { icon.drawable != null }
        assertEquals(R.drawable.icon_imgnotfound, shadowOf(icon.drawable).createdFromResId)
        val banner = main.findViewById<android.widget.LinearLayout>(R.id.layout_ad).getChildAt(0) as TextView
        // The banner's first child shows the first ads_title entry.
        assertEquals(main.resources.getStringArray(R.array.ads_title)[0], banner.text.toString())
    }

    @Test
    fun tappingAMapOpensItsMapScreen() {
        val main = open()
        main.findViewById<RecyclerView>(R.id.mainRecyclerView).getChildAt(1).performClick()
        // The row click records an intent for MapActivity whose ark_map extra, keyed by the
        // literal "map", carries the second map's name.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MapActivity::class.java.name, intent.component!!.className)
        assertEquals(ark_thecenter, intent.getStringExtra(ark_map))
        assertEquals("map", ark_map)
    }

    @Test
    fun emptyDatabaseAsksToInstallAndImportsTheChosenMap() {
        val main = open()
        // With no markers stored, the first dialog asks to install; yes opens a chooser that lists
        // all fifteen maps.
        val ask = latestDialog()!!
        assertEquals("INSTALL MARKERS", ask.titleText())
        ask.press(main.getString(android.R.string.yes))
        val chooser = latestDialog() as AlertDialog
        assertEquals("INSTALL MAP", chooser.titleText())
        assertEquals(15, chooser.listView.adapter.count)

        chooser.choose(ark_thecenter)
        // The success toast marks the end of the background import; the database is read only
        // after it.
        waitUntil("the import") { ShadowToast.getTextOfLatestToast() == "Installation successful!" }
        val markers = offMain { dao().getAllMarkersMap_nolive(ark_thecenter, "onlinedb") }
        // Exactly three onlinedb markers are expected for the chosen map, and version 3.0.15 is
        // recorded both for that map and overall.
        assertEquals(listOf("Artifact of the Hunter", "Cave Entrance", "Obelisk Blue"), markers.map { it.mark_name })
        assertEquals("3.0.15", main.getLastLoadedVersion(ark_thecenter))
        assertEquals("3.0.15", main.getLastLoadedVersion())
    }

    @Test
    fun fullDatabaseAsksToUpdateOnlyWhenAnotherVersionWasLoaded() {
        // 100 markers plus an older last_loaded_version lead to the update prompt; with 3.0.15
        // stored, no dialog is shown.
        insertMarkers(100)
        app.setPref("last_loaded_version", "3.0.14")
        open()
        val ask = latestDialog()!!
        assertEquals("UPDATE MARKERS", ask.titleText())
        // Pressing no closes the prompt without starting anything.
        ask.press(app.getString(android.R.string.no))
        assertFalse(ask.isShowing)

        app.setPref("last_loaded_version", "3.0.15")
        open()
        assertNull(latestDialog())
    }

    @Test
    fun ninetyNineMarkersStillCountAsNotInstalled() {
        // One marker short of 100 still counts as not installed, even with the current version
        // stored, so 100 is where install turns into update.
        insertMarkers(99)
        app.setPref("last_loaded_version", "3.0.15")
        open()
        assertEquals("INSTALL MARKERS", latestDialog()!!.titleText())
    }

    @Test
    fun menuDeleteCleansEveryMarkerAndOffersTheInstall() {
        insertMarkers(3)
        // A user marker on another map joins the three, so the clean is shown removing every
        // location and every map.
        offMain { dao().insert(marker(ark_thecenter, location = "user")) }
        val main = open()
        latestDialog()?.dismiss()
        shadowOf(main).clickMenuItem(R.id.action_delete)
        val confirm = latestDialog()!!
        assertEquals("CLEAN ALL MARKERS", confirm.titleText())
        confirm.press(main.getString(android.R.string.yes))
        waitUntil("the clean install") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.toast_allmarkersdeleted) }
        // A length of 0 shows every row is gone, after which the map chooser is offered again.
        assertEquals(0L, offMain { dao().getLength() })
        assertEquals("INSTALL MAP", latestDialog()!!.titleText())
    }

    @Test
    fun menuInstallOldMarkersImportsTheOldUserMarkers() {
        // Builds the old database MiBD_pos by hand with table rust_pos at version 1. It holds two
        // rows for one map: a user marker with an empty mappath and an online one with a mappath.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("MiBD_pos").apply { parentFile!!.mkdirs() }, null).use { db ->
            db.execSQL("CREATE TABLE rust_pos (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, mappath TEXT, samplepath TEXT, markname TEXT, markinfo TEXT, lon TEXT, lat TEXT, dra TEXT, url TEXT, info1 TEXT)")
            db.version = 1
            for ((path, name, icon) in listOf(Triple("", "My cave", "cave_s"), Triple("map/the_island", "Online", "rust"))) {
                db.insert("rust_pos", null, ContentValues().apply {
                    put("name", ark_theisland); put("mappath", path); put("samplepath", ""); put("markname", name)
                    put("markinfo", "old"); put("lon", "120.5"); put("lat", "340.25"); put("dra", icon); put("url", ""); put("info1", "")
                })
            }
        }
        val main = open()
        latestDialog()?.dismiss()
        shadowOf(main).clickMenuItem(R.id.action_installoldmarkers)
        // The question comes after a background check for the old database, so the test waits for
        // it instead of reading it at once.
        waitUntil("the recovery question") { latestDialog() != null }
        latestDialog()!!.press(main.getString(android.R.string.yes))
        waitUntil("the import") { ShadowToast.getTextOfLatestToast() == "Installation successful!" }

        val imported = offMain { dao().getAllMapMarkersByLocation(ark_theisland, "user") }
        // Only the row with an empty mappath is imported, as a user marker. Its icon cave_s
        // becomes cave_sea, and its lon text "120.5" becomes the float 120.5.
        assertEquals(listOf("My cave"), imported.map { it.mark_name })
        assertEquals("cave_sea", imported[0].mark_icon)
        assertEquals(120.5f, imported[0].mark_lon)
        // After the import, the old database file is gone from the app's database list.
        assertFalse(app.databaseList().contains("MiBD_pos"))
    }

    @Test
    fun menuInstallOldMarkersWithoutAnOldDatabaseSaysSo() {
        val main = open()
        latestDialog()?.dismiss()
        shadowOf(main).clickMenuItem(R.id.action_installoldmarkers)
        // Without MiBD_pos, the menu item ends in this toast and asks no question.
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "An earlier version of the database was not found." }
    }

    @Test
    fun menuSettingsOpensTheSettings() {
        val main = open()
        shadowOf(main).clickMenuItem(R.id.action_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
