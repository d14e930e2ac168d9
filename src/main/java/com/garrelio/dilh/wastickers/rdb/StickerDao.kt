/*
 * Room accessors that read, clear and overwrite the stored stickerArray text.
 */
package com.garrelio.dilh.wastickers.rdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrelio.dilh.wastickers.Model.StickerArray

@Dao
interface StickerDao {

    /**
     * Returns the first row's value, or null when the table is empty.
     */
    @Query("SELECT stickerArray FROM StickerArray")
    fun getAllStickersArray() : String?

    @Query("DELETE FROM StickerArray")
    fun deleteStickersArray()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStickersArrray(stickerArray: StickerArray)

}
