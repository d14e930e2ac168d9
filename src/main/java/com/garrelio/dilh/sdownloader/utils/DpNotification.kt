/*
 * Posts a low-importance download notification whose text and bar show the progress as a whole
 * percent. It always uses channel CHANNEL and id ID, so a later call replaces the earlier
 * notification instead of adding a second one.
 */
package com.garrelio.dilh.sdownloader.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/** Posts, or updates, the one download-progress notification. */
class DpNotification(private val context: Context, private val progress: Float) {
    fun setNotification() {
        val manager = context.getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW))
        // toInt truncates, so a progress of 42.9 reads 42% and fills 42 of 100. setOnlyAlertOnce
        // keeps updates posted under the same id from alerting again.
        val notification = Notification.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("Downloading")
            .setContentText("${progress.toInt()}%")
            .setProgress(100, progress.toInt(), false)
            .setOnlyAlertOnce(true)
            .build()
        manager.notify(ID, notification)
    }

    companion object {
        const val CHANNEL = "downloads"
        const val ID = 1
    }
}
