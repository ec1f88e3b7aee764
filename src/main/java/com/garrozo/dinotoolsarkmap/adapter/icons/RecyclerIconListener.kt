package com.garrozo.dinotoolsarkmap.adapter.icons

/**
 * Callback with the IconEntity chosen at that position.
 */
interface RecyclerIconListener {
    fun onClick(icon: IconEntity, position: Int)
}
