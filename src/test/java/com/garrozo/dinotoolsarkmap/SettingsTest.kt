/*
 * Drives SettingsActivity under Robolectric through its preference screens. It clicks preferences
 * by title or key, answers the dialogs they raise, and then checks titles, dialogs, toasts,
 * started intents, written files and the marker table. Each test begins in setUp, which runs
 * freshApp and acceptCookiesAndConsent and then builds a fresh activity, so the controller is the
 * only state the tests share. The settings and screen() lookups are read again on every use, so
 * they still work after controller.recreate() swaps in a new activity and fragment. Background
 * work is awaited with waitUntil on a toast or dialog, and marker rows are read and written
 * through offMain.
 */
package com.garrozo.dinotoolsarkmap

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.garrozo.dinotoolsarkmap.activities.SettingsActivity
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_thecenter
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_theisland
import com.garrozo.dinotoolsarkmap.helper.tileview.DOWNLOAD_ARK_MAPS
import com.garrozo.dinotoolsarkmap.helper.tileview.doublePositions
import com.garrozo.dinotoolsarkmap.helper.tileview.mPosition
import com.garrozo.lilibrary.today
import com.sun.net.httpserver.HttpServer
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.jetbrains.anko.doAsync

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var controller: ActivityController<SettingsActivity>
    /**
     * A getter rather than a stored value, so after controller.recreate() it returns the new
     * activity instance and not the destroyed one.
     */
    private val settings get() = controller.get()

    @Before
    fun setUp() {
        freshApp()
        acceptCookiesAndConsent()
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup().visible()
        settle()
    }

    /**
     * Looked up again on each call because navigation and recreation replace the fragment held in
     * R.id.settings; the cast fails the test if that container holds anything else.
     */
    private fun screen() = settings.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat

    private fun click(title: String) {
        val root = screen().preferenceScreen
        (0 until root.preferenceCount).map { root.getPreference(it) }.first { it.title == title }.performClick()
        // Commits the fragment replacement that the header click queued, so the next screen() call
        // sees the new sub-screen instead of the old one.
        settings.supportFragmentManager.executePendingTransactions()
        idle()
    }

    private fun clickKey(key: String) {
        // Finds the key anywhere in the current screen; the !! fails the test if the key is not on
        // the screen being shown.
        screen().findPreference<Preference>(key)!!.performClick()
        idle()
    }

    /**
     * Presses the button of the latest dialog that is labelled with the platform "yes" string, so
     * the label follows the test locale rather than a fixed literal.
     */
    private fun yes() = latestDialog()!!.press(settings.getString(android.R.string.yes))

    @Test
    fun headersOpenTheirScreensAndBackReturns() {
        val root = screen().preferenceScreen
        // The header screen lists exactly these four entries, in this order.
        assertEquals(listOf("Database", "Links", "Developer", "Info"), (0 until root.preferenceCount).map { root.getPreference(it).title.toString() })
        click("Developer")
        assertEquals("Developer", settings.title)
        assertTrue(screen() is SettingsActivity.DeveloperFragment)

        // Recreation must keep both the sub-screen and its title, not fall back to the headers.
        controller.recreate()
        idle()
        assertEquals("Developer", settings.title)
        assertTrue(screen() is SettingsActivity.DeveloperFragment)

        // Back pops the sub-screen, which restores the header fragment and the activity's own
        // title.
        settings.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(settings.getString(R.string.title_activity_settings), settings.title)
        assertTrue(screen() is SettingsActivity.HeaderFragment)
    }

    @Test
    fun databaseUpdateAndCleanInstallLeadToTheInstallDialog() {
        click("Database")
        clickKey("pref_database_update")
        assertEquals("UPDATE MARKERS", latestDialog()!!.titleText())
        // Confirming the update hands over to the install-map dialog instead of ending the flow.
        yes()
        assertEquals("INSTALL MAP", latestDialog()!!.titleText())

        // A user marker is added so the test shows that the clean install removes every location,
        // not only downloaded ones.
        offMain { dao().insert(marker(ark_theisland, location = "user")) }
        clickKey("pref_database_cleaninstall")
        assertEquals("CLEAN ALL MARKERS", latestDialog()!!.titleText())
        yes()
        waitUntil("the clean install") { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.toast_allmarkersdeleted) }
        // Zero rows means the clean install removed the user marker too, and afterwards it offers
        // the install dialog again.
        assertEquals(0L, offMain { dao().getLength() })
        assertEquals("INSTALL MAP", latestDialog()!!.titleText())
    }

    @Test
    fun cleanOnlineMarkersKeepsTheUserMarkers() {
        // Three markers come from different sources: one with no location given, one from dinosdb
        // and one from user. Only the user marker should survive the online clean.
        offMain {
            dao().insert(marker(ark_theisland, name = "Online"))
            dao().insert(marker(ark_thecenter, location = "dinosdb", name = "Dino"))
            dao().insert(marker(ark_theisland, location = "user", name = "Mine"))
        }
        click("Database")
        clickKey("pref_database_cleanonlinedb")
        yes()
        waitUntil("the clean") { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.toast_markersdeleted) }
        // The progress text is read after the toast, so it checks the last dialog that the clean
        // showed.
        assertEquals("Deleting markers...", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.liliDialogText).text.toString())
        assertEquals(listOf("Mine"), offMain { dao().getAll_markers() }.map { it.mark_name })
    }

    @Test
    fun deletesFinishAfterTheScreenIsRecreated() {
        offMain { dao().insert(marker(ark_theisland, name = "Online")); dao().insert(marker(ark_theisland, location = "user")) }
        fun recreateWhileDeleting(key: String, toast: String) {
            // The latch holds a background block open until the activity has been recreated and
            // only then releases it. The toast must still appear afterwards, which shows the
            // delete finishes without the destroyed screen.
            val gate = CountDownLatch(1)
            Unit.doAsync { gate.await() }
            clickKey(key)
            yes()
            controller.recreate()
            gate.countDown()
            waitUntil("the toast after recreation") { ShadowToast.getTextOfLatestToast() == toast }
        }
        click("Database")
        recreateWhileDeleting("pref_database_cleanonlinedb", settings.getString(R.string.toast_markersdeleted))
        // One row is left: the online clean removed the marker with no location and kept the user
        // marker.
        assertEquals(1L, offMain { dao().getLength() })
        // Delete-all lives on the Developer screen, so the test first backs out to the headers.
        settings.onBackPressedDispatcher.onBackPressed()
        idle()
        click("Developer")
        recreateWhileDeleting("pref_developer_delete_all", "All markers has been deleted!")
        assertEquals(0L, offMain { dao().getLength() })
    }

    @Test
    fun oldVersionInstallAndDuplicates() {
        click("Database")
        clickKey("pref_database_installfromoldversion")
        // When no earlier database is present, the install only reports that fact.
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "An earlier version of the database was not found." }
        clickKey("pref_database_cleanduplicates")
        assertEquals(settings.getString(R.string.toast_notimplemented), ShadowToast.getTextOfLatestToast())
    }

    private fun serve(page: String, block: (String) -> Unit) {
        // Port 0 lets the system pick a free port, which is read back through server.address.port
        // when the URL is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path returns the same page with status 200 and a length equal to its UTF-8 byte
        // count.
        server.createContext("/") { ex ->
            val body = page.toByteArray()
            ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            block("http://127.0.0.1:${server.address.port}/explorer")
        } finally {
            // Stopped in finally with no delay, so a failing block does not leave the port bound
            // for later tests.
            server.stop(0)
        }
    }

    @Test
    fun developerInstallMapsOnlineTurnsThePageTitlesIntoMarkers() {
        // Each title holds a name line, then "lat X, lon Y", then optionally a blank line and
        // extra info. The install must skip four of these entries: latitude 120, a title with no
        // name line, a missing comma between lat and lon, and a div outside map-container. That
        // leaves four markers.
        val page = """<html><body><div class="map-container">
            <div title="Blue Obelisk${"\n"}lat 50.2, lon 37.8${"\n"}"></div>
            <div title="Beacon${"\n"}lat 20.0, lon 30.0${"\n\n"}A supply drop"></div>
            <div title="Far away${"\n"}lat 120.0, lon 30.0${"\n"}"></div>
            <div title="lat 10.0, lon 10.0${"\n"}"></div>
            <div title="Plateau${"\n"}lat 30.0, lon 40.0${"\n"}"></div>
            <div title="No comma${"\n"}lat 30.0 lon 40.0${"\n"}"></div>
            <div title="Last line${"\n"}lat 40.0, lon 50.0"></div>
            </div><div title="Outside${"\n"}lat 20.0, lon 20.0${"\n"}"></div></body></html>"""
        // mUrlExp is mutable state on the enum entry, so it is saved here and restored in the
        // finally below for the other tests.
        val original = DOWNLOAD_ARK_MAPS.MAP_THEISLAND.mUrlExp
        serve(page) { url ->
            try {
                DOWNLOAD_ARK_MAPS.MAP_THEISLAND.mUrlExp = url
                click("Developer")
                clickKey("pref_developer_install_maps")
                val maps = latestDialog() as AlertDialog
                assertEquals("INSTALL DEVELOPER MAPS ONLINE", maps.titleText())
                assertEquals(15, maps.listView.adapter.count)
                // Item 0 of the map list opens the install dialog for ark_theisland, and item 0
                // there is the Map Explorer install.
                maps.listView.performItemClick(null, 0, 0)
                idle()
                val types = latestDialog() as AlertDialog
                assertEquals("INSTALL: $ark_theisland", types.titleText())
                assertEquals(listOf("Map Explorer", "Map Resources", "Map Dino Spawn"), (0 until types.listView.adapter.count).map { types.listView.adapter.getItem(it).toString() })
                types.listView.performItemClick(null, 0, 0)
                // The download is over once no dialog remains, so the wait watches for the dialog
                // to go away.
                waitUntil("the download") { latestDialog() == null }
            } finally {
                DOWNLOAD_ARK_MAPS.MAP_THEISLAND.mUrlExp = original
            }
        }
        settle()
        // Sorting by name keeps the checks independent of insertion order and puts Beacon first.
        val markers = offMain { dao().getAllMapMarkersByLocation(ark_theisland, "onlinedb") }.sortedBy { it.mark_name }
        assertEquals(listOf("Beacon", "Blue Obelisk", "Last line", "Plateau"), markers.map { it.mark_name })
        // Beacon is "lat 20.0, lon 30.0" and doublePositions takes lon first, so the expected
        // pixel comes from (30.0, 20.0). mark_info1 keeps the same pair as lon/lat with two
        // decimals, "30.00/20.00".
        val expected = mPosition().posToPixel(ark_theisland, doublePositions(30.0, 20.0))
        with(markers[0]) {
            // The icon is the lower-cased name, and the text after the blank line becomes
            // mark_info.
            assertEquals("beacon", mark_icon)
            assertEquals("A supply drop", mark_info)
            assertEquals("30.00/20.00", mark_info1)
            assertEquals(expected.lonX, mark_lon)
            assertEquals(expected.latY, mark_lat)
        }
        assertEquals("blue obelisk", markers[1].mark_icon)
    }

    @Test
    fun developerInstallDinosTakesTheCommonRegionsFirst() {
        click("Developer")
        clickKey("pref_developer_install_dinos")
        // Four dino markers are expected: three on ark_theisland and one on ark_thecenter.
        waitUntil("the dino markers") { offMain { dao().getLength() } == 4L }
        val dinos = offMain { dao().getAll_markers() }
        assertTrue(dinos.all { it.map_location == "dinosdb" })
        // mark_info carries the rarity word of each spawn entry.
        assertEquals(setOf("$ark_theisland Raptor COMMON", "$ark_theisland Rex UNCOMMON", "$ark_theisland Dodo RARE", "$ark_thecenter Dodo VERY COMMON"),
            dinos.map { "${it.map_name} ${it.mark_name} ${it.mark_info}" }.toSet())
        with(dinos.first { it.mark_name == "Raptor" }) {
            assertEquals("https://www.dinotools.example/dinos/raptor.png", mark_icon)
            assertEquals("https://www.dinotools.example/dinos/raptor", mark_url)
            // "from lat 20, lon 30 to lat 25, lon 35" is placed in its middle: lon 32.5, lat 22.5.
            val expected = mPosition().posToPixel(ark_theisland, doublePositions(32.5, 22.5))
            assertEquals(expected.lonX, mark_lon)
            assertEquals(expected.latY, mark_lat)
        }
        val loading = latestDialog()!!
        // Ten seconds of main-looper time must be enough for the loading dialog to close by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(!loading.isShowing)
    }

    @Test
    fun developerExportWritesTheMarkersTableToExcel() {
        // Granting the permission first lets the export write at once instead of asking, which the
        // next test covers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        offMain { dao().insert(marker(ark_theisland, location = "user", name = "Mine")) }
        click("Developer")
        clickKey("pref_developer_export_maps")
        waitUntil("the export") { ShadowToast.getTextOfLatestToast()?.startsWith("Save into:") == true }
        // The toast carries the full path after "Save into:", and that file must lie in
        // Downloads/GARROZO/DINOTOOLS/database.
        val path = ShadowToast.getTextOfLatestToast().removePrefix("Save into:").trim()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GARROZO/DINOTOOLS/database")
        assertEquals(folder.path, File(path).parent)
        // The name must be markers_ followed by one four-digit group and five two-digit groups,
        // joined by underscores, then .xls.
        assertTrue(path, Regex("markers_\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}\\.xls").matches(File(path).name))
        HSSFWorkbook(File(path).inputStream()).use { book ->
            val sheet = book.getSheet("maps")
            // Row 0 is the header, with map_name in column 1; row 1 is the single marker, with its
            // name in column 4.
            assertEquals("map_name", sheet.getRow(0).getCell(1).stringCellValue)
            assertEquals("Mine", sheet.getRow(1).getCell(4).stringCellValue)
        }
    }

    @Test
    fun developerExportWithoutThePermissionAsks() {
        click("Developer")
        clickKey("pref_developer_export_maps")
        // Without the permission, the export requests exactly one permission,
        // WRITE_EXTERNAL_STORAGE.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(settings).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun developerDeleteAllAndIconFix() {
        offMain { dao().insert(marker(ark_theisland, location = "user")) }
        click("Developer")
        clickKey("pref_developer_iconfix")
        // Icon fix runs without showing any dialog.
        assertEquals(null, latestDialog())
        clickKey("pref_developer_delete_all")
        assertEquals("DELETE MARKERS", latestDialog()!!.titleText())
        yes()
        waitUntil("the delete") { ShadowToast.getTextOfLatestToast() == "All markers has been deleted!" }
        assertEquals(0L, offMain { dao().getLength() })
    }

    @Test
    fun infoConsentRateLicensesAboutAndContact() {
        click("Info")
        clickKey("pref_admob_consent")
        waitUntil("the consent form") { latestDialog()?.titleText() == "ADS CONSENT" }
        // Answering NON-PERSONALIZED stores that status and today's value under
        // consent_loaded_last and consent_loaded_today.
        latestDialog()!!.press("NON-PERSONALIZED")
        val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("NON_PERSONALIZED", prefs.getString("consent_loaded_last", null))
        assertEquals(today, prefs.getString("consent_loaded_today", null))

        clickKey("key_info_rate")
        // Rate opens the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.garrozo.dinotoolsarkmap", shadowOf(settings).nextStartedActivity.dataString)

        clickKey("key_info_licenses")
        val licenses = latestDialog()!!
        assertEquals("LICENSES", licenses.titleText())
        // The whole licenses asset must appear as one of the dialog's visible texts.
        assertTrue(licenses.window!!.decorView.visibleTexts().contains(app.assets.open("txt/licenses.txt").bufferedReader().readText()))

        clickKey("key_info_about")
        with(shadowOf(settings).nextStartedActivity) {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, action)
            // About opens the system app-details screen for this package.
            assertEquals("package:com.garrozo.dinotoolsarkmap", dataString)
        }

        clickKey("key_info_contact")
        with(shadowOf(settings).nextStartedActivity) {
            assertEquals(Intent.ACTION_SENDTO, action)
            // Contact starts a mail-to intent with a fixed recipient and subject.
            assertEquals(listOf("contact@dinotools.example"), getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
            assertEquals("DINOTOOLSMAP-SUGGESTION", getStringExtra(Intent.EXTRA_SUBJECT))
        }
    }

    @Test
    fun linksOpenTheirPages() {
        click("Links")
        assertEquals("Links", settings.title)
        val screen = screen().preferenceScreen
        // Each click starts one intent, which is read here in preference order, so every link is
        // paired with its URL.
        val urls = (0 until screen.preferenceCount).map { i ->
            screen.getPreference(i).performClick()
            shadowOf(settings).nextStartedActivity.dataString
        }
        assertEquals(listOf("https://www.dinotools.example/", "https://www.facebook.com/example-page/",
            "https://play.google.com/store/apps/details?id=com.garrozo.dinotoolsarkmap"), urls)
    }
}
