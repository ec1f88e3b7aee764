/*
 * Robolectric checks of three helpers from the shared libraries. The first is the web view helper
 * on a link no installed app can open, and the second is getPathFromUri on a provider that has no
 * rows. The third is setGlideUrl actually sending a request for a web address. Each test starts
 * from freshApp and a plain visible Activity. The image test runs a local HTTP server on a free
 * port and answers 404, since only the arrival of the request matters.
 */
package com.garrozo.dinotoolsarkmap

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.webkit.WebView
import android.widget.ImageView
import com.garrozo.lilibrary.setGlideUrl
import com.garrozo.lilihelperlib.getPathFromUri
import com.garrozo.lilihelperlib.helper.webVHelper
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.util.Collections

/** A provider whose queries find no row. */
class EmptyProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * An empty MatrixCursor with the requested columns makes every query return zero rows, which
     * getPathFromUri has to turn into null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) = MatrixCursor(projection)
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class HelperLibraryTest {

    @Before
    fun setUp() = freshApp()

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().visible().get()

    @Test
    fun aLinkThatNoAppOpensSaysItIsNotAvailable() {
        val activity = activity()
        val web = WebView(activity)
        webVHelper(activity).loadUrlInWebView("https://www.dinotools.example/", web)
        // checkActivities(true) makes starting an activity throw when nothing resolves the intent,
        // so the custom scheme below has no handler.
        shadowOf(app).checkActivities(true)
        // True means the client handled the load itself, and a toast with msg_not_available is
        // expected instead of navigation.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "unknownapp://page"))
        assertEquals(activity.getString(R.string.msg_not_available), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aUriWithNoRowHasNoPath() {
        // Registered under the authority that the content Uri below uses, so the query reaches
        // EmptyProvider.
        Robolectric.setupContentProvider(EmptyProvider::class.java, "com.garrozo.empty")
        assertNull(activity().getPathFromUri(Uri.parse("content://com.garrozo.empty/images/1")))
    }

    @Test
    fun aWebImageAddressIsLoaded() {
        val requests = Collections.synchronizedList(mutableListOf<String>())
        // Port 0 lets the system pick a free port, which is read back from server.address when the
        // address is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            requests.add(ex.requestURI.path)
            ex.sendResponseHeaders(404, -1)
            ex.close()
        }
        server.start()
        try {
            val activity = activity()
            val image = ImageView(activity)
            // The image gets a window, and the looper is idled before the load starts.
            activity.setContentView(image)
            idle()
            image.setGlideUrl("http://127.0.0.1:${server.address.port}/dino.png", image)
            // The server records every path, so the wait passes as soon as the request for
            // /dino.png arrives, whatever the answer.
            waitUntil("the image request") { requests.contains("/dino.png") }
        } finally {
            // Stopped in finally, so a failed wait still frees the port before the next test.
            server.stop(0)
        }
    }
}
