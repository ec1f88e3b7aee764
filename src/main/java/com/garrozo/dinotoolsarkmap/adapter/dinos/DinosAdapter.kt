/*
 * Lists MapEntity markers in a RecyclerView. Each row shows the marker's icon through
 * loadGlideView, falling back to a not-found drawable, and shows the marker's name. A tap on the
 * row and a tap on its URL icon both go to the listener with the marker and its current position.
 * setNewItems swaps the whole list and redraws every row.
 */
package com.garrozo.dinotoolsarkmap.adapter.dinos

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity
import com.garrozo.dinotoolsarkmap.helper.extfun.loadGlideView
import com.garrozo.lilibrary.inflate

class DinosAdapter(
    var markers: List<MapEntity>,
    private val listener: RecyclerDinosListener
) : RecyclerView.Adapter<DinosAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.recycler_list_dino))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(marker: MapEntity, listener: RecyclerDinosListener) {
            itemView.findViewById<ImageView>(R.id.recycler_dinoImg).loadGlideView(
                itemView,
                marker.mark_icon,
                R.drawable.icon_dinonotfound
            )
            itemView.findViewById<TextView>(R.id.recycler_dinoName).text = marker.mark_name
            // adapterPosition is read when the tap happens, not when the row is bound. It gives
            // the row's current place, or RecyclerView.NO_POSITION while the row is being removed.
            itemView.setOnClickListener { listener.onClick(marker, adapterPosition) }
            itemView.findViewById<ImageView>(R.id.recycler_dinoUrl).setOnClickListener {
                listener.onClickUrl(
                    marker,
                    adapterPosition
                )
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position always lies below getItemCount(), so this index stays within markers.
        holder.bind(markers[position], listener)
    }

    override fun getItemCount(): Int {
        return markers.size
    }

    fun setNewItems(new_articles: List<MapEntity>) {
        // The given list is stored by reference. With no diff to compute, notifyDataSetChanged
        // rebinds every visible row.
        markers = new_articles
        notifyDataSetChanged()
    }
}
