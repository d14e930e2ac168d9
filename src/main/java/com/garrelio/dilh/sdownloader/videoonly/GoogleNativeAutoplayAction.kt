/*
 * When invoked, starts the fragment's video 100 ms later, but only if the fragment is visible,
 * autoplay is enabled and videos stay in this screen.
 */
package com.garrelio.dilh.sdownloader.videoonly

import android.os.Handler

internal class GoogleNativeAutoplayAction(private val fragment: VideoFragmentVideoOnly) : () -> Unit {
    override fun invoke() {
        if (fragment.mIsFragmentVisible  && fragment.mConfig.autoplayVideos && !fragment.mConfig.openVideosOnSeparateScreen) {
            Handler().postDelayed({fragment.playVideo()}, 100)

        }
    }

}
