/*
 * Provides the video page with all six VideoFragment hooks overridden, so ad loading, autoplay,
 * media events, rewarded loading and download progress use this package's classes. Layout,
 * playback and download steps are inherited unchanged.
 */
package com.garrelio.dilh.sdownloader.videoonly

import android.os.Bundle
import android.widget.ImageView
import com.garrelio.dilh.sdownloader.view.CircleProgressBar
import com.garrelio.dilh.sdownloader.viewpager.VideoFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.jvm.internal.Ref

/** The video page that runs through the callbacks of this package. */
class VideoFragmentVideoOnly : VideoFragment() {
    override fun nativeAdListener() = GoogleNativeAdListener(this)

    override fun autoplayAction(): () -> Unit = GoogleNativeAutoplayAction(this)

    override fun natAdAutoplayAction(): () -> Unit = NatAdAutoplayAction(this)

    override fun mediaViewListener() = MediaViewEventListener()

    override fun loadRewardedAd(adUnitId: String) {
        // mRewardedAd is lateinit, so the loadAd call below relies on it having been assigned by
        // this point.
        RewardedAdProperty(this).set(RewardedAd(mActivity, adUnitId))
        mRewardedAd.loadAd(AdRequest.Builder().build(), RewardedAdLoadListener(this))
    }

    /**
     * startTime holds the tap time set in VideoFragment.download and elapsedTime starts at 0; both
     * are passed to whichever listener share selects.
     */
    override fun progressListener(
        share: Boolean, imgDw: ImageView, videoProg: CircleProgressBar, imgDone: ImageView,
        elapsedTime: Ref.LongRef, startTime: Ref.LongRef
    ) = if (share) VideoDownLoadAndShareListener(this, imgDw, videoProg, imgDone, Ref.ObjectRef(), elapsedTime, startTime)
    else VideoDownLoadListener(this, imgDw, videoProg, imgDone, Ref.ObjectRef(), elapsedTime, startTime)

    companion object {
        // The link travels only in arguments under LINK, where the inherited link getter reads it,
        // so it survives recreation.
        fun newInstance(link: String) = VideoFragmentVideoOnly().apply { arguments = Bundle().apply { putString(LINK, link) } }
    }
}
