/*
 * Shows download progress for a VideoFragment. Each event hides the download and done icons, shows
 * the circular bar and sets its percentage on the UI thread, and refreshes a progress notification
 * roughly every 500 ms. Progress, elapsed time and start time sit in Ref holders shared with the
 * caller. If the fragment is detached or its activity is finishing, it cancels all network
 * requests and the app's notifications instead.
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

class DownloadProgressCallback(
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
            imgDw.visibility=View.GONE
            videoProg.visibility= View.VISIBLE
            imgDone.visibility = View.GONE
            fragment.requireActivity().runOnUiThread {
                // Integer division truncates before the conversion, so 1023 of 1024 bytes gives
                // 99.0.
                progress.element = (bytesDownloaded * 100 / totalBytes).toFloat()
                videoProg.setText("${Math.round(progress.element)}")
                videoProg.setProgress(progress.element)
            }
            // Refresh the notification at most about every 500 ms
            if (elapsedTime.element > 500 ) {
                Handler(Looper.getMainLooper()).post {
                    DpNotification(fragment.mActivity, progress.element).setNotification()
                    startTime.element = System.currentTimeMillis()
                    elapsedTime.element = 0
                }
            } else {
                // Elapsed time grows only here. For example, start 1000 and now 1600 give 600, so
                // the next event posts a notification.
                elapsedTime.element =
                    Date().time - startTime.element
            }
        } else {
            AndroidNetworking.forceCancelAll()
            (fragment.mActivity.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        }
    }
}
