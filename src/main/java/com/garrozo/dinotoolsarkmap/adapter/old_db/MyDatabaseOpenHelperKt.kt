/*
 * Exposes the shared helper as a database property on any Context.
 */
@file:JvmName("MyDatabaseOpenHelperKt")

package com.garrozo.dinotoolsarkmap.adapter.old_db

import android.content.Context

val Context.database: MyDatabaseOpenHelper
    get() = MyDatabaseOpenHelper.getInstance(this)
