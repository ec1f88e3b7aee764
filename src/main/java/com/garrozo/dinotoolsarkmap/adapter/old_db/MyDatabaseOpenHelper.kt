/*
 * SQLite helper on Anko's ManagedSQLiteOpenHelper for the database file MiBD_pos at version 1. It
 * creates one rust_pos table of text columns keyed by an autoincrement _id. One shared instance is
 * created lazily through getInstance.
 */
package com.garrozo.dinotoolsarkmap.adapter.old_db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.dropTable

class MyDatabaseOpenHelper private constructor(ctx: Context) : ManagedSQLiteOpenHelper(ctx,"MiBD_pos", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The true flag adds IF NOT EXISTS, so creation does not fail if the table already exists.
        db.createTable(
            "rust_pos",true,
            "_id" to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
            "name" to TEXT,
            "mappath" to TEXT,
            "samplepath" to TEXT,
            "markname" to TEXT,
            "markinfo" to TEXT,
            "lon" to TEXT,
            "lat" to TEXT,
            "dra" to TEXT,
            "url" to TEXT,
            "info1" to TEXT

        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.dropTable("rust_pos",true)
    }

    companion object{
        private var instance:MyDatabaseOpenHelper? = null
        /**
         * Synchronized makes the check-and-create step atomic, so callers on different threads get
         * the same instance, and applicationContext keeps it from holding an Activity.
         */
        @Synchronized
        fun getInstance(ctx:Context):MyDatabaseOpenHelper{
            if (instance==null) instance = MyDatabaseOpenHelper(ctx.applicationContext)
            return instance!!
        }
    }
}
