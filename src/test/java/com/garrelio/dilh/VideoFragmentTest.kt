/*
 * Runs each video-page behaviour on both VideoFragment and VideoFragmentVideoOnly, opened from a
 * link to a local HTTP server that serves a fixed 3000-byte body slowly. Settings are read when a
 * page is created, so each test saves them first and opens pages afterwards. Playback is checked
 * through the page's player and ads through the views they fill. Downloads are checked through the
 * progress ring, the notification manager and the bytes written, and share through the chooser the
 * activity started.
 */
package com.garrelio.dilh

import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.facebook.ads.MediaView
import com.garrelio.dilh.sdownloader.utils.DpNotification
import com.garrelio.dilh.sdownloader.view.CircleProgressBar
import com.garrelio.dilh.sdownloader.videoonly.VideoFragmentVideoOnly
import com.garrelio.dilh.sdownloader.viewpager.VideoFragment
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.InetSocketAddress

/** Each test runs on the video page (page 0) and on the video-only page (page 1). */
@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {
    /**
     * The index matches the pager page: 0 is VideoFragment and 1 is VideoFragmentVideoOnly.
     */
    private val pages = listOf(VideoFragment::class.java, VideoFragmentVideoOnly::class.java)

    private fun open(page: Int): VideoFragment {
        // launch makes the requested page current from the start; its class is checked against the
        // expected one.
        val fragment = launch(LINK, page).currentPage() as VideoFragment
        assertEquals(pages[page], fragment.javaClass)
        return fragment
    }

    /**
     * False both when no player exists yet and when one exists but has not started.
     */
    private fun VideoFragment.playing() = player?.isPlaying == true

    @Test
    fun autoplaysWhenSettingsAllowTapPlaysAndRotationPlaysAgain() {
        for (page in 0..1) {
            val fragment = open(page)
            // 300 ms of looper time lets the layout-triggered autoplay and the asynchronous
            // prepare finish.
            idle(300)
            assertTrue(fragment.playing())
            val first = fragment.player
            // A configuration change followed by a layout must start a new player, hence the
            // identity check against the first one.
            fragment.requireActivity().onConfigurationChanged(Configuration(fragment.resources.configuration))
            fragment.mView.requestLayout()
            idle(300)
            assertTrue(fragment.player !== first && fragment.playing())
        }
        // Each of these settings alone must stop autoplay, yet a tap on the surface must still
        // start playback.
        for (setting in listOf("autoplayVideos" to false, "openVideosOnSeparateScreen" to true)) {
            save(setting)
            for (page in 0..1) {
                val fragment = open(page)
                idle(300)
                assertNull(fragment.player)
                fragment.mView.findViewById<View>(R.id.video_surface).performClick()
                idle(300)
                assertTrue(fragment.playing())
            }
            // The defaults are restored before the next setting, so only one setting differs at a
            // time.
            save("autoplayVideos" to true, "openVideosOnSeparateScreen" to false)
        }
    }

    @Test
    fun rewardedAdIsShownBeforeTheVideoOrSkippedWhenItFailsToLoad() {
        // For each saved id the video must end up playing, whether the rewarded ad is shown or
        // skipped.
        for (id in listOf("rewarded-unit", "")) {
            save("radId" to id)
            for (page in 0..1) {
                val fragment = open(page)
                idle(300)
                // mRewardedAd is lateinit, so just reading it would throw if no rewarded ad had
                // been made.
                assertNotNull(fragment.mRewardedAd)
                assertTrue(fragment.playing())
            }
        }
    }

    @Test
    fun loadedNativeAdTakesTheVideosPlaceAndAFailedOneBringsTheVideoBack() {
        // A saved native id must hide the video, put the ad headline in the container and leave
        // the player unused.
        save("nadId" to "native-unit")
        for (page in 0..1) {
            val fragment = open(page)
            idle(300)
            assertTrue(fragment.showIt)
            assertEquals(View.GONE, fragment.videoRelative.visibility)
            assertEquals(View.VISIBLE, fragment.native_ad_containerG!!.visibility)
            assertEquals("Placeholder ad", fragment.native_ad_containerG!!.findViewById<TextView>(R.id.ad_headline).text)
            assertNull(fragment.player)
            // a rotation on an ad page plays nothing
            fragment.requireActivity().onConfigurationChanged(Configuration(fragment.resources.configuration))
            fragment.mView.requestLayout()
            idle(300)
            assertNull(fragment.player)
        }
        // This id is expected to fail, and the page must fall back to the video: both ad
        // containers gone, the video area shown and playing.
        save("nadId" to "")
        for (page in 0..1) {
            val fragment = open(page)
            idle(300)
            assertFalse(fragment.showIt)
            assertEquals(View.GONE, fragment.native_ad_containerG!!.visibility)
            assertEquals(View.GONE, fragment.nativeRelative!!.visibility)
            assertEquals(View.VISIBLE, fragment.videoRelative.visibility)
            assertTrue(fragment.playing())
        }
    }

    /**
     * Taps the given icon and waits for the done icon. It then checks that the ring ended at
     * "100", that exactly one notification exists and that the file holds BODY byte for byte.
     */
    private fun download(fragment: VideoFragment, button: Int) {
        val file = File(fragment.requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "clip.mp4")
        // Removing the file first keeps the previous page's download from passing the byte check.
        file.delete()
        fragment.mView.findViewById<View>(button).performClick()
        waitFor { fragment.mView.findViewById<View>(R.id.img_done).visibility == View.VISIBLE }
        assertEquals("100", fragment.mView.findViewById<CircleProgressBar>(R.id.videoProg).text)
        val manager = fragment.requireActivity().getSystemService(NotificationManager::class.java)
        assertEquals(1, shadowOf(manager).allNotifications.size)
        // Cleared so the count for the next page starts from zero.
        manager.cancelAll()
        assertArrayEquals(BODY, file.readBytes())
    }

    @Test
    fun downloadShowsProgressNotifiesAndEndsWithTheDoneIcon() {
        for (page in 0..1) download(open(page), R.id.img_download)
    }

    @Test
    fun shareDownloadsThenOpensTheShareSheetWithTheFile() {
        for (page in 0..1) {
            val fragment = open(page)
            download(fragment, R.id.img_share)
            val chooser = shadowOf(fragment.requireActivity()).nextStartedActivity
            // The chooser carries the send intent in EXTRA_INTENT.
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            // Expected: authority com.garrelio.dilh.provider and file name clip.mp4.
            assertEquals(Uri.parse("content://com.garrelio.dilh.provider/downloads/clip.mp4"), uri)
        }
    }

    @Test
    fun aPageThatIsGoneCancelsDownloadsAndNotifications() {
        // Eight runs: two pages by two icons, with the page either finishing along with its
        // activity or being removed from it.
        for (page in 0..1) for (button in listOf(R.id.img_download, R.id.img_share)) for (detach in listOf(false, true)) {
            val fragment = open(page)
            val activity = fragment.requireActivity()
            val manager = activity.getSystemService(NotificationManager::class.java)
            // The page is taken away before the server's 600 ms pause ends, so the download cannot
            // have finished by then.
            fragment.mView.findViewById<View>(button).performClick()
            // the activity finishes, or the page is taken off it
            if (detach) activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow() else activity.finish()
            // A notification posted after the page is gone must also be cleared, so one is posted
            // here on purpose.
            DpNotification(activity, 0f).setNotification()
            // The download is expected to end in the error path, whose log line is awaited before
            // the checks.
            waitFor { ShadowLog.getLogs().any { "download failed" in it.msg } }
            ShadowLog.clear()
            assertTrue(shadowOf(manager).allNotifications.isEmpty())
            // The done icon must stay hidden for a download that did not finish.
            assertEquals(View.GONE, fragment.mView.findViewById<View>(R.id.img_done).visibility)
        }
    }

    @Test
    fun mediaViewEventsAreLogged() {
        for (page in 0..1) {
            val mediaView = open(page).mView.findViewById<MediaView>(R.id.fb_media)
            // Calls the page's installed listener by hand, as a play event would.
            mediaView.listener.onPlay(mediaView)
            assertTrue(ShadowLog.getLogsForTag("FBN").any { it.msg == "MediaViewEvent: Play" })
            ShadowLog.clear()
        }
    }

    companion object {
        /**
         * Byte i holds i truncated to a byte, so index 300 holds 44. A wrong offset or a missing
         * part therefore changes the content.
         */
        private val BODY = ByteArray(3000) { it.toByte() }

        /** Serves BODY in three parts, the second 600 ms after the first, so that a notification is due. */
        private val LINK = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).run {
            // The full length is sent up front, so the client knows the total of 3000 bytes before
            // any part arrives.
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(200, BODY.size.toLong())
                exchange.responseBody.use { out ->
                    for (part in 0..2) {
                        out.write(BODY, part * 1000, 1000)
                        out.flush()
                        // The long first pause also gives the cancel test time to take the page
                        // away mid-download.
                        Thread.sleep(if (part == 0) 600 else 100)
                    }
                }
            }
            // Port 0 lets the system pick a free port, and the link is built from the bound port;
            // one server serves the whole class.
            start()
            "http://127.0.0.1:${address.port}/clip.mp4"
        }
    }
}
