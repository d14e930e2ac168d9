/*
 * Room row keyed by id that holds a sticker array as one string.
 */
package com.garrelio.dilh.wastickers.Model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class StickerArray(@PrimaryKey val id: Int, val stickerArray: String)
