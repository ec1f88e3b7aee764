package com.garrozo.dinotoolsarkmap.helper.tileview

/**
 * A touched point in unscaled map pixels, with the scale it was touched at.
 */
class tilePosition(var lonX: Float, var latY: Float, var scale: Float)
