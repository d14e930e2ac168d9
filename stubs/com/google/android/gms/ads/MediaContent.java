// Stand-in for Google Mobile Ads (an ad service, not served here): a placeholder ad has no media.
package com.google.android.gms.ads;

public class MediaContent {
}
