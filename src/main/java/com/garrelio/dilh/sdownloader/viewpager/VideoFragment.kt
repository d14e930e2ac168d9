/*
 * Builds a video page from fragment_video. With a saved native ad unit id it hides the video area,
 * shows the ad container and requests a Google native ad; otherwise it runs the autoplay action
 * once the surface is laid out. A tap on the surface goes through playVideo, which loads a
 * rewarded ad first when a rewarded id is saved, or else calls playVideoAfterComplet to stream the
 * link into a new MediaPlayer. The download and share icons save the link to the app's external
 * Downloads folder, and share then opens a chooser with a FileProvider URI. Subclasses swap
 * callbacks through the six protected open hooks.
 */
package com.garrelio.dilh.sdownloader.viewpager

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.garrelio.dilh.R
import com.garrelio.dilh.sdownloader.view.CircleProgressBar
import com.garrelio.dilh.utils.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.simplemobiletools.commons.extensions.onGlobalLayout
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * A page that plays its link on a TextureView, downloads and shares it, and with a native ad unit id
 * saved shows a native ad in the video's place. Subclasses hand in their own callbacks.
 */
open class VideoFragment : Fragment() {
    /**
     * Set in onCreateView; reading it, mView or videoRelative before then throws.
     */
    lateinit var mActivity: Activity
    lateinit var mView: View
    lateinit var videoRelative: RelativeLayout
    var nativeRelative: RelativeLayout? = null
    var native_ad_containerG: FrameLayout? = null
    /**
     * True when a native ad unit id is saved. onConfigurationChanged reads it to pick
     * ConfigurationChangedAction over natAdAutoplayAction.
     */
    var showIt = false
    /**
     * True only between onResume and onPause. Because the pager resumes only its current page,
     * this marks the page on screen.
     */
    var mIsFragmentVisible = false
    lateinit var mConfig: Utils
    lateinit var mRewardedAd: RewardedAd
    /**
     * Null until the first playVideoAfterComplet; each later call releases this player and
     * replaces it.
     */
    var player: MediaPlayer? = null
    /**
     * Stored by the AdLoader callback and read by showNatAdG, which does nothing while it is null.
     */
    private var nativeAd: UnifiedNativeAd? = null
    /**
     * Read from arguments on each use. It throws when the fragment has no arguments or no LINK
     * entry.
     */
    private val link get() = requireArguments().getString(LINK)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Captured first because the loaders and hooks below use mActivity and mConfig.
        mActivity = requireActivity()
        mConfig = Utils(mActivity)
        mView = inflater.inflate(R.layout.fragment_video, container, false)
        videoRelative = mView.findViewById(R.id.videoRelative)
        nativeRelative = mView.findViewById(R.id.nativeRelative)
        native_ad_containerG = mView.findViewById(R.id.native_ad_containerG)
        // The mediaViewListener hook decides how media events from this view are handled.
        mView.findViewById<MediaView>(R.id.fb_media).setListener(mediaViewListener())
        val videoSurface = mView.findViewById<TextureView>(R.id.video_surface)
        // Every tap goes through playVideo, so a saved rewarded id is checked again on each tap.
        videoSurface.setOnClickListener { playVideo() }
        // Both icons call download; share changes only the progress listener and the step after
        // completion.
        mView.findViewById<View>(R.id.img_download).setOnClickListener { download(it as ImageView, false) }
        mView.findViewById<View>(R.id.img_share).setOnClickListener { download(it as ImageView, true) }

        val nativeAdId = mConfig.nadId()
        // Only a missing key (null) takes the video path; any stored string requests an ad.
        showIt = nativeAdId != null
        if (showIt) {
            // The swap happens before the request completes, so the container is shown while the
            // ad is still loading.
            videoRelative.beGone()
            native_ad_containerG!!.beVisible()
            val adLoader = AdLoader.Builder(mActivity, nativeAdId)
            // The loaded ad is only kept here; showNatAdG puts it on screen when it is called.
            adLoader.forUnifiedNativeAd { nativeAd = it }
            // Load success and failure are reported to the nativeAdListener hook.
            adLoader.withAdListener(nativeAdListener()).build().loadAd(AdRequest.Builder().build())
        } else {
            // Autoplay waits for a global layout of the surface, so it runs after the TextureView
            // has been measured and placed.
            videoSurface.onGlobalLayout(autoplayAction())
        }
        return mView
    }

    override fun onResume() {
        super.onResume()
        mIsFragmentVisible = true
    }

    override fun onPause() {
        // Cleared before super.onPause, so the flag is already false while the pause runs.
        mIsFragmentVisible = false
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change the surface is laid out again. An ad page then runs
        // ConfigurationChangedAction and a video page runs the natAdAutoplayAction hook.
        mView.findViewById<TextureView>(R.id.video_surface)
            .onGlobalLayout(if (showIt) ConfigurationChangedAction else natAdAutoplayAction())
    }

    /** Puts the loaded native ad (headline, media, call to action) into native_ad_containerG. */
    fun showNatAdG() {
        // Returns without any change until the AdLoader callback has stored an ad.
        val ad = nativeAd ?: return
        // Inflated with no parent; it joins the container only at the end.
        val adView = layoutInflater.inflate(R.layout.native_single_start, null) as UnifiedNativeAdView
        adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline).apply { text = ad.headline }
        adView.mediaView = adView.findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)
        // Reads back the media view registered on the line above, so this line must follow that
        // assignment.
        adView.mediaView.setMediaContent(ad.mediaContent)
        adView.callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action).apply { text = ad.callToAction }
        // Called after every asset view is registered, so the ad is bound to those views.
        adView.setNativeAd(ad)
        // Clearing first keeps a single ad view in the container when this runs again.
        native_ad_containerG!!.removeAllViews()
        native_ad_containerG!!.addView(adView)
    }

    /** Shows the rewarded ad first when its ad unit id is saved, then plays the video. */
    fun playVideo() {
        val rewardedId = mConfig.radId()
        // Without a rewarded id the video plays at once; otherwise loadRewardedAd controls when
        // playback starts.
        if (rewardedId == null) playVideoAfterComplet() else loadRewardedAd(rewardedId)
    }

    /**
     * Replaces any current player with a new one that streams the link onto the TextureView and
     * starts as soon as it is prepared.
     */
    fun playVideoAfterComplet() {
        // surfaceTexture is null until the TextureView's surface exists; in that case the player
        // gets no video surface.
        val surfaceTexture = mView.findViewById<TextureView>(R.id.video_surface).surfaceTexture
        // Releasing first means each call leaves this field holding only one live player.
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(link)
            surfaceTexture?.let { setSurface(Surface(it)) }
            setOnPreparedListener { it.start() }
            // prepareAsync returns at once, and start runs in the prepared callback, so player is
            // already assigned before playback begins.
            prepareAsync()
        }
    }

    /**
     * Downloads the link into the app's external Downloads folder under the URL's last path
     * segment. The progress ring shows until the done icon replaces it, and with share the
     * finished file is then offered to a chooser.
     */
    private fun download(imgDw: ImageView, share: Boolean) {
        // The !! throws when external storage is unavailable and the folder comes back null.
        val dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        val file = File(dir, Uri.parse(link).lastPathSegment ?: "video")
        val videoProg = mView.findViewById<CircleProgressBar>(R.id.videoProg)
        val imgDone = mView.findViewById<ImageView>(R.id.img_done)
        // startTime records the tap moment while elapsedTime starts at 0; both reach the progress
        // listener as shared references.
        val startTime = Ref.LongRef().apply { element = System.currentTimeMillis() }
        // Progress goes through the progressListener hook; completion and failure are handled
        // inline below.
        AndroidNetworking.download(link, dir.path, file.name).build()
            .setDownloadProgressListener(progressListener(share, imgDw, videoProg, imgDone, Ref.LongRef(), startTime))
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    // The callback can arrive after the page has left its activity; returning here
                    // keeps views and startActivity from being used on a detached fragment.
                    if (!isAdded) return
                    videoProg.beGone()
                    imgDone.beVisible()
                    if (share) {
                        // The authority is the package name plus ".provider": com.garrelio.dilh
                        // gives com.garrelio.dilh.provider.
                        val uri = FileProvider.getUriForFile(mActivity, "${mActivity.packageName}.provider", file)
                        val send = Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, uri)
                        // Read permission on the send intent lets the chosen app open the content
                        // URI; the chooser has no title.
                        startActivity(Intent.createChooser(send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null))
                    }
                }

                override fun onError(error: ANError) {
                    // A failure is only logged, and the ring and icons stay as they were.
                    Logger.e("download failed: ${error.message}")
                }
            })
    }

    /**
     * The hooks below are called from onCreateView, onConfigurationChanged, playVideo and
     * download. A subclass overrides them to supply its own callbacks.
     */
    protected open fun nativeAdListener(): AdListener = GoogleNativeAdListener(this)

    /**
     * Runs on the surface's layout when no native ad id is saved.
     */
    protected open fun autoplayAction(): () -> Unit = GoogleNativeAutoplayAction(this)

    /**
     * Runs on the layout after a configuration change on a video page.
     */
    protected open fun natAdAutoplayAction(): () -> Unit = NatAdAutoplayAction(this)

    protected open fun mediaViewListener(): MediaViewListener = MediaViewEventLogger()

    protected open fun loadRewardedAd(adUnitId: String) {
        // Called from playVideo with the saved rewarded id. mRewardedAd is lateinit, so loadAd
        // relies on it being assigned by this line.
        RewardedAdProperty(this).set(RewardedAd(mActivity, adUnitId))
        mRewardedAd.loadAd(AdRequest.Builder().build(), RewardVideoLoadCallback(this))
    }

    protected open fun progressListener(
        share: Boolean, imgDw: ImageView, videoProg: CircleProgressBar, imgDone: ImageView,
        elapsedTime: Ref.LongRef, startTime: Ref.LongRef
    ): DownloadProgressListener {
        // A single holder for the progress value, handed to whichever listener is built.
        val progress = Ref.ObjectRef<Float>()
        return if (share) ShareDownloadProgressCallback(this, imgDw, videoProg, imgDone, progress, elapsedTime, startTime)
        else DownloadProgressCallback(this, imgDw, videoProg, imgDone, progress, elapsedTime, startTime)
    }

    companion object {
        /**
         * Argument key for the video link; newInstance writes it and the link getter reads it.
         */
        const val LINK = "link"

        fun newInstance(link: String) = VideoFragment().apply { arguments = Bundle().apply { putString(LINK, link) } }
    }
}
