package com.garrelio.dilh.utils

import android.content.Context

/**
 * Reads the ad unit ids and the video settings saved in the preferences file Common.pref_name.
 */
class Utils(context: Context?) {
    private val prefs = context!!.getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE)

    /** The native ad unit id, null when none is saved. */
    fun nadId(): String? = prefs.getString("nadId", null)

    /** The rewarded ad unit id, null when none is saved. */
    fun radId(): String? = prefs.getString("radId", null)

    val autoplayVideos get() = prefs.getBoolean("autoplayVideos", true)
    val openVideosOnSeparateScreen get() = prefs.getBoolean("openVideosOnSeparateScreen", false)
}
