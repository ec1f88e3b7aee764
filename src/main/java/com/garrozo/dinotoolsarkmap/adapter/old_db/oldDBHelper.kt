/*
 * Moves personal markers from an older database table into the current map repository.
 * install_oldDB checks on a background thread whether the old table has any row, then on the UI
 * thread either shows a toast or calls installFromOldVersion. That method asks the user to
 * confirm, reads the rows in the background, keeps only the personal ones, and converts their icon
 * names with drawEquiv. Back on the UI thread it passes the list to the repository and deletes the
 * database file named MiBD_pos.
 */
package com.garrozo.dinotoolsarkmap.adapter.old_db

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity
import com.garrozo.dinotoolsarkmap.adapter.maps.MapRepository
import com.garrozo.dinotoolsarkmap.helper.extfun.location_user
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.db.select

/**
 * The activity is the context for the database helper, toasts and dialogs, and supplies the
 * application for the repository.
 */
class oldDBHelper(var a: Activity) {

    //Install the old version database values
    fun install_oldDB(){

        val db = MyDatabaseOpenHelper.getInstance(this.a)
        // Written only in the background block and read in uiThread, which runs after that block
        // has finished.
        var exist:Boolean = false
        doAsync {
            db.use {
                try {
                    // Any exception while querying or reading is printed and leaves exist false,
                    // so the user sees the not-found toast.
                    val oldNote = this.select("rust_pos")
                    oldNote.exec {
                        if (moveToFirst()){
                            // A single row is enough to set exist to true.
                            do{ exist = true
                            } while (moveToNext())
                        }
                    }
                }
                catch (e: Exception)
                {e.printStackTrace()}
            }
            uiThread {
                if (exist) {
                    installFromOldVersion()
                } else {
                    var toast = Toast.makeText(a, "An earlier version of the database was not found.", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }

    }

    //Alert message to recover the old data DB: "rust_pos" of version 2.0
    internal fun installFromOldVersion(){

        // Filled on the background thread and read only in the uiThread block that follows the
        // finished query.
        var markerList = mutableListOf<MapEntity>()
        a.alert() {

            message("Do you want recover the old markers (app version: 2.0)?")
            positiveButton(android.R.string.yes) {

                val mRepository = MapRepository(a.application)
                val db = MyDatabaseOpenHelper.getInstance(a)
                doAsync {
                    db.use {
                        val oldNote = this.select("rust_pos")
                        oldNote.exec {
                            if (moveToFirst()) {
                                do {
                                    // Columns are read by position, so the old table's column
                                    // order must match; columns 0 and 3 are not read.
                                    val map = getString(1)
                                    val type = getString(2)
                                    val markname = getString(4)
                                    val markinfo = getString(5)
                                    val x = getString(6)
                                    val y = getString(7)
                                    val draw = getString(8)
                                    val url = getString(9)
                                    val info1 = getString(10)
                                    Log.i("old_db", map+" -> ("+type+") "+markname+" [$x / $y]")
                                    // Only rows with an empty type count as personal markers; all
                                    // other rows are logged and skipped.
                                    if (type == "") { //If its personal marker
                                        var m: MapEntity = MapEntity(map, location_user,
                                            "", markname, markinfo,
                                            x.toFloat(), y.toFloat(), drawEquiv(draw), url, info1)
                                        markerList.add(m)
                                    }
                                } while (moveToNext())
                            }
                        }
                    }
                    uiThread {
                        // The old database is deleted whether or not any marker was found.
                        if (markerList.size > 0) { mRepository.insertDialog(markerList, a) }
                        try { a.deleteDatabase("MiBD_pos") } catch (e: Exception) { e.printStackTrace()
                        }
                    }
                }
            }
            negativeButton(android.R.string.no) {
                it.dismiss() }
        }.show()
    }

    //Method to convert values of draw icons name from old version to current
    internal fun drawEquiv(icon: String):String{

        // Names not listed pass through unchanged, for example "cave_s" becomes "cave_sea" while
        // "home" stays "home".
        var s = icon
        when(icon) {
            "cave_s" -> s = "cave_sea"
            "satelite"-> s = "building"
            "cave_t" -> s = "cave_land"
            "sphere" -> s = "creme"
            "home_red" -> s = "enemy_home"
            "dota2_r_yellow" -> s = "yellow"
            "dota2_r_green" -> s = "green"
            "dota2_r_violet" -> s = "violet"
            "dota2_r_brown" -> s = "brown"
            "dota2_r_blue" -> s = "cyan"
            "grey" -> s = "gray"
            "dota2_x_blue" -> s = "blue_x"
            "dota2_x_rosa" -> s = "pink_x"
            "dota2_x_brown" -> s = "brown_x"
            "dota2_x_green1" -> s = "green_x"
            "dota2_x_green2" -> s = "green_ligth_x"
            "rust" -> s = "radiation"
            "dsl" -> s = "loot_sea"
        }
        return s
    }
}
