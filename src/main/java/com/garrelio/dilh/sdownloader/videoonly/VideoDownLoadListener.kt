/*
 * Shows a download's progress for the video fragment in a circular progress bar and a
 * notification. Percent, elapsed time and start time sit in Ref holders shared with the caller, so
 * they persist between callbacks; a detached fragment or finishing activity cancels every network
 * request and notification instead.
 */
package com.garrelio.dilh.sdownloader.videoonly

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.interfaces.DownloadProgressListener
import com.garrelio.dilh.sdownloader.utils.DpNotification
import com.garrelio.dilh.sdownloader.view.CircleProgressBar
import java.util.Date
import kotlin.jvm.internal.Ref

internal class VideoDownLoadListener(private val fragment: VideoFragmentVideoOnly, private val imgDw: ImageView, private val videoProg: CircleProgressBar, private val imgDone: ImageView, private val progress: Ref.ObjectRef<Float>, private val elapsedTime: Ref.LongRef, private val startTime: Ref.LongRef) : DownloadProgressListener {
    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        if (fragment.isAdded && !fragment.mActivity.isFinishing) {
            imgDw.visibility = View.GONE
            videoProg.visibility = View.VISIBLE
            imgDone.visibility = View.GONE
            fragment.requireActivity().runOnUiThread {
                // Integer division runs before toFloat, so the percentage is whole: 1,536 of 2,048
                // bytes gives 153,600 / 2,048 = 75.
                progress.element = (bytesDownloaded * 100 / totalBytes).toFloat()
                videoProg.text = Math.round(progress.element).toString()
                videoProg.progress = progress.element
            }
            // The check reads the time stored by the previous callback: with start 1,000 ms, a
            // callback at 1,600 stores 600, and the next one posts the notification and resets
            // both values.
            if (elapsedTime.element > 500) {
                Handler(Looper.getMainLooper()).post {
                    DpNotification(fragment.mActivity, progress.element).setNotification()
                    startTime.element = System.currentTimeMillis()
                    // Reset
                    elapsedTime.element = 0
                }
            } else {
                elapsedTime.element = Date().time - startTime.element
            }
        } else {
            AndroidNetworking.forceCancelAll()
            (fragment.mActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        }
    }

}
