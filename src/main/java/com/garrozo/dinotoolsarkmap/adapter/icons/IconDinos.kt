/*
 * Holds a dino name plus page and icon URLs, both empty by default.
 */
package com.garrozo.dinotoolsarkmap.adapter.icons

class IconDinos(
    var dinoName: String,
    var dinoUrl: String = "",
    var dinoIconUrl: String = ""
)
