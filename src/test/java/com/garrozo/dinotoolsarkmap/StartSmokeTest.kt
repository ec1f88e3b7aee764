/*
 * Smoke tests under Robolectric: the start activity is built and its version label must match an
 * exact text, and AppLauncher().launch() passes if it returns without throwing.
 */
package com.garrozo.dinotoolsarkmap

import android.widget.TextView
import com.garrozo.dinotoolsarkmap.activities.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartSmokeTest {

    @Test
    fun startScreenShowsItsVersion() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals("Version 3.0.15", start.findViewById<TextView>(R.id.tvVersion).text.toString())
    }

    @Test
    fun launcherRuns() = AppLauncher().launch()
}
