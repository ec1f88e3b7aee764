/*
 * Shared helpers for Robolectric tests that run main-looper work, wait for background threads,
 * read dialogs and visible text, and reset or seed app state. A test usually calls freshApp first.
 * It then seeds rows through dao() and marker and settings through setPref, and starts an
 * activity. Before reading screenTexts or latestDialog and pressing buttons, it calls settle or
 * waitUntil. Each waiting helper calls idle in its loop, so work posted to the main looper, such
 * as uiThread callbacks, runs while it waits.
 */
package com.garrozo.dinotoolsarkmap

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity
import com.garrozo.dinotoolsarkmap.adapter.maps.MapsRoomDatabase
import com.garrozo.dinotoolsarkmap.adapter.old_db.MyDatabaseOpenHelper
import com.garrozo.lilibrary.today
import kotlin.concurrent.thread
import org.jetbrains.anko.doAsync
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs what is queued on the main thread. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets background work (doAsync, AsyncTask, Room) finish and its results reach the main thread. */
fun settle(rounds: Int = 20) {
    // Each round runs queued main-thread work, then submits an empty doAsync task and blocks on
    // its Future. The doAsync executor runs one task at a time, so that returns only after every
    // earlier task has ended. Repeating lets work that hops between threads several times finish.
    repeat(rounds) {
        idle()
        Unit.doAsync { }.get()
        Thread.sleep(10)
    }
    idle()
}

/** Waits, running the main thread, until cond holds. */
fun waitUntil(what: String, cond: () -> Boolean) {
    // Gives up after ten seconds, when check throws an IllegalStateException naming what.
    val end = System.currentTimeMillis() + 10000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        idle()
        Thread.sleep(10)
    }
}

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/** The title of a showing dialog, android or androidx. */
fun Dialog.titleText(): String = when (this) {
    is AlertDialog -> shadowOf(this).title.toString()
    else -> findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() ?: ""
}

/** The dialog's positive, neutral and negative buttons that show, android or androidx. */
private fun Dialog.buttons(): List<Button> = listOf(-1, -3, -2).mapNotNull { which ->
    when (this) {
        is AlertDialog -> getButton(which)
        is androidx.appcompat.app.AlertDialog -> getButton(which)
        else -> null
    }?.takeIf { it.visibility == View.VISIBLE && it.text.isNotEmpty() }
}

/**
 * Buttons come in the order positive, neutral, negative (codes -1, -3, -2), leaving out hidden or
 * unlabelled ones; other dialog classes give none.
 */
fun Dialog.buttonTexts(): List<String> = buttons().map { it.text.toString() }

/** Presses the dialog button whose text is label. */
fun Dialog.press(label: String) {
    // Throws NoSuchElementException if no shown button has exactly that text; idle then runs what
    // the click posted.
    buttons().first { it.text.toString() == label }.performClick()
    idle()
}

/** The visible texts of a view tree, a RecyclerView's rows joined per row. */
fun View.visibleTexts(): List<String> {
    if (visibility != View.VISIBLE) return emptyList()
    // A RecyclerView gives one string per laid-out row, e.g. a row holding "Island" and "3" gives
    // "Island | 3"; other view groups are flattened.
    return when (this) {
        is RecyclerView -> (0 until childCount).map { getChildAt(it).visibleTexts().joinToString(" | ") }
        is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotBlank() })
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).visibleTexts() }
        else -> emptyList()
    }
}

fun Activity.screenTexts(): List<String> = window.decorView.visibleTexts()

val app: android.app.Application get() = RuntimeEnvironment.getApplication()

/** Runs f on a background thread (Room refuses the main thread) and returns its result. */
fun <T> offMain(f: () -> T): T {
    // Wrapping the call in a Result lets getOrThrow rethrow an exception from f on the caller's
    // thread instead of losing it with the worker; join orders the write before the read.
    var result: Result<T>? = null
    thread { result = runCatching(f) }.join()
    return result!!.getOrThrow()
}

/**
 * Each test starts as a fresh install: the database singletons, which outlive a test, are closed,
 * and the manifest's content provider is created, as Android does when the app starts.
 */
fun freshApp() {
    org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
    // Each field is read by reflection, closed through whichever of the two casts matches its
    // class, then set to null.
    for ((owner, field) in listOf(MapsRoomDatabase::class.java to "INSTANCE", MyDatabaseOpenHelper::class.java to "instance")) {
        val f = owner.getDeclaredField(field).apply { isAccessible = true }
        (f.get(null) as? MapsRoomDatabase)?.close()
        (f.get(null) as? MyDatabaseOpenHelper)?.close()
        f.set(null, null)
    }
}

fun dao() = MapsRoomDatabase.getDatabase(app).mapDao()

fun marker(map: String, location: String = "onlinedb", name: String = "Marker", icon: String = "beacon", lon: Float = 500f, lat: Float = 600f) =
    MapEntity(map, location, "", name, "info", lon, lat, icon, "", "")

fun Context.setPref(key: String, value: Any) {
    val edit = PreferenceManager.getDefaultSharedPreferences(this).edit()
    when (value) {
        is Boolean -> edit.putBoolean(key, value)
        else -> edit.putString(key, value.toString())
    }
    // commit writes synchronously, so the value is there at once; booleans stay booleans while
    // every other value is stored as its toString.
    edit.commit()
}

/** A returning user: cookies accepted and the consent form already asked today. */
fun acceptCookiesAndConsent() {
    app.setPref("aceptedCookies", true)
    app.setPref("consent_loaded_today", today)
}
