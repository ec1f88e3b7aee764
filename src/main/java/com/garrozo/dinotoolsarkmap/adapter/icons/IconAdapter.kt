/*
 * Fills a spinner with IconEntity rows that show a name and a drawable. Each inflated row keeps a
 * RowHolder in its tag, so recycled rows skip the lookups. getCount and getItem read icons, while
 * getView reads iconList, which starts as the same list. Each time the chosen row is drawn, the
 * listener is told again.
 */
package com.garrozo.dinotoolsarkmap.adapter.icons

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.garrozo.dinotoolsarkmap.R

class IconAdapter(
    var a: Activity,
    var icons: List<IconEntity>,
    private val listener: RecyclerIconListener
) : BaseAdapter() {

    private var iconList: List<IconEntity> = icons
    private val mInflator: LayoutInflater = LayoutInflater.from(a)

    override fun getItem(position: Int): IconEntity {
        return icons[position]
    }

    /**
     * The id is simply the position, so ids change if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row: View
        val holder: RowHolder
        if (convertView == null) {
            // Inflating with attachToRoot false uses the parent's layout params but leaves adding
            // the row to the spinner.
            row = mInflator.inflate(R.layout.itemadapter_spinner_icons, parent, false)
            holder = RowHolder(row)
            row.tag = holder
        } else {
            row = convertView
            // The cast holds only because every row created above stores a RowHolder as its tag.
            holder = convertView.tag as RowHolder
        }

        val iconName = iconList[position].iconName
        val iconDrawable = iconList[position].iconDrawable

        holder.iconName.text = iconName
        // iconDrawable is a drawable resource id, not a bitmap.
        holder.icon.setImageResource(iconDrawable)
        // Rows are also drawn for measuring and for the open list, so only the row that the
        // spinner holds as chosen is reported.
        if ((parent as? AdapterView<*>)?.selectedItemPosition == position) listener.onClick(iconList[position], position)

        return row
    }

    override fun getCount(): Int {
        return icons.size
    }
}
