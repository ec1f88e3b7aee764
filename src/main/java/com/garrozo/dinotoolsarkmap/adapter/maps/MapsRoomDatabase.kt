/*
 * Room database holding the MapEntity table, reached through one lazily built process-wide
 * instance that hands out the MapDao.
 */
package com.garrozo.dinotoolsarkmap.adapter.maps

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [MapEntity::class], version = 1, exportSchema = false)

abstract class MapsRoomDatabase : RoomDatabase() {

    abstract fun mapDao(): MapDao

    companion object {

        /**
         * Volatile makes a finished instance visible to other threads for the check done before
         * taking the lock.
         */
        @Volatile
        private var INSTANCE: MapsRoomDatabase? = null

        fun getDatabase(context: Context): MapsRoomDatabase {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // The lock-free check returns quickly once the database is built, and the lock ensures
            // only one thread builds it.
            synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                // Building from applicationContext keeps the long-lived singleton from holding an
                // Activity.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    MapsRoomDatabase::class.java,
                    "maps_database"
                ).build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
