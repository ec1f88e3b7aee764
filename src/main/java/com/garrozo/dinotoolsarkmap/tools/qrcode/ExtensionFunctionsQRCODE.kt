/*
 * Provides the prefix that marks shared marker text, and locates the CSV file used for sharing
 * markers.
 */
package com.garrozo.dinotoolsarkmap.tools.qrcode

import android.app.Activity
import android.os.Environment

import com.garrozo.lilibrary.liliFolder
import com.garrozo.lilibrary.storagePublic

import java.io.File

/**
 * Prepended to the marker text before it is encoded as a QR code.
 */
val qrcode_base = "dtmapqr:"

//-----------------------------------------------------------------------
fun Activity.fileShareDTOOLS() : File {
    // The file sits in a DINOTOOLS/share folder under the public Downloads directory.
    val dir = liliFolder(storagePublic(Environment.DIRECTORY_DOWNLOADS), "DINOTOOLS/share")
    return File(dir, "csv_markers_share.csv")
}
