/*
 * Reads QR codes from picked images and builds a QR code of a map's user markers for a share
 * dialog. dialogShareUserMarkers loads the markers off the main thread and turns them into text
 * via csvHelperQRCODE. It prefixes qrcode_base and encodes a bitmap only when the text is short
 * enough. It then passes the bitmap and text to showDialogShareUserMarkers on the UI thread. For
 * reading, an Intent or Uri becomes a Bitmap, whose pixels ZXing decodes to text.
 */
package com.garrozo.dinotoolsarkmap.tools.qrcode

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.ContextThemeWrapper
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.adapter.maps.MapRepository
import com.garrozo.dinotoolsarkmap.helper.csv.csvHelperQRCODE
import com.garrozo.dinotoolsarkmap.helper.extfun.loadGlide

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class qrCodeHelper {

    @Throws(FileNotFoundException::class)
    fun getBitmapFromData(c: Context, data: Intent): Bitmap {
        // The Intent must carry a Uri, or the !! throws; use closes the input stream once decoding
        // finishes.
        val bitmap = c.contentResolver.openInputStream(data.data!!).use { BitmapFactory.decodeStream(it) }
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)

        return bitmap
    }

    @Throws(IOException::class)
    fun getBitmapFromUri(c: Context, uri: Uri): Bitmap {
        return MediaStore.Images.Media.getBitmap(c.contentResolver, uri)
    }

    @Throws(NotFoundException::class)
    fun readQRCodeFromPicture(bitmap: Bitmap): String {
        // Copies every pixel as an ARGB int, with a row stride equal to the width, so a 640x480
        // bitmap fills 307200 ints.
        val intArray = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        val source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))

        val reader = MultiFormatReader()
        // MultiFormatReader tries its supported formats and throws NotFoundException when none
        // matches; that exception reaches the caller.
        val result = reader.decode(binaryBitmap)

        return result.text
    }

    fun getBarcodeBitmap(text: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            Log.i("TEXT SIZE: ", text.length.toString())
            val barcodeEncoder = BarcodeEncoder()
            // Encodes at 1000x1000 pixels; any encoding error is logged, and null is returned.
            bitmap = barcodeEncoder.encodeBitmap(text, BarcodeFormat.QR_CODE, 1000, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun dialogShareUserMarkers(a: Activity, map: String) {
        val application: Application = a.application
        val mRepository = MapRepository(application)

        // The repository query and the encoding run in the background, and uiThread hands the
        // results back to the activity.
        doAsync {

            val markers = mRepository.getAllMarkersByLocationUser(map)

            val markers_csv = csvHelperQRCODE(a)
            val infoQR: String = markers_csv.saveJsonObjectMarkers(markers)

            var bitmap: Bitmap? = null

            val shareText = qrcode_base + infoQR

            Log.i("shareText", shareText.length.toString())

            //Max QRCODE length
            if (shareText.length < 2953) {
                // The check counts characters, not bytes, and uses a strict comparison, so at most
                // 2952 characters pass. For example, 3000 characters leave bitmap null for the
                // dialog.
                bitmap = getBarcodeBitmap(shareText)
            }

            uiThread {
                showDialogShareUserMarkers(a, bitmap, infoQR)
            }
        }
    }


    /**
     * Shows the QR image and the marker text in a dark-styled dialog, where SHARE and CLOSE each
     * dismiss it.
     */
    fun showDialogShareUserMarkers(a:Activity, bitmap: Bitmap?, info: String) {
        val builder = AlertDialog.Builder(ContextThemeWrapper(a,R.style.DialogDark001))
        val layoutInflater = a.layoutInflater
        val view = layoutInflater.inflate(R.layout.dialog_share_markers, null)
        val ivQRCode = view.findViewById<ImageView>(R.id.ivQRCode)
        val tvQRCodeInfo = view.findViewById<TextView>(R.id.tvQRCodeInfo)

        ivQRCode.loadGlide(a, bitmap)
        tvQRCodeInfo.setText(info)

        builder.setTitle("SAVE OR SHARE LOCATION")
        builder.setView(view)
            .setPositiveButton("SHARE") { d, _ ->
                d.dismiss()
            }
            .setNeutralButton("SAVE") { d, _ ->

            }
            .setNegativeButton("CLOSE") { d, _ ->
                d.dismiss()
            }

        val alertDialog = builder.create()
        alertDialog.show()
    }


    fun dialogShareThisMarker() {

    }
}
