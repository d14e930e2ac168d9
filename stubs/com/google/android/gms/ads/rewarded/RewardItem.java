// Stand-in for Google Mobile Ads (an ad service, not served here): the placeholder ad's reward.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
