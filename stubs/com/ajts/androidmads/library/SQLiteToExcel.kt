// Stand-in for SQLiteToExcel (com.ajts.androidmads.library, not served): writes one table of the
// app's database to an .xls file with Apache POI, off the main thread, and reports to the listener
// on the main thread.
package com.ajts.androidmads.library

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import java.io.File
import java.io.FileOutputStream

class SQLiteToExcel(private val context: Context, private val dbName: String, private val exportPath: String) {

    interface ExportListener {
        fun onStart()
        fun onCompleted(filePath: String)
        fun onError(e: Exception)
    }

    fun exportSingleTable(table: String, fileName: String, listener: ExportListener) {
        val main = Handler(Looper.getMainLooper())
        listener.onStart()
        Thread {
            try {
                val file = File(exportPath + fileName)
                writeTable(table, file)
                main.post { listener.onCompleted(file.absolutePath) }
            } catch (e: Exception) {
                main.post { listener.onError(e) }
            }
        }.start()
    }

    private fun writeTable(table: String, file: File) {
        val db = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).path, null, SQLiteDatabase.OPEN_READONLY)
        HSSFWorkbook().use { workbook ->
            val sheet = workbook.createSheet(table)
            db.query(table, null, null, null, null, null, null).use { cursor ->
                val header = sheet.createRow(0)
                cursor.columnNames.forEachIndexed { i, name -> header.createCell(i).setCellValue(name) }
                while (cursor.moveToNext()) {
                    val row = sheet.createRow(cursor.position + 1)
                    for (i in 0 until cursor.columnCount) row.createCell(i).setCellValue(cursor.getString(i))
                }
            }
            db.close()
            FileOutputStream(file).use { workbook.write(it) }
        }
    }
}
