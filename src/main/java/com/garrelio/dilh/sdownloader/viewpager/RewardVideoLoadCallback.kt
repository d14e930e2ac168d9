/*
 * Shows a rewarded ad as soon as it loads and resumes the fragment's video afterwards through
 * playVideoAfterComplet. The show callback calls it when the ad is closed or fails to show, and a
 * load failure calls it directly. Opening the ad and earning the reward change nothing.
 */
package com.garrelio.dilh.sdownloader.viewpager

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.orhanobut.logger.Logger

class RewardVideoLoadCallback(private val fragment: VideoFragment) : RewardedAdLoadCallback() {
    override fun onRewardedAdLoaded() {
        // If the fragment is no longer added, the loaded ad is neither shown nor followed by
        // playVideoAfterComplet.
        if (fragment.isAdded) {
            if (fragment.mRewardedAd.isLoaded) {
                val adCallback = object : RewardedAdCallback() {
                    override fun onRewardedAdOpened() {
                        // Ad opened.
                    }

                    override fun onRewardedAdClosed() {
                        fragment.playVideoAfterComplet()
                        // Ad closed.
                    }

                    override fun onUserEarnedReward(reward: RewardItem) {
                        // User earned reward.
                    }

                    override fun onRewardedAdFailedToShow(adError: AdError) {
                        fragment.playVideoAfterComplet()
                        // Ad failed to display.
                    }
                }
                // requireActivity is reached only while the fragment is added.
                fragment.mRewardedAd.show(fragment.requireActivity(), adCallback)
            }
        }
    }

    override fun onRewardedAdFailedToLoad(loadAdError: LoadAdError) {
        // Ad failed to load.
        Logger.e("failed")

        fragment.playVideoAfterComplet()
    }
}
