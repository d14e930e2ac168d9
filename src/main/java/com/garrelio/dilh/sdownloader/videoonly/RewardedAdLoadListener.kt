/*
 * Shows a rewarded ad for the video fragment once it loads, then hands control back through
 * playVideoAfterComplet when the ad closes, fails to show or fails to load.
 */
package com.garrelio.dilh.sdownloader.videoonly

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.orhanobut.logger.Logger

class RewardedAdLoadListener(private val fragment: VideoFragmentVideoOnly) : RewardedAdLoadCallback() {
    override fun onRewardedAdLoaded() {
        // A detached fragment or an ad that is not loaded skips showing entirely, and on that path
        // playVideoAfterComplet is not called.
        if (fragment.isAdded && fragment.mRewardedAd.isLoaded) {
        val adCallback: RewardedAdCallback =
            object : RewardedAdCallback() {
                override fun onRewardedAdOpened() {
                    // Ad opened.
                }

                // Playback resumes once the ad is closed, or when it fails to show.
                override fun onRewardedAdClosed() {
                    fragment.playVideoAfterComplet()
                }

                override fun onUserEarnedReward(reward: RewardItem) {
                    // User earned reward.
                }

                override fun onRewardedAdFailedToShow(adError: AdError) {
                    fragment.playVideoAfterComplet()
                    // Ad failed to display
                }
            }
        // requireActivity is reached only after the isAdded check passes, so the ad shows over the
        // fragment's current activity.
        fragment.mRewardedAd.show(fragment.requireActivity(), adCallback)

    }
    }
    override fun onRewardedAdFailedToLoad(loadAdError:LoadAdError){ // Ad failed to load.
        Logger.e("failed")
         fragment.playVideoAfterComplet()
    }
}
