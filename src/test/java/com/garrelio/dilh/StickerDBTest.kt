/*
 * Checks StickerDB through its DAO on the Robolectric application. getDatabaseInstance must return
 * the same instance twice, and a read on an empty table gives null. A second insert with id 1 must
 * replace the first, and delete must empty the table again.
 */
package com.garrelio.dilh

import com.garrelio.dilh.wastickers.Model.StickerArray
import com.garrelio.dilh.wastickers.rdb.StickerDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StickerDBTest {
    @Test
    fun storesReplacesReadsAndDeletesTheStickerJson() {
        val context = RuntimeEnvironment.getApplication()
        val db = StickerDB.getDatabaseInstance(context)
        assertSame(db, StickerDB.getDatabaseInstance(context))
        val dao = db.stickerDao()
        assertNull(dao.getAllStickersArray())
        dao.insertStickersArrray(StickerArray(1, """["a"]"""))
        // Same primary key 1, so the stored JSON must become ["b"] rather than gaining a second
        // row.
        dao.insertStickersArrray(StickerArray(1, """["b"]"""))
        assertEquals("""["b"]""", dao.getAllStickersArray())
        dao.deleteStickersArray()
        assertNull(dao.getAllStickersArray())
    }
}
