/*
 * One Robolectric run that prints what the first screens show instead of asserting. It starts
 * StartActivity, answers up to two dialogs by button label, and clicks btnStart. It then builds
 * MainActivity from the intent that the click recorded.
 */
package com.garrozo.dinotoolsarkmap

import android.app.Activity
import android.widget.Button
import com.garrozo.dinotoolsarkmap.activities.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start under Robolectric: creates StartActivity, answers the first-run dialogs, presses
 * Start and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun launch() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().visible().get()
        settle()
        printDialog()
        // ?. skips the press when no dialog is up, so the run goes on if this first-run dialog
        // never appears.
        latestDialog()?.press("OK")
        printDialog()
        latestDialog()?.press("PERSONALIZED")
        settle()
        printScreen("START SCREEN", start)

        start.findViewById<Button>(R.id.btnStart).performClick()
        // nextStartedActivity only returns the intent the click recorded; Robolectric does not
        // start it, so the activity is built here by hand.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().visible().get()
        settle()
        printScreen("MAP LIST", main)
        printDialog()
    }

    private fun printScreen(name: String, activity: Activity) {
        println("== $name: ${activity.title}")
        activity.screenTexts().forEach { println("  $it") }
    }

    private fun printDialog() {
        // Returns at once when no dialog is showing, so a print with nothing open adds no output.
        val dialog = latestDialog() ?: return
        println("== DIALOG: ${dialog.titleText()}")
        dialog.window!!.decorView.visibleTexts().forEach { println("  $it") }
    }
}
