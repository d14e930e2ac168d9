/*
 * Invokable action that plays the fragment's video 100 ms later, only when the fragment is
 * visible, autoplay is on and videos do not open on a separate screen.
 */
package com.garrelio.dilh.sdownloader.viewpager

import android.os.Handler

class GoogleNativeAutoplayAction(private val fragment: VideoFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.mIsFragmentVisible && fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
            Handler().postDelayed({
                fragment.playVideo()
            }, 100)
        }
    }
}
