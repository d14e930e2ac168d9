/*
 * Invokable action that, when the fragment is visible, autoplay is enabled and videos are not set
 * to a separate screen, calls playVideo after 100 ms.
 */
package com.garrelio.dilh.sdownloader.viewpager

import android.os.Handler

class NatAdAutoplayAction(private val fragment: VideoFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.mIsFragmentVisible && fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
            Handler().postDelayed({
                fragment.playVideo()
            }, 100)
        }
    }
}
