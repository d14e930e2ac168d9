/*
 * Bound Kotlin property reference to a fragment's mRewardedAd, giving get and set access through
 * MutablePropertyReference0Impl with the getter's JVM signature.
 */
package com.garrelio.dilh.sdownloader.viewpager

import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.jvm.internal.MutablePropertyReference0Impl

class RewardedAdProperty(fragment: VideoFragment) : MutablePropertyReference0Impl(
    fragment, VideoFragment::class.java, "mRewardedAd",
    "getMRewardedAd()Lcom/google/android/gms/ads/rewarded/RewardedAd;", 0
) {
    override fun get(): Any? {
        return (receiver as VideoFragment).mRewardedAd

    }

    /**
     * The cast throws if value is null or not a RewardedAd.
     */
    override fun set(value: Any?) {
        (receiver as VideoFragment).mRewardedAd = value as RewardedAd

    }

}
