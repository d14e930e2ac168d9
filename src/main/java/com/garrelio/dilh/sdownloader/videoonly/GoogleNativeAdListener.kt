/*
 * Switches the video fragment between its native ad and its video: a loaded ad hides the video
 * area and shows the ad container, and a failed load hides both ad views and restores the video.
 */
package com.garrelio.dilh.sdownloader.videoonly

import android.os.Handler
import android.view.TextureView
import com.google.android.gms.ads.AdListener
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.simplemobiletools.commons.extensions.onGlobalLayout
import com.garrelio.dilh.R

class GoogleNativeAdListener(private val fragment: VideoFragmentVideoOnly) : AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        fragment.showNatAdG()
        fragment.videoRelative.beGone()
        fragment.native_ad_containerG!!.beVisible()
    }
    override fun onAdFailedToLoad(errorCode:Int){ // Handle the failure by logging, altering the UI, etc.
        Logger.e("failed")
        fragment.showIt = false
        fragment.nativeRelative!!.beGone()
        fragment.native_ad_containerG!!.beGone()
        fragment.videoRelative.beVisible()
        // Playback waits for the video surface's layout, then starts 200 ms later, and only when
        // the fragment is visible, autoplay is on and videos do not open on a separate screen.
        fragment.mView.findViewById<TextureView>(R.id.video_surface).onGlobalLayout {
            if (fragment.mIsFragmentVisible && fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
                Handler().postDelayed({fragment.playVideo()}, 200)
            }
        }
    }
}
