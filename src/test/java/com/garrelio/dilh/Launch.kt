package com.garrelio.dilh

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.garrelio.dilh.sdownloader.MainActivity
import com.garrelio.dilh.utils.Common
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * Starts MainActivity as the launcher does, or as a video link does; the link is registered with
 * Robolectric's media player, which stands in for the host's decoder.
 */
fun launch(link: String? = null, page: Int = 0): MainActivity {
    val intent = if (link == null) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    else Intent(Intent.ACTION_VIEW, Uri.parse(link))
    if (link != null) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), ShadowMediaPlayer.MediaInfo(1000, 0))
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    if (page == 0) return controller.get()
    // another page current from the start: the activity comes back from a state saved on that page
    controller.get().findViewById<ViewPager>(R.id.pager).currentItem = page
    val state = Bundle().also { controller.saveInstanceState(it) }
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup(state).get()
}

/** Saves settings in the app's preferences file. */
fun save(vararg settings: Pair<String, Any>) {
    val editor = RuntimeEnvironment.getApplication().getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE).edit()
    for ((key, value) in settings) if (value is Boolean) editor.putBoolean(key, value) else editor.putString(key, "$value")
    editor.commit()
}

/** Runs the main looper until the condition holds, for 10 s at most. */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        if (condition()) return
        Thread.sleep(20)
        idle()
    }
    throw AssertionError("timed out")
}

/** The page that the pager shows: the only resumed one. */
fun MainActivity.currentPage(): Fragment = supportFragmentManager.fragments.single { it.isResumed }

/** Runs the main looper, its clock moved on by ms. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
