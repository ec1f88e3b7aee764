/*
 * Wraps a Context for two lookups. isOnline is true only when an active network exists and reports
 * that it is connected. loadAssetString reads a whole asset as text and returns an empty string
 * for a null or empty name.
 */
package com.garrozo.lilihelperlib.helper

import android.content.Context
import android.net.ConnectivityManager

class LHelper(val c: Context){

    fun isOnline(): Boolean {
        val connectivityManager = c.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return (networkInfo != null && networkInfo.isConnected)
    }

    fun loadAssetString(assetFile: String?): String{
        return if(!assetFile.isNullOrEmpty()){
            c.assets.open(assetFile).bufferedReader().use { it.readText() }
        }else{
            ""
        }
    }
}
