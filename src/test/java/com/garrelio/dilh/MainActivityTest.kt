/*
 * Checks MainActivity's pager. A launcher start must hold only the More page and show it. A video
 * link must give VideoFragment, VideoFragmentVideoOnly and More in that order, with the plain
 * VideoFragment current. Pages are read back through the pager's FragmentPagerAdapter.
 */
package com.garrelio.dilh

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garrelio.dilh.sdownloader.fragment.MoreFragment
import com.garrelio.dilh.sdownloader.videoonly.VideoFragmentVideoOnly
import com.garrelio.dilh.sdownloader.viewpager.VideoFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Lists page classes in adapter order, from 0 to count - 1.
     */
    private fun pages(activity: com.garrelio.dilh.sdownloader.MainActivity): List<Class<*>> {
        val adapter = activity.findViewById<ViewPager>(R.id.pager).adapter as FragmentPagerAdapter
        return (0 until adapter.count).map { adapter.getItem(it).javaClass }
    }

    @Test
    fun launcherShowsMorePageAloneAndLinkShowsVideoPagesFirst() {
        val launched = launch()
        assertEquals(listOf(MoreFragment::class.java), pages(launched))
        assertEquals(MoreFragment::class.java, launched.currentPage().javaClass)

        // The link is never fetched here; only the page list and the current page are compared.
        val linked = launch("http://127.0.0.1/clip.mp4")
        assertEquals(
            listOf(VideoFragment::class.java, VideoFragmentVideoOnly::class.java, MoreFragment::class.java),
            pages(linked)
        )
        assertEquals(VideoFragment::class.java, linked.currentPage().javaClass)
    }
}
