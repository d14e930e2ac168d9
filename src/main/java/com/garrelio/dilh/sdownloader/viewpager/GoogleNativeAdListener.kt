/*
 * Switches a VideoFragment between its Google native ad and its video, depending on the ad load
 * result. Success shows the ad and hides the video. Failure hides both ad views, sets showIt to
 * false and restores the video.
 */
package com.garrelio.dilh.sdownloader.viewpager

import android.os.Handler
import android.view.TextureView
import com.google.android.gms.ads.AdListener
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beGone
import com.simplemobiletools.commons.extensions.beVisible
import com.simplemobiletools.commons.extensions.onGlobalLayout
import com.garrelio.dilh.R

class GoogleNativeAdListener(private val fragment: VideoFragment) : AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        fragment.showNatAdG()
        fragment.videoRelative.beGone()
        fragment.native_ad_containerG!!.beVisible()
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        Logger.e("failed")
        fragment.showIt=false
        fragment.nativeRelative!!.beGone()
        fragment.native_ad_containerG!!.beGone()
        fragment.videoRelative.beVisible()
        // Start playback once the video surface has been laid out
        fragment.mView.findViewById<TextureView>(R.id.video_surface).onGlobalLayout{
            // Autoplay happens only when the page is visible, autoplay is on and videos do not
            // open on a separate screen; playVideo then runs 200 ms later.
            if (fragment.mIsFragmentVisible && fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
                Handler().postDelayed({
                    fragment.playVideo()
                }, 200)
            }
        }
    }
}
