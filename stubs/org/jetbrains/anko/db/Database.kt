// Stand-in for Anko's SQLite helpers (org.jetbrains.anko.db, not served): the open helper with
// use {}, createTable/dropTable with their column types, and select(...).exec {}.
package org.jetbrains.anko.db

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class ManagedSQLiteOpenHelper(
    ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory? = null, version: Int = 1
) : SQLiteOpenHelper(ctx, name, factory, version) {

    /**
     * Closes the database after every call, whereas Anko counts nested uses and closes only when
     * the last one ends.
     */
    @Synchronized
    fun <T> use(f: SQLiteDatabase.() -> T): T {
        try {
            return writableDatabase.f()
        } finally {
            close()
        }
    }
}

class SqlTypeModifier(val sql: String)

class SqlType(val sql: String) {
    operator fun plus(modifier: SqlTypeModifier) = SqlType("$sql ${modifier.sql}")
}

val INTEGER = SqlType("INTEGER")
val TEXT = SqlType("TEXT")
val PRIMARY_KEY = SqlTypeModifier("PRIMARY KEY")
val AUTOINCREMENT = SqlTypeModifier("AUTOINCREMENT")

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false, vararg columns: Pair<String, SqlType>) {
    val exists = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL(columns.joinToString(", ", "CREATE TABLE $exists`$tableName`(", ")") { "${it.first} ${it.second.sql}" })
}

fun SQLiteDatabase.dropTable(tableName: String, ifExists: Boolean = false) {
    execSQL("DROP TABLE ${if (ifExists) "IF EXISTS " else ""}`$tableName`")
}

class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {
    fun <T> exec(f: Cursor.() -> T): T = db.query(tableName, null, null, null, null, null, null).use { it.f() }
}

fun SQLiteDatabase.select(tableName: String) = SelectQueryBuilder(this, tableName)
