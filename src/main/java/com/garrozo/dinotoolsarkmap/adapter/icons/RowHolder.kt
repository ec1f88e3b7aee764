package com.garrozo.dinotoolsarkmap.adapter.icons

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garrozo.dinotoolsarkmap.R

/**
 * A null row, or a missing child view, throws here when the holder is built.
 */
class RowHolder(row: View?) {
    val icon: ImageView = row!!.findViewById(R.id.item_spinner_icon)
    val iconName: TextView = row!!.findViewById(R.id.item_spinner_iconname)
}
