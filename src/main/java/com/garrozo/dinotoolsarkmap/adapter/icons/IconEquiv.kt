/*
 * Pairs an icon name with an equivalent name, empty by default.
 */
package com.garrozo.dinotoolsarkmap.adapter.icons

class IconEquiv(
    var iconName: String,
    var equivName: String = ""
)
