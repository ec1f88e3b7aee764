/*
 * Shows a list of MapEntity items in a RecyclerView. Each row loads the entity's mark_icon into an
 * image, or a fallback drawable when mark_icon is empty, shows map_name, and passes taps to the
 * listener. setNewItems swaps the whole list and redraws every row.
 */
package com.garrozo.dinotoolsarkmap.adapter.maps

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.helper.extfun.loadGlideView
import com.garrozo.lilibrary.inflate
import kotlinx.android.synthetic.main.recycler_list_maps.view.*

class MapsAdapter(var maps: List<MapEntity>, private val listener: RecyclerMapsListener) : RecyclerView.Adapter<MapsAdapter.ViewHolder>() {

    // Inflates the item layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent.inflate(R.layout.recycler_list_maps))

    // Binds each item with ViewHolder

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(maps[position], listener)
    }

    // Gets the number of items

    override fun getItemCount(): Int = maps.size

    // Replaces the list reference without copying it, and notifyDataSetChanged makes every visible
    // row rebind because no per-item diff is computed.
    fun setNewItems(new_articles: List<MapEntity>) {
        maps = new_articles
        notifyDataSetChanged()
    }

    // Holds the view with the item

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Binds an item to its ViewHolder

        fun bind(map: MapEntity, listener: RecyclerMapsListener) = with(itemView) {
            // Both branches load an image, so every bind sets one: the entity's mark_icon, or a
            // bundled not-found drawable when mark_icon is empty.
            if (map.mark_icon.isNotEmpty())
                recycler_mapImg.loadGlideView(itemView,map.mark_icon)
            else if (map.mark_icon.isEmpty())
                recycler_mapImg.loadGlideView(itemView, R.drawable.icon_imgnotfound)

            recycler_mapName.text = map.map_name


            setOnClickListener {
                // adapterPosition is read when the tap happens, so it gives the row's current
                // place and can be NO_POSITION (-1) while the row is being removed.
                listener.onClick(map,adapterPosition)
            }
        }
    }
}
