/*
 * Tracks a share download for a VideoFragment. Each progress event swaps the download and done
 * icons for the circular bar, writes the percentage on the UI thread, and updates a notification
 * about every 500 ms. Progress and both timers are Ref holders the caller also holds, so state
 * carries across events. Once the fragment is detached or its activity is finishing, every network
 * request is force-cancelled and the app's notifications are cleared.
 */
package com.garrelio.dilh.sdownloader.viewpager

import android.app.NotificationManager
import android.content.Context.NOTIFICATION_SERVICE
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

class ShareDownloadProgressCallback (
    private val fragment: VideoFragment,
    private val imgDw:ImageView,
    private val videoProg:CircleProgressBar,
    private val imgDone:ImageView,
    private val progress: Ref.ObjectRef<Float>,
    private val elapsedTime: Ref.LongRef,
    private val startTime: Ref.LongRef
): DownloadProgressListener {
    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        if (fragment.isAdded && !fragment.mActivity.isFinishing) {
            imgDw.visibility= View.GONE
            videoProg.visibility= View.VISIBLE
            imgDone.visibility = View.GONE
            fragment.requireActivity().runOnUiThread {
                // The percentage is computed in Long arithmetic and truncated, so 1 of 3 bytes
                // gives 33.0.
                progress.element = (bytesDownloaded * 100 / totalBytes).toFloat()
                videoProg.setText("${Math.round(progress.element)}")
                videoProg.setProgress(progress.element)
            }
            // Refresh the notification at most about every 500 ms
            if (elapsedTime.element > 500 ) {
                // Posted to the main looper, so the notification and the reset of both timers
                // happen on the main thread after this event returns.
                Handler(Looper.getMainLooper()).post {
                    DpNotification(fragment.mActivity, progress.element).setNotification()
                    startTime.element = System.currentTimeMillis()
                    elapsedTime.element = 0
                }
            } else {
                elapsedTime.element =
                    Date().time - startTime.element
            }
        } else {
            AndroidNetworking.forceCancelAll()
            (fragment.mActivity.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        }
    }
}
