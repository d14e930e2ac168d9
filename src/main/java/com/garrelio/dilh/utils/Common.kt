package com.garrelio.dilh.utils

object Common {
    /** The shared preferences file that holds the ad unit ids and the video settings. */
    const val pref_name = "dilh_prefs"
}
