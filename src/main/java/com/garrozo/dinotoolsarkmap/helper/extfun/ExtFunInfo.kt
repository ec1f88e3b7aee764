/*
 * Offers a two-option selector dialog for the ARK Genesis map; the tapped index opens the official
 * web page or a video in the browser.
 */
package com.garrozo.dinotoolsarkmap.helper.extfun

import android.app.Activity
import org.jetbrains.anko.browse
import org.jetbrains.anko.selector

/** DIALOG INFORMATION ABOUT GENESIS */
fun Activity.dialogGenesisMap(){
    val options = listOf("OFFICIAL WEB", "YOUTUBE VIDEO")
    // Index 0 and 1 follow the order of options, so both lists must be kept in the same order.
    selector("ARK: Genesis (INFO)", options) { _, i ->
        when (i){
            0 ->{
                browse("https://playark.com/genesis/")
            }
            1 ->{
                browse("https://youtu.be/Mgmk9MGoQtY")
            }
        }
    }
}
