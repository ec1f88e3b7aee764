/*
 * Each property searches the row view's own subtree on every read, so a binder repeats the lookup
 * per call, and a row without that id fails.
 */
package kotlinx.android.synthetic.main.recycler_list_maps.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garrozo.dinotoolsarkmap.R

/**
 * The views of layout recycler_list_maps inside a row, as the Kotlin Android Extensions would give them.
 */
val View.recycler_mapImg: ImageView get() = findViewById(R.id.recycler_mapImg)
val View.recycler_mapName: TextView get() = findViewById(R.id.recycler_mapName)
