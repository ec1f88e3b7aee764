/*
 * Each property calls findViewById on every read, with no caching, and fails when the current
 * content view lacks that id.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.garrozo.dinotoolsarkmap.R

/**
 * The views of layout activity_main, as the Kotlin Android Extensions would give them.
 */
val Activity.mainRecyclerView: RecyclerView get() = findViewById(R.id.mainRecyclerView)
val Activity.layout_ad: LinearLayout get() = findViewById(R.id.layout_ad)
