package com.garrozo.dinotoolsarkmap.adapter.icons

/**
 * Callback with the IconEntity drawn at that position.
 */
interface RecyclerIconListener {
    fun onClick(icon: IconEntity, position: Int)
}
