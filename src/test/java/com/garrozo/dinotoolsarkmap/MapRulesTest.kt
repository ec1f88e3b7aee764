/*
 * Checks the rules beneath the map screen without opening it. These are converting game
 * coordinates to map pixels and back, and the marker list view model. Also covered are the icon
 * spinner, the callout layout, drawing only newly arrived live markers, the downloads offered per
 * map, a QR code round trip, the share dialog, and icon name conversion. Most pieces are built on
 * a bare Robolectric Activity, and one mPosition instance serves all the conversion tests.
 */
package com.garrozo.dinotoolsarkmap

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.garrozo.dinotoolsarkmap.adapter.icons.IconAdapter
import com.garrozo.dinotoolsarkmap.adapter.icons.IconEntity
import com.garrozo.dinotoolsarkmap.adapter.icons.RecyclerIconListener
import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity
import com.garrozo.dinotoolsarkmap.adapter.maps.MapListViewModel
import com.garrozo.dinotoolsarkmap.helper.csv.csvHelperQRCODE
import com.garrozo.dinotoolsarkmap.helper.dialog.DialogBasic
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_caballus
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_thecenter
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_theisland
import com.garrozo.dinotoolsarkmap.helper.extfun.ark_valhalla
import com.garrozo.dinotoolsarkmap.helper.extfun.urlname_dinos
import com.garrozo.dinotoolsarkmap.helper.extfun.urlname_exp
import com.garrozo.dinotoolsarkmap.helper.extfun.urlname_res
import com.garrozo.dinotoolsarkmap.helper.tileview.DOWNLOAD_ARK_MAPS
import com.garrozo.dinotoolsarkmap.helper.tileview.Icons
import com.garrozo.dinotoolsarkmap.helper.tileview.SampleCallout
import com.garrozo.dinotoolsarkmap.helper.tileview.doublePositions
import com.garrozo.dinotoolsarkmap.helper.tileview.loadMap
import com.garrozo.dinotoolsarkmap.helper.tileview.mPosition
import com.garrozo.dinotoolsarkmap.helper.tileview.mapsToDownload
import com.garrozo.dinotoolsarkmap.helper.tileview.markersUtils
import com.garrozo.dinotoolsarkmap.helper.tileview.pixelPositions
import com.garrozo.dinotoolsarkmap.helper.tileview.tileHelper
import com.garrozo.dinotoolsarkmap.tools.qrcode.qrCodeHelper
import com.garrozo.dinotoolsarkmap.tools.qrcode.qrcode_base
import com.qozix.tileview.TileView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapRulesTest {

    @Before
    fun setUp() = freshApp()

    private val position = mPosition()

    @Test
    fun coordinatesAndPixelsConvertBothWaysBetweenTheGridPoints() {
        // The Island: lon 50 -> x 1018, lon 60 -> x 1219; lat 50 -> y 1011, lat 60 -> y 1202.
        val pixel = position.posToPixel(ark_theisland, doublePositions(55.0, 55.0))
        // Conversion is linear between grid points. Lon 55 is halfway from 1018 to 1219, so 1018 +
        // 0.5 × 201 = 1118.5; lat 55 gives 1011 + 0.5 × 191 = 1106.5.
        assertEquals(1118.5f, pixel.lonX, 0.01f)
        assertEquals(1106.5f, pixel.latY, 0.01f)
        // Converting the pixel back must give 55 within 0.01, so both directions use the same grid
        // points.
        val back = position.posToDouble(ark_theisland, pixelPositions(pixel.lonX, pixel.latY))
        assertEquals(55.0, back.lonX, 0.01)
        assertEquals(55.0, back.latY, 0.01)
        // The Center has its own grid: lon 50 -> x 1017, 60 -> 1220.
        assertEquals(1118.5f, position.posToPixel("ARK: The Center", doublePositions(55.0, 55.0)).lonX, 0.01f)
        // Near the edges of the map.
        assertEquals(0.5, position.posToDouble(ark_theisland, pixelPositions(11.25f, 11.95f)).lonX, 0.01)
        // 1990.6 lies 178.6 into the last step, 1812 to 2000, which is 188 pixels for 10 units or
        // 18.8 per unit; 178.6 / 18.8 = 9.5, so lon 99.5.
        assertEquals(99.5, position.posToDouble(ark_theisland, pixelPositions(1990.6f, 1989f)).lonX, 0.01)
        // A value on a grid line lands on its own calibration point: lat 20 -> y 429, x 225 -> lon 10.
        assertEquals(429f, position.posToPixel(ark_theisland, doublePositions(55.0, 20.0)).latY, 0.01f)
        // x 225 is exactly the lon 10 grid point, so no interpolation is involved.
        assertEquals(10.0, position.posToDouble(ark_theisland, pixelPositions(225f, 500f)).lonX, 0.01)
        // Caballus's grid: lon 50 -> x 1063, 60 -> 1273; lat 50 -> y 1002, 60 -> 1206; and back.
        val caballus = position.posToPixel(ark_caballus, doublePositions(55.0, 55.0))
        // For ark_caballus, 1063 + 0.5 × 210 = 1168 and 1002 + 0.5 × 204 = 1104.
        assertEquals(1168f, caballus.lonX, 0.01f)
        assertEquals(1104f, caballus.latY, 0.01f)
        // The result of posToPixel goes straight back into posToDouble, so the two must agree
        // within 0.01.
        val caballusBack = position.posToDouble(ark_caballus, caballus)
        assertEquals(55.0, caballusBack.lonX, 0.01)
        assertEquals(55.0, caballusBack.latY, 0.01)
    }

    @Test
    fun pointsOnBothEdgesConvertAndOnesBeyondAreExtrapolated() {
        // The map edges, pixel 0 and 2000, convert exactly to 0 and 100 in both directions.
        assertEquals(100.0, position.posToDouble(ark_theisland, pixelPositions(2000f, 500f)).lonX, 0.01)
        assertEquals(2000f, position.posToPixel(ark_theisland, doublePositions(100.0, 50.0)).lonX, 0.01f)
        val corner = position.posToDouble(ark_theisland, pixelPositions(0f, 0f))
        assertEquals(0.0, corner.lonX, 0.01)
        assertEquals(0.0, corner.latY, 0.01)
        val origin = position.posToPixel(ark_theisland, doublePositions(0.0, 0.0))
        assertEquals(0f, origin.lonX, 0.01f)
        assertEquals(0f, origin.latY, 0.01f)
        // The Island's last step is x 1812 to 2000 for lon 90 to 100, its first 0 to 225 for 0 to 10.
        assertEquals(105.0, position.posToDouble(ark_theisland, pixelPositions(2094f, 500f)).lonX, 0.01)
        // Outside the grid, the end steps are extended. 2094 is 94 past 2000 at 18.8 per unit,
        // adding 5 for lon 105; lon -1 is one unit of the first step's 22.5 before 0, giving x
        // -22.5.
        assertEquals(-22.5f, position.posToPixel(ark_theisland, doublePositions(-1.0, 50.0)).lonX, 0.01f)
    }

    @Test
    fun beforeAnyFilterTheMapListsAllItsMarkers() {
        // One marker on each of two maps; only the ark_theisland one may come back.
        offMain { dao().insert(marker(ark_theisland, name = "Beacon")); dao().insert(marker(ark_thecenter, name = "Elsewhere")) }
        var names: List<String>? = null
        // observeForever needs no lifecycle owner; the list arrives asynchronously, so names stays
        // null until the first emission.
        MapListViewModel(app).getItemsList(ark_theisland).observeForever { list -> names = list.map { it.mark_name } }
        waitUntil("the markers") { names != null }
        assertEquals(listOf("Beacon"), names)
    }

    @Test
    fun theIconSpinnerReportsOnlyTheChosenIcon() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        val icons = Icons().icons
        val heard = mutableListOf<String>()
        val spinner = Spinner(activity)
        spinner.adapter = IconAdapter(activity, icons, object : RecyclerIconListener {
            override fun onClick(icon: IconEntity, position: Int) { heard.add(icon.markerName) }
        })
        // The selection is set before the spinner is laid out, and the set comparison requires
        // that no icon other than icons[3] was ever reported.
        spinner.setSelection(3)
        activity.setContentView(spinner, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        idle()
        assertEquals(setOf(icons[3].markerName), heard.toSet())
    }

    @Test
    fun theCalloutNubSitsBelowItsBox() {
        val callout = SampleCallout(Robolectric.buildActivity(Activity::class.java).setup().get())
        // UNSPECIFIED specs let the callout take its natural size, and layout then places the box
        // and the nub.
        callout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        callout.layout(0, 0, callout.measuredWidth, callout.measuredHeight)
        // Child 0 is the box and child 1 the nub; the nub's top has to meet the box's bottom
        // exactly.
        assertEquals(callout.getChildAt(0).bottom, callout.getChildAt(1).top)
    }

    @Test
    fun liveMarkersDrawOnlyTheOnesNotLoadedYet() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tileView = TileView(activity)
        val tHelp = tileHelper(tileView, activity)
        val utils = markersUtils(activity, tHelp, loadMap(ark_theisland)!!)
        // The entities differ only by id, which becomes the tag of each drawn view.
        fun entity(id: Long) = MapEntity(ark_theisland, mark_icon = "home").apply { this.id = id }
        val loaded = mutableListOf(entity(1))
        // Id 1 is already loaded and id 2 arrives twice, so only ids 2 and 3 should be drawn, each
        // once.
        val incoming = listOf(entity(1), entity(2), entity(2), entity(3))

        val result = utils.loadMarkerLive(incoming, loaded)
        idle()
        // The whole incoming list comes back unchanged, while loaded gains only the new ids, in
        // arrival order.
        assertEquals(incoming, result)
        assertEquals(listOf(1L, 2L, 3L), loaded.map { it.id })
        assertEquals(listOf(2L, 3L), tHelp.adapter.mapViews.map { it.tag })
        assertEquals(listOf(2L, 3L), (0 until tileView.childCount).mapNotNull { tileView.getChildAt(it).tag })
        // A null list draws nothing and returns an empty list.
        assertEquals(emptyList<MapEntity>(), utils.loadMarkerLive(null, loaded))
    }

    @Test
    fun aMapOffersOnlyTheDownloadsItHasInOneOrder() {
        val basic = DialogBasic(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Passes the download URLs of the enum entry; a map lacking one of them is offered fewer
        // downloads.
        fun of(map: DOWNLOAD_ARK_MAPS) = mapsToDownload(map.mapName, map.mUrlExp, map.mUrlRes, map.mUrlDinos)

        val island = of(DOWNLOAD_ARK_MAPS.MAP_THEISLAND)
        // The order is fixed as exp, res, dinos; listUrls gives the labels and listMapUrls the
        // matching URLs.
        assertEquals(listOf(urlname_exp, urlname_res, urlname_dinos), basic.listUrls(island).toList())
        assertEquals(listOf(island.mUrlExp, island.mUrlRes, island.mUrlDinos), basic.listMapUrls(island).map { it.mUrl })

        val valhalla = of(DOWNLOAD_ARK_MAPS.MAP_VALHALLA)
        // MAP_VALHALLA has only a resource URL, so exactly one label and one entry remain.
        assertEquals(listOf(urlname_res), basic.listUrls(valhalla).toList())
        with(basic.listMapUrls(valhalla).single()) {
            assertEquals(ark_valhalla, mapName)
            assertEquals(urlname_res, mUrlName)
            assertEquals("https://ark.gamepedia.com/Mod:Resource_Map_(Valhalla)", mUrl)
        }
        val shigo = of(DOWNLOAD_ARK_MAPS.MAP_SHIGOISLAND)
        // MAP_SHIGOISLAND has no dinos URL, so exp and res remain in the same order.
        assertEquals(listOf(urlname_exp, urlname_res), basic.listMapUrls(shigo).map { it.mUrlName })
    }

    @Test
    fun qrCodeCarriesTheMarkersJsonAndReadsBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // What dialogShareUserMarkers encodes for two user markers of one map.
        val markers = listOf(MapEntity(ark_theisland, "user", "", "Home", "base", 10f, 20f, "home", "", "1/2"),
            MapEntity(ark_theisland, "user", "", "Cave", "Metal and crystal by the cave entrance, raptors at night, bring a torch",
                1234.5f, 876.25f, "cave", "", "45.3/61.2"))
        // The long info text and fractional positions make the JSON large, to test a dense code.
        val json = csvHelperQRCODE(activity).saveJsonObjectMarkers(markers)
        assertTrue(json, json.contains("\"mark_name\":\"Home\"") && json.contains("\"mark_name\":\"Cave\""))
        val helper = qrCodeHelper()
        // qrcode_base prefixes the JSON; the code is drawn 1000 pixels wide, and reading it back
        // must give the exact string.
        val bitmap = helper.getBarcodeBitmap(qrcode_base + json)!!
        assertEquals(1000, bitmap.width)
        assertEquals(qrcode_base + json, helper.readQRCodeFromPicture(bitmap))
    }

    @Test
    fun shareDialogShowsTheUserMarkersOfTheMap() {
        // The one user marker on ark_theisland that the dialog has to list.
        offMain { dao().insert(marker(ark_theisland, location = "user", name = "Mine")) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        qrCodeHelper().dialogShareUserMarkers(activity, ark_theisland)
        waitUntil("the share dialog") { latestDialog()?.titleText() == "SAVE OR SHARE LOCATION" }
        val dialog = latestDialog()!!
        val info = dialog.findViewById<TextView>(R.id.tvQRCodeInfo).text.toString()
        // The info text starts with the markers JSON for this map and contains the stored marker's
        // name.
        assertTrue(info, info.startsWith("{\"markers\":[{\"map_name\":\"$ark_theisland\"") && info.contains("\"mark_name\":\"Mine\""))
        assertTrue(dialog.findViewById<ImageView>(R.id.ivQRCode) != null)
        assertEquals(listOf("SHARE", "SAVE", "CLOSE"), dialog.buttonTexts())
    }

    @Test
    fun iconNamesFromOtherSourcesConvertToTheAppsNames() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val old = com.garrozo.dinotoolsarkmap.adapter.old_db.oldDBHelper(activity)
        // drawEquiv turns other names into the app's own and leaves names already known, such as
        // cave_sea and home, unchanged.
        assertEquals(listOf("cave_sea", "green_ligth_x", "radiation", "cave_sea", "home"),
            listOf("cave_s", "dota2_x_green2", "rust", "cave_sea", "home").map { old.drawEquiv(it) })

        val install = com.garrozo.dinotoolsarkmap.helper.install.InstallMapInfo(activity)
        val equivalences = install.iconEquivList()
        // Matching ignores case, so "OBELISK RED" finds obelisk_red and "metal" finds
        // resource_metal.
        assertEquals("obelisk_red", install.equivIcon("OBELISK RED", equivalences))
        assertEquals("resource_metal", install.equivIcon("metal", equivalences))
        // A name with no equivalent comes back lowercased.
        assertEquals("strange rock", install.equivIcon("Strange Rock", equivalences))
    }
}
