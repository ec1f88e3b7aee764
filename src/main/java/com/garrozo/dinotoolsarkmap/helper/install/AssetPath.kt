/*
 * A plain holder pairing a map name with its asset path.
 */
package com.garrozo.dinotoolsarkmap.helper.install

class AssetPath (var mapName:String, var assetPath:String)
