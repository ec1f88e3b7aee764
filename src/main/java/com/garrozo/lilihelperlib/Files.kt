/*
 * Activity helpers that open image or video content in another app through ACTION_VIEW intents,
 * check or delete files by path, and turn a content Uri into a File. getFilePath tries several
 * path strings in turn, each wrapped by createFile, and returns the first that exists on disk.
 * getPathFromUri supplies its first candidate from the MediaStore DATA column.
 */
package com.garrozo.lilihelperlib

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.garrozo.lilibrary.toast
import java.io.File

fun Activity.openImageFile(path: String) {
    try {
        // Empty, missing or non-file paths skip the intent. Any exception from the launch, such as
        // no app handling the intent, lands in the catch below.
        if (fileExist(path)) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(Uri.parse(path), "image/*")
            startActivity(intent)
        } else {
            // A non-empty path that fails the existence check gets the corrupt-file message. Only
            // an empty path gets the missing-file message.
            if (path.isNotEmpty()) {
                toast(getString(R.string.toast_file_is_corrupt))
            } else {
                toast(getString(R.string.toast_file_dont_exist))
            }
        }
    } catch (e: Exception) {
        toast(getString(R.string.toast_file_dont_exist))
    }
}

/**
 * Nothing is checked or caught here, so a failed launch throws to the caller.
 */
fun Activity.openImageFile(path: Uri) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.setDataAndType(path, "image/*")
    startActivity(intent)
}

fun Activity.openVideoFile(path: Uri) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(path, "video/*")
    startActivity(intent)
}


/**
 * A null path gives false without touching the file system.
 */
fun fileExist(path: String?): Boolean {
    if (path == null) return false
    val file = File(path)
    Log.i("fileExist",file.toString()+ " -> "+file.absolutePath)
    return (file.exists())
}

/**
 * True only means the file existed at the check. The result of delete is not read.
 */
fun Activity.deleteFileIfExist(path: String):Boolean {
    val file = File(path)
    if (file.exists()) {
        file.delete()
        // Asks the media scanner to rescan the file's Uri so media listings can drop the removed
        // file.
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        return true
    }
    return false
}


//tries the path from the content resolver, then the uri itself, its path and its encoded path
fun Activity.getFilePath(uri: Uri? = null): File? {
    Log.i("URI","$uri - ${uri!!.path} - ${uri.encodedPath} - ${getPathFromUri(uri)}")

    // A null from the resolver becomes a null File and is skipped.
    var uriPath = getPathFromUri(uri)
    val file = createFile(uriPath)
    if (file!=null) {
        if (file.exists()) {
            return file
        }
    }

    uriPath=uri.toString()
    val file_uri = createFile(uriPath)
    if (file_uri!=null) {
        if (file_uri.exists()) {
            return file_uri
        }
    }

    // path is decoded while encodedPath keeps escapes, so "/a%20b.jpg" is tried here as "/a b.jpg"
    // and below as "/a%20b.jpg".
    uriPath=uri.path!!
    val file_path = createFile(uriPath)
    if (file_path!=null) {
        if (file_path.exists()) {
            return file_path
        }
    }

    uriPath=uri.encodedPath!!
    val file_encodedPath = createFile(uriPath)
    if (file_encodedPath!=null) {
        if (file_encodedPath.exists()) {
            return file_encodedPath
        }
    }

    // Reached when no candidate names an existing file.
    return null
}

/**
 * Wraps the path without checking that it exists.
 */
fun Activity.createFile(path:String?):File? {
    if (path!=null) {
        return File(path)
    }
    return null
}

/**
 * Returns the DATA column of the first row, or null when the query returns no cursor or no row.
 */
fun Activity.getPathFromUri(uri: Uri): String? {
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = contentResolver.query(uri, projection, null, null, null)
    // use closes the cursor on every path, a thrown one included.
    return if (cursor != null) cursor.use {
        // Throws when the cursor has no DATA column.
        val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        // moveToFirst is false on an empty cursor, so no rows gives a null path.
        val filePath = if (cursor.moveToFirst()) cursor.getString(column_index) else null
        Log.i("getPath", "path: $filePath")
        filePath
    } else null
}
