/*
 * Exposes the fragment's mRewardedAd as a mutable property reference: get reads the field from the
 * bound fragment, and set writes it back.
 */
package com.garrelio.dilh.sdownloader.videoonly

import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class RewardedAdProperty(f: VideoFragmentVideoOnly) :


MutablePropertyReference0Impl(f, VideoFragmentVideoOnly::class.java, "mRewardedAd", "getMRewardedAd()Lcom/google/android/gms/ads/rewarded/RewardedAd;", 0) {
    override fun get(): Any? {
        return (receiver as VideoFragmentVideoOnly).mRewardedAd
    }

    /**
     * A null or non-RewardedAd value makes the cast throw before the field changes.
     */
    override fun set(value: Any?) {
        (receiver as VideoFragmentVideoOnly).mRewardedAd = value as RewardedAd
    }
}
