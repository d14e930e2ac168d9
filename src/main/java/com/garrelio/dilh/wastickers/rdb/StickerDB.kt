/*
 * Room database over StickerArray rows, built lazily once and shared; callers reach its data only
 * through StickerDao.
 */
package com.garrelio.dilh.wastickers.rdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garrelio.dilh.wastickers.Model.StickerArray

@Database(entities = [StickerArray::class], version = 3)
abstract class StickerDB : RoomDatabase() {
    abstract fun stickerDao(): StickerDao


    companion object {

        private val DATABASE_NAME = "DilStickerDB"

        private var mInstance: StickerDB? = null
        /**
         * Synchronized so concurrent first calls build just one instance.
         */
        @Synchronized
        fun getDatabaseInstance(context: Context): StickerDB {
            if (mInstance == null) {

                // Main-thread queries are allowed, and a version bump without migration recreates
                // tables, discarding stored stickers.
                mInstance = Room.databaseBuilder(
                    context.applicationContext,
                    StickerDB::class.java,
                    DATABASE_NAME
                )
                    .allowMainThreadQueries().fallbackToDestructiveMigration().build()


            }
            return mInstance!!
        }
    }
}
