package com.garrozo.dinotoolsarkmap.helper.tileview

import android.util.Log

/**
 * Converts between tile pixel positions and map coordinates per map. Each axis is linearly
 * interpolated between calibration points set every 10 coordinate units, from 0 to 100.
 */
class mPosition {
    /*** --------------------------------------------------------------------------------------
     * *
     * Helper to calculate the positions
     * @mapname    = Name of Map
     * @pixelPos = pixelPositions posX posY
     * return doublePositions LongX LatY
     */
    fun posToDouble(mapname: String, pixelPos: pixelPositions): doublePositions {
        val locs = mapLocs(mapname)
        return loadMapPixToDouble(pixelPos,locs.posLonX,locs.posLatY)
    }

    /**
     * The calibration grid of the map named mapname, found by the constant name it shares with
     * ARK_MAPS. Unknown names use The Island table.
     */
    private fun mapLocs(mapname: String): ARK_MAPS_LOCS =
        ARK_MAPS.values().firstOrNull { it.mName == mapname }?.let { ARK_MAPS_LOCS.valueOf(it.name) }
            ?: ARK_MAPS_LOCS.MAP_THEISLAND

    /*** --------------------------------------------------------------------------------------
     * *
     * create coords for tileServer
     * @pixelPos = pixelPositions posX posY
     * return doublePositions LongX LatY
     * @x = Position list Longitude X
     * @y = Position list Latitude  Y
     */
    fun loadMapPixToDouble(pixelPos:pixelPositions, x:dPositionLonX, y:dPositionLatY): doublePositions {
        val pixelPosX = pixelPos.lonX
        val pixelPosY = pixelPos.latY

        val lonXList = listPostionsLonXF(x)
        val latYList = listPostionsLatYF(y)

        // The bounds are two neighbouring points: p0 and p10 for a pixel at or before p0, p90 and
        // p100 for one beyond p100, whose value is then extrapolated.
        val d_lon_x_max = getMaxXLonD_pX(pixelPosX,lonXList.drop(1)) ?: lonXList.last()
        val d_lon_x_min = getMinXLonD_pX(pixelPosX,lonXList.dropLast(1)) ?: lonXList.first()
        val d_lon_x_2nd = finalValLonXToDouble2nd(pixelPosX,d_lon_x_max,d_lon_x_min)

        val d_lat_y_max = getMaxYLatD_pY(pixelPosY,latYList.drop(1)) ?: latYList.last()
        val d_lat_y_min = getMinYLatD_pY(pixelPosY,latYList.dropLast(1)) ?: latYList.first()
        val d_lat_y_2nd = finalValLatYToDouble2nd(pixelPosY,d_lat_y_max,d_lat_y_min)
        Log.i("d_lon_x_2nd", "${d_lon_x_2nd.lon} - ${d_lon_x_2nd.x}")
        Log.i("d_lat_y_2nd", "${d_lat_y_2nd.lat} - ${d_lat_y_2nd.y}")
        return doublePositions(d_lon_x_2nd.lon,d_lat_y_2nd.lat)
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for 2nd calculation Pixel pos X to double
     * @valFloat  The pos X of chosen position (longitude X)
     * @maxVal The max possible val to where it goes
     * @minVal , the min Value from where it start (prev val)
     */
    fun finalValLonXToDouble2nd(valFloat:Float,maxVal:dpLonX, minVal:dpLonX): dpLonX {

        // This can't be zero, because max and min are two neighbouring calibration points.
        val virtualPosXLonP = maxVal.x - minVal.x
        val virtualPosXLonD = maxVal.lon - minVal.lon

        val virtualPosX = valFloat - minVal.x
        // Example: min (lon 10, x 100), max (lon 20, x 300), pixel 200. The span is 200, so the
        // percent is 50, the offset is 50 * 10 / 100 = 5, and the result is lon 15.
        val virtualPosXPercent = (virtualPosX * 100) / virtualPosXLonP
        val virtualPosXLon = virtualPosXPercent  * virtualPosXLonD / 100
        val virtualPosLon = minVal.lon + virtualPosXLon

        return dpLonX(virtualPosLon,valFloat)
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for 2nd calculation Pixel pos Y to double
     * @valFloat  The pos Y of chosen position (Latitude Y)
     * @maxVal The max possible val to where it goes
     * @minVal , the min Value from where it start (prev val)
     */
    fun finalValLatYToDouble2nd(valFloat:Float, maxVal:dpLatY, minVal:dpLatY): dpLatY {

        val virtualPosYLatP = maxVal.y - minVal.y
        val virtualPosYLatD = maxVal.lat - minVal.lat

        Log.i("pixelPosYLat", "$valFloat |(${minVal.y}/${maxVal.y}) $virtualPosYLatP | $virtualPosYLatD")

        val virtualPosY = valFloat - minVal.y
        // Same scheme as the X axis: percent of the pixel span, applied to the latitude span and
        // added to min.lat.
        val virtualPosYPercent = (virtualPosY * 100) / virtualPosYLatP

        val virtualPosYLat = virtualPosYPercent * virtualPosYLatD / 100
        val virtualPosLat = minVal.lat + virtualPosYLat

        Log.i("virtualPosYLat", "$virtualPosY | $virtualPosYPercent | $virtualPosYLat | $virtualPosLat")
        return dpLatY(virtualPosLat,valFloat)
    }


    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for calculate get next pos to max value
     * @valFloat  The pos X of chosen position (longitude X)
     * @list Get the List of positions
     */
    fun getMaxXLonD_pX(valFloat:Float,list:List<dpLonX>):dpLonX?{
        // A miss returns null. The first entry with x at or above the value wins, which assumes
        // the list is ascending in x.
        for (p1 in list){
            if (p1.x >= valFloat){
                return p1
            }
        }
        return null
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for calculate get previous pos to min value
     * @valFloat  The pos X of chosen position (longitude X)
     * @list Get the List of positions
     */
    fun getMinXLonD_pX(valFloat:Float, list:List<dpLonX>):dpLonX?{
        // Walking the reversed list returns the last entry with x strictly below the value, i.e.
        // the nearest lower neighbour in an ascending list.
        for (p1 in list.reversed()){
            if (p1.x < valFloat){
                return p1
            }
        }
        return null
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for calculate get next pos to max value
     * @valFloat  The pos Y of chosen position (Latitude Y)
     * @list Get the List of positions
     */
    fun getMaxYLatD_pY(valFloat:Float, list:List<dpLatY>):dpLatY?{
        // Same rule as getMaxXLonD_pX, on y. Returns null when no y is greater or equal.
        for (p1 in list){
            if (p1.y >= valFloat){
                return p1
            }
        }
        return null
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for calculate get previous pos to min value
     * @valFloat  The pos Y of chosen position (Latitude Y)
     * @list Get the List of positions
     */
    fun getMinYLatD_pY(valFloat:Float, list:List<dpLatY>):dpLatY?{
        // Same rule as getMinXLonD_pX, on y. Returns null when no y is smaller.
        for (p1 in list.reversed()){
            if (p1.y < valFloat){
                return p1
            }
        }
        return null
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * Helper to calculate the positions
     * @mapname    = Name of Map
     * @doublePos = doublePositions posXLong posYLati
     * return pixelPositions posX posY
     */
    fun posToPixel(mapname: String, doublePos: doublePositions ): pixelPositions {
        val locs = mapLocs(mapname)
        return loadMapDoubleToPixel(doublePos,locs.posLonX,locs.posLatY)
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * create coords for tileServer
     * @doublePos = doublePositions posXLong posYLati
     * return pixelPositions posX posY
     * @x = Position list Longitude X
     * @y = Position list Latitude  Y
     */
    fun loadMapDoubleToPixel(doublePos:doublePositions, x:dPositionLonX, y:dPositionLatY ): pixelPositions {
        // The coordinate is narrowed to Float before searching and interpolating, so the Double
        // precision beyond Float is lost.
        val getDoublePosX = doublePos.lonX.toFloat()
        val getDoublePosY = doublePos.latY.toFloat()

        val lonXList = listPostionsLonXF(x)
        val latYList = listPostionsLatYF(y)

        // As in loadMapPixToDouble: 0 and below use the 0 to 10 step, above 100 the 90 to 100 one.
        val d_lon_x_max = getMaxXLonD_dX(getDoublePosX,lonXList.drop(1)) ?: lonXList.last()
        val d_lon_x_min = getMinXLonD_dX(getDoublePosX,lonXList.dropLast(1)) ?: lonXList.first()
        val d_lon_x_2nd = finalValLonXToPixel2nd(getDoublePosX,d_lon_x_max,d_lon_x_min)

        val d_lat_y_max = getMaxYLatD_dY(getDoublePosY,latYList.drop(1)) ?: latYList.last()
        val d_lat_y_min = getMinYLatD_dY(getDoublePosY,latYList.dropLast(1)) ?: latYList.first()
        val d_lat_y_2nd = finalValLatYToPixel2nd(getDoublePosY,d_lat_y_max,d_lat_y_min)

        return pixelPositions(d_lon_x_2nd.x, d_lat_y_2nd.y)
    }


    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for 2nd calculation double pos X to Pixel
     * @valFloat  The pos X of chosen position (longitude X)
     * @maxVal The max possible val to where it goes
     * @minVal , the min Value from where it start (prev val)
     */
    fun finalValLonXToPixel2nd(valFloat:Float,maxVal:dpLonX, minVal:dpLonX): dpLonX {

        val virtualPosXP = maxVal.x - minVal.x
        val virtualPosXD = (maxVal.lon - minVal.lon).toFloat()

        // Example: min (lon 10, x 100), max (lon 20, x 300), coordinate 15. The percent is 5 * 100
        // / 10 = 50, the offset is 50 * 200 / 100 = 100, and the pixel is 200.
        val virtualPosXPer = ((valFloat - minVal.lon.toFloat()) * 100 / virtualPosXD )
        val virtualPosX = virtualPosXPer * virtualPosXP / 100
        val virtualPosXTot = minVal.x + virtualPosX

        // Only x is read by loadMapDoubleToPixel; the lon passed back is the input value.
        return dpLonX(valFloat.toDouble(),virtualPosXTot)
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for 2nd calculation double pos Y to Pixel
     * @valFloat  The pos Y of chosen position (Latitude Y)
     * @maxVal The max possible val to where it goes
     * @minVal , the min Value from where it start (prev val)
     */
    fun finalValLatYToPixel2nd(valFloat:Float,maxVal:dpLatY, minVal:dpLatY): dpLatY {

        val virtualPosYP = maxVal.y - minVal.y
        val virtualPosYD = maxVal.lat - minVal.lat

        // virtualPosYD is a Double, so this arithmetic runs in Double and the sum is narrowed with
        // toFloat() on return.
        val virtualPosYPer = ((valFloat - minVal.lat.toFloat()) * 100 / virtualPosYD )
        val virtualPosY = virtualPosYPer * virtualPosYP / 100
        val virtualPosYTot = minVal.y + virtualPosY

        return dpLatY(valFloat.toDouble(),virtualPosYTot.toFloat())
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for calculate get next pos to max value
     * @valFloat  The pos X of chosen position (longitude X)
     * @list Get the List of positions
     */
    fun getMaxXLonD_dX(valFloat:Float,list:List<dpLonX>):dpLonX?{
        for (p1 in list){
            // These _dX/_dY searches compare the coordinate field, unlike the _pX/_pY ones, which
            // compare pixels. Coordinates ascend 0 to 100 by construction.
            if (p1.lon >= valFloat){
                return p1
            }
        }
        return null
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for calculate get previous pos to min value
     * @valFloat  The pos X of chosen position (longitude X)
     * @list Get the List of positions
     */
    fun getMinXLonD_dX(valFloat:Float, list:List<dpLonX>):dpLonX?{
        for (p1 in list.reversed()){
            // Strict comparison, so a coordinate equal to a calibration value takes the next lower
            // entry.
            if (p1.lon < valFloat){
                return p1
            }
        }
        return null
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for calculate get next pos to max value
     * @valFloat  The pos Y of chosen position (Latitude Y)
     * @list Get the List of positions
     */
    fun getMaxYLatD_dY(valFloat:Float, list:List<dpLatY>):dpLatY?{
        for (p1 in list){
            // Returns null when the latitude is above 100.
            if (p1.lat >= valFloat){
                return p1
            }
        }
        return null
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * Helper for calculate get previous pos to min value
     * @valFloat  The pos Y of chosen position (Latitude Y)
     * @list Get the List of positions
     */
    fun getMinYLatD_dY(valFloat:Float, list:List<dpLatY>):dpLatY?{
        for (p1 in list.reversed()){
            // Returns null when the latitude is at or below 0.
            if (p1.lat < valFloat){
                return p1
            }
        }
        return null
    }


    /*** --------------------------------------------------------------------------------------
     * *
     * HelperFunction to create List Longitude X positions
     * @x dPositionLonX
     * return List<dpLonX> Longitude X
     */
    fun listPostionsLonXF(x: dPositionLonX): List<dpLonX> {
        // The order is significant. The search helpers take the first or last match, so entries
        // must ascend. Pixel values p0..p100 must ascend too for the pixel-to-coordinate direction
        // to work.
        return listOf(
            dpLonX(0.0, x.p0),
            dpLonX(10.0, x.p10),
            dpLonX(20.0, x.p20),
            dpLonX(30.0, x.p30),
            dpLonX(40.0, x.p40),
            dpLonX(50.0, x.p50),
            dpLonX(60.0, x.p60),
            dpLonX(70.0, x.p70),
            dpLonX(80.0, x.p80),
            dpLonX(90.0, x.p90),
            dpLonX(100.0, x.p100)
        )
    }

    /*** --------------------------------------------------------------------------------------
     * *
     * HelperFunction to create List Latitude Y positions
     * @y dPositionLatY
     * return List<dpLatY> Latitude Y
     */
    fun listPostionsLatYF(y: dPositionLatY): List<dpLatY> {
        // Same ordering rule as the X list: latitude 0 to 100, with y values expected to rise
        // alongside.
        return listOf(
            dpLatY(0.0, y.p0),
            dpLatY(10.0, y.p10),
            dpLatY(20.0, y.p20),
            dpLatY(30.0, y.p30),
            dpLatY(40.0, y.p40),
            dpLatY(50.0, y.p50),
            dpLatY(60.0, y.p60),
            dpLatY(70.0, y.p70),
            dpLatY(80.0, y.p80),
            dpLatY(90.0, y.p90),
            dpLatY(100.0, y.p100)
        )
    }


}
