/*
 * Opens MapActivity under Robolectric for one map and checks what its screen does. It covers which
 * markers are drawn on the TileView and how a touch becomes coordinates. It also covers creating,
 * showing and deleting markers, the show-markers and show-dinos filters, installing markers, CSV
 * sharing, the storage permission path, and where tiles are fetched from. Each test starts from
 * freshApp with consent given, and rows are put in through dao() before the activity opens. Drawn
 * markers are found by their view tag, which is the row id, and background work is awaited with
 * waitUntil.
 */
package com.garrozo.dinotoolsarkmap

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.garrozo.dinotoolsarkmap.activities.MapActivity
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_map
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_thecenter
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_theisland
import com.garrozo.dinotoolsarkmap.helper.extfun.urlpath_theisland
import com.qozix.tileview.TileView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.garrozo.dinotoolsarkmap.activities.SettingsActivity
import com.garrozo.dinotoolsarkmap.helper.tileview.ARK_MAPS
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class MapScreenTest {

    @Before
    fun setUp() {
        freshApp()
        acceptCookiesAndConsent()
    }

    /**
     * A null map leaves out the ark_map extra, and the activity must then open ark_theisland.
     */
    private fun open(map: String? = ark_theisland): MapActivity {
        val intent = Intent(app, MapActivity::class.java)
        if (map != null) intent.putExtra(ark_map, map)
        return Robolectric.buildActivity(MapActivity::class.java, intent).setup().visible().get().also { settle() }
    }

    /**
     * Only tagged children count as markers; their tags are the row ids compared in the tests.
     */
    private fun MapActivity.markerTags(): Set<Any?> =
        (0 until tileView.childCount).map { tileView.getChildAt(it) }.filter { it.tag != null }.map { it.tag }.toSet()

    @Test
    fun openingAMapShowsItsTilesObelisksAndUserMarkersAndOffersTheInstall() {
        // Four rows: a user marker and an obelisk, which are drawn on open, an online beacon,
        // which is not, and a user marker on another map.
        val user = offMain { dao().insertLong(marker(ark_theisland, location = "user", name = "Home", icon = "home", lon = 500f, lat = 600f)) }
        val obelisk = offMain { dao().insertLong(marker(ark_theisland, name = "Obelisk Blue", icon = "obelisk_blue")) }
        offMain { dao().insertLong(marker(ark_theisland, name = "Beacon", icon = "beacon")) }
        offMain { dao().insertLong(marker(ark_thecenter, location = "user", name = "Elsewhere")) }
        val map = open()
        assertEquals(ark_theisland, map.title)
        // The base size is 2000 by 2000, the pixel space that marker positions use.
        assertEquals(2000, map.tileView.baseWidth)
        assertEquals(2000, map.tileView.baseHeight)
        assertTrue(map.tileView.getChildAt(0) is ImageView)
        // Exactly the user marker and the obelisk are expected; the beacon only appears through
        // the show-markers filter.
        waitUntil("the markers") { map.markerTags() == setOf(user, obelisk) }
        val home = map.markerView(user)!!
        // Left 450 and top 550 are each 50 below the stored 500 and 600, the offset the marker
        // view gets at scale 1.
        assertEquals(450, home.left)
        assertEquals(550, home.top)
        // Opening the map also offers to install this map's markers, with the map name in the
        // dialog title.
        assertEquals("INSTALL MARKERS OF $ark_theisland", latestDialog()!!.titleText())
        val banner = map.findViewById<ViewGroup>(R.id.layout_ad).getChildAt(0) as TextView
        assertEquals(map.resources.getStringArray(R.array.ads_title)[0], banner.text.toString())
    }

    private fun MapActivity.touch(pixelX: Float, pixelY: Float) {
        val t = SystemClock.uptimeMillis()
        // Turns a map pixel into a screen point by multiplying by the current scale and
        // subtracting the scroll, so the view maps it back to the same pixel.
        val event = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pixelX * tileView.scale - tileView.scrollX, pixelY * tileView.scale - tileView.scrollY, 0)
        tileView.dispatchTouchEvent(event)
        // Idled so the UI updates from the tap are visible to the next check.
        idle()
    }

    private fun MapActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns the drawn view for a row id, or null once it has been removed.
     */
    private fun MapActivity.markerView(id: Long): View? =
        (0 until tileView.childCount).map { tileView.getChildAt(it) }.firstOrNull { it.tag == id }

    private fun MapActivity.menu(id: Int) {
        shadowOf(this).clickMenuItem(id)
        idle()
    }

    @Test
    fun withoutAMapNameTheIslandOpens() {
        assertEquals(ark_theisland, open(null).title)
    }

    @Test
    fun touchShowsTheMapCoordinatesAndAddOnlyAtMaximumScale() {
        val map = open()
        val add = map.findViewById<ImageButton>(R.id.btnAdd)
        // The add button starts hidden.
        assertEquals(View.GONE, add.visibility)
        // The Island's grid: x 1018 is lon 50 and 1219 lon 60, y 1011 is lat 50 and 1202 lat 60.
        map.touch(1118.5f, 1106.5f)
        // The touch gives 55 and 55, the grid values also traced in MapRulesTest; whole values
        // show without decimals.
        assertEquals("Lat:\t55", map.text(R.id.btnAddLat))
        assertEquals("Lon:\t55", map.text(R.id.btnAddLon))
        // A touch alone at scale 1 does not show the add button.
        assertEquals(View.GONE, add.visibility)

        // After a touch, action_map_add zooms to scale 8 and only then shows the button.
        map.menu(R.id.action_map_add)
        assertEquals(8f, map.tileView.scale)
        assertEquals(View.VISIBLE, add.visibility)
    }

    @Test
    fun addWithoutATouchAsksForAPoint() {
        val map = open()
        latestDialog()?.dismiss()
        map.menu(R.id.action_map_add)
        // With no touched point, the item only toasts and leaves the scale at 1.
        assertEquals("First, click in a map point!", ShadowToast.getTextOfLatestToast())
        assertEquals(1f, map.tileView.scale)
    }

    @Test
    fun createAMarkerStoresItAsAUserMarkerAndShowsIt() {
        val map = open()
        latestDialog()?.dismiss()
        map.touch(1118.5f, 1106.5f)
        map.menu(R.id.action_map_add)
        // The button is clickable here only because of the touch and zoom above.
        map.findViewById<ImageButton>(R.id.btnAdd).performClick()
        idle()
        val dialog = latestDialog()!!
        assertEquals("CREATE A MARKER", dialog.titleText())
        fun field(id: Int) = dialog.findViewById<EditText>(id)
        // The raw field holds pixel x 1118.5, and the converted field holds lon 55.
        assertEquals("1118.5", field(R.id.dialogEtLon).text.toString())
        assertEquals("55", field(R.id.dialogEtLonDouble).text.toString())
        val spinner = dialog.findViewById<Spinner>(R.id.dialogSpIcons)
        assertEquals(com.garrozo.dinotoolsarkmap.helper.tileview.Icons().icons.size, spinner.adapter.count)
        // Icon 4 is chosen; it is stored below under the name blue.
        spinner.setSelection(4)
        idle()
        field(R.id.dialogEtMakerName).setText("My base")
        field(R.id.dialogEtMarkerInfo).setText("metal door")
        // The address is typed without a scheme.
        field(R.id.dialogEtMarkerUrl).setText("www.example.org/base")
        // A raw position that is not a number keeps the tapped pixel.
        field(R.id.dialogEtLon).setText("abc")
        dialog.press("CREATE")

        var stored: List<com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity> = emptyList()
        // stored is reassigned on each poll, so the list read last is the one checked below.
        waitUntil("the new marker") { stored = offMain { dao().getAllMapMarkersByLocation(ark_theisland, "user") }; stored.isNotEmpty() }
        with(stored.single()) {
            assertEquals("My base", mark_name)
            assertEquals("metal door", mark_info)
            assertEquals("blue", mark_icon)
            assertEquals("http://www.example.org/base", mark_url)
            assertEquals("55/55", mark_info1)
            assertEquals(1118.5f, mark_lon)
            assertEquals(1106.5f, mark_lat)
        }
        // The new row is drawn by its id without reopening the map.
        waitUntil("the marker on the map") { map.markerView(stored.single().id) != null }
    }

    @Test
    fun tappingAMarkerShowsItAndDeleteRemovesIt() {
        // The last field, "40.1/50.2", is split at the slash into the two coordinate texts checked
        // below.
        val id = offMain { dao().insertLong(com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity(ark_theisland, "user", "", "Home", "my home", 500f, 600f, "home", "https://example.org/home", "40.1/50.2")) }
        val map = open()
        latestDialog()?.dismiss()
        waitUntil("the marker") { map.markerView(id) != null }
        map.markerView(id)!!.performClick()
        // The dialog title is the marker name in capitals.
        waitUntil("the marker dialog") { latestDialog()?.titleText() == "HOME" }
        val dialog = latestDialog()!!
        fun text(viewId: Int) = dialog.findViewById<TextView>(viewId).text.toString()
        assertEquals("Home", text(R.id.dialogTvMarkerName))
        assertEquals("my home", text(R.id.dialogTvMarkerInfo))
        assertEquals("40.1", text(R.id.dialogTvLonX_d))
        assertEquals("50.2", text(R.id.dialogTvLatY_d))
        assertEquals("home", text(R.id.dialogTvMarkerIconName))
        dialog.findViewById<TextView>(R.id.dialogTvMarkerUrl).performClick()
        // Tapping the URL starts a view of exactly the stored address.
        assertEquals("https://example.org/home", shadowOf(map).nextStartedActivity.dataString)

        // DELETE asks for confirmation, and yes removes both the view and the row.
        dialog.press("DELETE")
        val confirm = latestDialog()!!
        assertEquals("DELETE MARKER", confirm.titleText())
        confirm.press(map.getString(android.R.string.yes))
        waitUntil("the marker removed") { map.markerView(id) == null }
        // getItemByID gives null once the row is deleted.
        assertEquals(null, offMain { dao().getItemByID(id) })
    }

    @Test
    fun aDinoMarkerIsShownAsADinoLocation() {
        // A dinosdb row holds an image address in mark_icon and a rarity in mark_info.
        val id = offMain { dao().insertLong(com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity(ark_theisland, "dinosdb", "", "Raptor", "COMMON", 500f, 600f, "https://example.org/raptor.png", "https://example.org/raptor", "")) }
        val map = open()
        latestDialog()?.dismiss()
        // loadDialogViewMarker is called directly on the UI thread with the row id, and a dinosdb
        // row must get the DINO LOCATION dialog.
        map.runOnUiThread { com.garrozo.dinotoolsarkmap.helper.dialog.DialogHelperLive(map, androidx.lifecycle.ViewModelProviders.of(map).get(com.garrozo.dinotoolsarkmap.adapter.maps.MapListViewModel::class.java), com.garrozo.dinotoolsarkmap.helper.tileview.loadMap(ark_theisland)!!).loadDialogViewMarker(id, View(map)) }
        waitUntil("the dino dialog") { latestDialog()?.titleText() == "DINO LOCATION" }
    }

    @Test
    fun showMarkersListsTheOnlineIconsOnceAndShowsTheChosenOnes() {
        // Two beacons share one icon, so the list has to show BEACON only once.
        val beacons = offMain { listOf(dao().insertLong(marker(ark_theisland, name = "Beacon 1", icon = "beacon")), dao().insertLong(marker(ark_theisland, name = "Beacon 2", icon = "beacon"))) }
        offMain { dao().insertLong(marker(ark_theisland, name = "Cave", icon = "cave_land")) }
        val obelisk = offMain { dao().insertLong(marker(ark_theisland, name = "Obelisk", icon = "obelisk_blue")) }
        val map = open()
        latestDialog()?.dismiss()
        // Before any choice, only the obelisk is drawn.
        waitUntil("the default markers") { map.markerTags() == setOf(obelisk) }

        map.menu(R.id.action_map_showmarkers)
        waitUntil("the list") { latestDialog()?.titleText() == "MARKERS TO SHOW" }
        val dialog = latestDialog() as androidx.appcompat.app.AlertDialog
        val list = dialog.listView
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // Icon names appear in capitals with spaces for underscores, one entry per icon; sorting
        // keeps the check independent of list order.
        assertEquals(listOf("BEACON", "CAVE LAND", "OBELISK BLUE"), names.sorted())
        val beacon = names.indexOf("BEACON")
        // Checking BEACON and pressing OK adds both beacons next to the obelisk.
        list.performItemClick(list.adapter.getView(beacon, null, list), beacon, beacon.toLong())
        dialog.press(map.getString(android.R.string.ok))
        waitUntil("the beacons") { map.markerTags() == (beacons + obelisk).toSet() }
    }

    @Test
    fun showDinosListsTheMapDinosAndShowsTheChosenOne() {
        // Two Raptor rows and one Rex in dinosdb; the list has one row per dino name, so its count
        // is 2.
        val raptors = offMain { (1..2).map { dao().insertLong(marker(ark_theisland, location = "dinosdb", name = "Raptor", icon = "https://example.org/raptor.png")) } }
        offMain { dao().insertLong(com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity(ark_theisland, "dinosdb", "", "Rex", "RARE", 700f, 700f, "https://example.org/rex.png", "https://example.org/rex", "")) }
        val map = open()
        latestDialog()?.dismiss()
        map.menu(R.id.action_map_showdinos)
        waitUntil("the dino list") { latestDialog()?.findViewById<RecyclerView>(R.id.dialogRecyclerView) != null }
        val recycler = latestDialog()!!.findViewById<RecyclerView>(R.id.dialogRecyclerView)
        idle()
        assertEquals(2, recycler.adapter!!.itemCount)
        val rexRow = (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { it.findViewById<TextView>(R.id.recycler_dinoName).text == "Rex" }
        // The row's URL view opens the Rex's stored address.
        rexRow.findViewById<View>(R.id.recycler_dinoUrl).performClick()
        assertEquals("https://example.org/rex", shadowOf(map).nextStartedActivity.dataString)

        map.menu(R.id.action_map_showdinos)
        waitUntil("the dino list again") { latestDialog()?.findViewById<RecyclerView>(R.id.dialogRecyclerView) != null }
        val again = latestDialog()!!.findViewById<RecyclerView>(R.id.dialogRecyclerView)
        idle()
        (0 until again.childCount).map { again.getChildAt(it) }.first { it.findViewById<TextView>(R.id.recycler_dinoName).text == "Raptor" }.performClick()
        // Choosing Raptor draws both raptor rows and nothing else.
        waitUntil("only the raptors") { map.markerTags() == raptors.toSet() }
    }

    @Test
    fun showDinosWithNoneInstalledOrNoConnectionSaysSo() {
        val map = open()
        latestDialog()?.dismiss()
        map.menu(R.id.action_map_showdinos)
        // With no dinosdb rows and a network, the item toasts that the database is empty.
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "The dino database is empty!" }

        // With no active network the connection snackbar shows instead, even though the database
        // is still empty, so the network check comes first.
        shadowOf(map.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        map.menu(R.id.action_map_showdinos)
        waitUntil("the snackbar") { map.screenTexts().contains("There is not internet connection to load Dino locations!") }
    }

    @Test
    fun installMarkersReplacesTheOnlineAndDinoMarkersOfThisMap() {
        // Rows of every location on this map, plus an online row on another map.
        offMain {
            dao().insert(marker(ark_theisland, name = "Old online"))
            dao().insert(marker(ark_theisland, location = "dinosdb", name = "Old dino"))
            dao().insert(marker(ark_theisland, location = "user", name = "Mine"))
            dao().insert(marker(ark_thecenter, name = "Other map"))
        }
        val map = open()
        latestDialog()?.dismiss()
        map.menu(R.id.action_map_installmarkers)
        latestDialog()!!.let { assertEquals("INSTALL MARKERS OF $ark_theisland", it.titleText()); it.press(map.getString(android.R.string.yes)) }
        waitUntil("the import") { ShadowToast.getTextOfLatestToast() == "Installation successful!" }
        assertTrue(map.screenTexts().contains(map.getString(R.string.snackbar_installation_finish)))
        // After the install, onlinedb holds the three imported markers, dinosdb is empty, the user
        // marker stays, and the other map is untouched.
        val island = offMain { listOf("onlinedb", "dinosdb", "user").map { loc -> dao().getAllMapMarkersByLocation(ark_theisland, loc).map { it.mark_name }.sorted() } }
        assertEquals(listOf(listOf("Artifact of the Hunter", "Cave Entrance", "Obelisk Blue"), emptyList(), listOf("Mine")), island)
        assertEquals(listOf("Other map"), offMain { dao().getAllMapMarkersByLocation(ark_thecenter, "onlinedb") }.map { it.mark_name })
    }

    @Test
    fun wikiAndSettingsOpenTheirPages() {
        val map = open()
        map.menu(R.id.action_map_loadwiki)
        // The wiki item opens this map's page.
        assertEquals("https://ark.gamepedia.com/The_Island", shadowOf(map).nextStartedActivity.dataString)
        map.menu(R.id.action_map_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(map).nextStartedActivity.component!!.className)
    }

    @Test
    fun shareUserMarkersWritesTheCsvAndSharesIt() {
        // Granted up front, so sharing writes the file instead of asking for access.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        offMain {
            dao().insert(marker(ark_theisland, location = "user", name = "Mine", icon = "home", lon = 12.5f, lat = 30f))
            // This online row must not appear in the CSV.
            dao().insert(marker(ark_theisland, name = "Online"))
        }
        val map = open()
        latestDialog()?.dismiss()
        map.menu(R.id.action_map_shareusermarkers)
        waitUntil("the share dialog") { latestDialog()?.titleText() == "SHARE MARKERS" }
        // The file sits in the public Downloads folder under a fixed sub path.
        val file = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "GARROZO/DINOTOOLS/share/csv_markers_share.csv")
        // A header, then one row for the user marker only; floats print as 12.5 and 30.0.
        assertEquals(listOf(
            "map_name,map_location,map_path,mark_name,mark_info,mark_lon,mark_lat,mark_icon,mark_url,mark_info1",
            "$ark_theisland,user,,Mine,info,12.5,30.0,home,,"), file.readLines())
        latestDialog()!!.press("SHARE")
        // SHARE starts a chooser that wraps an ACTION_SEND whose stream is that file's path.
        val chooser = shadowOf(map).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(file.path, send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.path)
    }

    @Test
    fun shareWithoutThePermissionAsksAndExplainsOnceRefused() {
        val map = open()
        latestDialog()?.dismiss()
        map.menu(R.id.action_map_shareusermarkers)
        // Without the permission, the first press requests WRITE_EXTERNAL_STORAGE and nothing
        // else.
        waitUntil("the permission request") { shadowOf(map).lastRequestedPermission != null }
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(map).lastRequestedPermission.requestedPermissions.toList())

        // Once a rationale is due, the second press shows the explanation dialog instead of
        // requesting again.
        shadowOf(map.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        map.menu(R.id.action_map_shareusermarkers)
        waitUntil("the explanation") { latestDialog()?.titleText() == "STORAGE PERMISSION" }
        // The snackbar text is on screen together with the dialog.
        assertTrue(map.screenTexts().contains("If you want save this file, you need activate the storage access permission."))
    }

    @Test
    fun tilesComeFromTheDetailLevelUrlsThroughPicasso() {
        val requests = Collections.synchronizedList(mutableListOf<String>())
        // One blank 256 by 256 JPEG is served for every path.
        val tile = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", it)
        }.toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            requests.add(ex.requestURI.path)
            ex.sendResponseHeaders(200, tile.size.toLong())
            ex.responseBody.use { it.write(tile) }
        }
        server.start()
        // mUrlTile is a mutable field on an enum entry shared by all tests, so it is saved here
        // and restored in finally.
        val original = ARK_MAPS.MAP_THEISLAND.mUrlTile
        try {
            ARK_MAPS.MAP_THEISLAND.mUrlTile = "http://127.0.0.1:${server.address.port}/island/"
            val map = open()
            latestDialog()?.dismiss()
            val tiles = map.tileView.getChildAt(1) as ViewGroup
            // At scale 1, tiles come from level 1000 and are named column_row, from the scroll
            // offset divided by the 256-pixel tile size.
            val first = "/island/1000/${map.tileView.scrollX / 256}_${map.tileView.scrollY / 256}.jpg"
            waitUntil("the first tile requested and a tile shown") { first in requests && tiles.childCount > 0 }
            // Every request must follow the same level and tile pattern.
            assertTrue(requests.toString(), requests.all { Regex("/island/1000/\\d+_\\d+\\.jpg").matches(it) })

            // Halving the scale switches requests to the 500 detail level.
            map.tileView.scale = 0.5f
            waitUntil("the half-scale tiles") { requests.any { it.startsWith("/island/500/") } }
        } finally {
            ARK_MAPS.MAP_THEISLAND.mUrlTile = original
            server.stop(0)
        }
        // Confirms that the restore brought back urlpath_theisland.
        assertEquals(urlpath_theisland, ARK_MAPS.MAP_THEISLAND.mUrlTile)
    }
}
