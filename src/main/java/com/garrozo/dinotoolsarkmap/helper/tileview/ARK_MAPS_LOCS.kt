/*
 * Holds one dPositionLonX and one dPositionLatY for each of the same 15 maps named in ARK_MAPS, in
 * the same order. Each is built from 11 ascending floats. Every row starts at 0.0 and ends at
 * 2000.0, and its middle steps stay roughly 190 to 212 apart.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

enum class ARK_MAPS_LOCS(var posLonX: dPositionLonX, var posLatY: dPositionLatY) {
    /**
     * The first step is wider than the middle ones in every row except the Caballus lat row; here
     * it is 225 on lon and 239 on lat.
     */
    MAP_THEISLAND(dPositionLonX(0.0f, 225.0f, 426.0f, 623.0f, 823.0f, 1018.0f, 1219.0f, 1415.0f, 1616.0f, 1812.0f, 2000.0f),
        dPositionLatY(0.0f, 239.0f, 429.0f, 625.0f, 817.0f, 1011.0f, 1202.0f, 1395.0f, 1588.0f, 1780.0f, 2000.0f)),
    /**
     * These values differ from MAP_THEISLAND by at most 3 units each.
     */
    MAP_THECENTER(dPositionLonX(0.0f, 224.0f, 423.0f, 621.0f, 824.0f, 1017.0f, 1220.0f, 1414.0f, 1617.0f, 1810.0f, 2000.0f),
        dPositionLatY(0.0f, 239.0f, 432.0f, 624.0f, 817.0f, 1009.0f, 1202.0f, 1395.0f, 1587.0f, 1780.0f, 2000.0f)),
    MAP_SCORCHEDEARTH(dPositionLonX(0.0f, 226.0f, 427.0f, 622.0f, 825.0f, 1017.0f, 1221.0f, 1415.0f, 1618.0f, 1812.0f, 2000.0f),
        dPositionLatY(0.0f, 235.0f, 430.0f, 624.0f, 817.0f, 1010.0f, 1204.0f, 1398.0f, 1593.0f, 1786.0f, 2000.0f)),
    MAP_RAGNAROK(dPositionLonX(0.0f, 228.0f, 428.0f, 623.0f, 825.0f, 1018.0f, 1219.0f, 1414.0f, 1616.0f, 1808.0f, 2000.0f),
        dPositionLatY(0.0f, 232.0f, 426.0f, 620.0f, 814.0f, 1008.0f, 1202.0f, 1396.0f, 1590.0f, 1784.0f, 2000.0f)),
    MAP_ABERRATION(dPositionLonX(0.0f, 229.0f, 429.0f, 624.0f, 825.0f, 1020.0f, 1220.0f, 1415.0f, 1617.0f, 1810.0f, 2000.0f),
        dPositionLatY(0.0f, 232.0f, 426.0f, 620.0f, 813.0f, 1007.0f, 1201.0f, 1397.0f, 1590.0f, 1785.0f, 2000.0f)),
    MAP_EXTINCTION(dPositionLonX(0.0f, 225.0f, 425.0f, 622.0f, 823.0f, 1017.0f, 1220.0f, 1413.0f, 1616.0f, 1808.0f, 2000.0f),
        dPositionLatY(0.0f, 229.0f, 423.0f, 617.0f, 811.0f, 1006.0f, 1199.0f, 1393.0f, 1588.0f, 1781.0f, 2000.0f)),
    MAP_VALGUERO(dPositionLonX(0.0f, 225.0f, 426.0f, 622.0f, 825.0f, 1018.0f, 1220.0f, 1415.0f, 1616.0f, 1811.0f, 2000.0f),
        dPositionLatY(0.0f, 239.0f, 432.0f, 625.0f, 817.0f, 1010.0f, 1203.0f, 1395.0f, 1587.0f, 1781.0f, 2000.0f)),
    MAP_SHIGOISLAND(dPositionLonX(0.0f, 227.0f, 428.0f, 623.0f, 825.0f, 1019.0f, 1220.0f, 1414.0f, 1615.0f, 1808.0f, 2000.0f),
        dPositionLatY(0.0f, 232.0f, 425.0f, 620.0f, 814.0f, 1008.0f, 1202.0f, 1396.0f, 1589.0f, 1784.0f, 2000.0f)),
    MAP_THECHASM(dPositionLonX(0.0f, 228.0f, 429.0f, 625.0f, 825.0f, 1019.0f, 1220.0f, 1415.0f, 1616.0f, 1810.0f, 2000.0f),
        dPositionLatY(0.0f, 232.0f, 427.0f, 620.0f, 814.0f, 1008.0f, 1202.0f, 1397.0f, 1590.0f, 1784.0f, 2000.0f)),
    MAP_VALHALLA(dPositionLonX(0.0f, 225.0f, 425.0f, 623.0f, 822.0f, 1020.0f, 1220.0f, 1418.0f, 1616.0f, 1815.0f, 2000.0f),
        dPositionLatY(0.0f, 231.0f, 424.0f, 618.0f, 812.0f, 1007.0f, 1203.0f, 1395.0f, 1589.0f, 1784.0f, 2000.0f)),
    /**
     * Both rows are identical to MAP_THEISLAND.
     */
    MAP_EBENUSASTRUM(dPositionLonX(0.0f, 225.0f, 426.0f, 623.0f, 823.0f, 1018.0f, 1219.0f, 1415.0f, 1616.0f, 1812.0f, 2000.0f),
        dPositionLatY(0.0f, 239.0f, 429.0f, 625.0f, 817.0f, 1011.0f, 1202.0f, 1395.0f, 1588.0f, 1780.0f, 2000.0f)),
    /**
     * This entry is the outlier: its lat row starts with a step of 190, and its lon row ends with
     * a step of only 111, from 1889 to 2000.
     */
    MAP_CABALLUS(dPositionLonX(0.0f, 236.0f, 445.0f, 649.0f, 861.0f, 1063.0f, 1273.0f, 1476.0f, 1687.0f, 1889.0f, 2000.0f),
        dPositionLatY(0.0f, 190.0f, 393.0f, 597.0f, 798.0f, 1002.0f, 1206.0f, 1407.0f, 1609.0f, 1813.0f, 2000.0f)),
    MAP_GENESIS_P1(dPositionLonX(0.0f, 225.0f, 426.0f, 623.0f, 823.0f, 1018.0f, 1219.0f, 1415.0f, 1616.0f, 1809.0f, 2000.0f),
        dPositionLatY(0.0f, 230.0f, 422.0f, 618.0f, 812.0f, 1005.0f, 1200.0f, 1395.0f, 1588.0f, 1782.0f, 2000.0f)),
    MAP_HOPE(dPositionLonX(0.0f, 231.0f, 427.0f, 626.0f, 823.0f, 1021.0f, 1220.0f, 1418.0f, 1616.0f, 1813.0f, 2000.0f),
        dPositionLatY(0.0f, 230.0f, 423.0f, 617.0f, 812.0f, 1006.0f, 1200.0f, 1395.0f, 1588.0f, 1783.0f, 2000.0f)),
    /**
     * Last entry. Its lat row differs from MAP_THECENTER only at 625 and 1588.
     */
    MAP_CRYSTAL_ISLES(dPositionLonX(0.0f, 225.0f, 427.0f, 621.0f, 824.0f, 1018.0f, 1219.0f, 1415.0f, 1616.0f, 1810.0f, 2000.0f),
        dPositionLatY(0.0f, 239.0f, 432.0f, 625.0f, 817.0f, 1009.0f, 1202.0f, 1395.0f, 1588.0f, 1780.0f, 2000.0f))
}
