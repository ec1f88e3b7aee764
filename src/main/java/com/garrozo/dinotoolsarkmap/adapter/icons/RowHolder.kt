package com.garrozo.dinotoolsarkmap.adapter.icons

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garrozo.dinotoolsarkmap.R

/**
 * A null row, or a missing child view, fails the cast here when the holder is built.
 */
class RowHolder(row: View?) {
    val icon: ImageView = row?.findViewById<ImageView>(R.id.item_spinner_icon) as ImageView
    val iconName: TextView = row?.findViewById<TextView>(R.id.item_spinner_iconname) as TextView
}
