package com.garrelio.dilh.sdownloader

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garrelio.dilh.R
import com.garrelio.dilh.sdownloader.fragment.MoreFragment
import com.garrelio.dilh.sdownloader.videoonly.VideoFragmentVideoOnly
import com.garrelio.dilh.sdownloader.viewpager.VideoFragment
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

/**
 * The launcher. Opened with a video link, it pages through the link's two video pages and the More
 * page; without one, it shows the More page alone. Only the current page is resumed.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.clearLogAdapters()
        Logger.addLogAdapter(AndroidLogAdapter())
        val link = intent.dataString
        val pages = if (link == null) listOf(MoreFragment.newInstance())
        else listOf(VideoFragment.newInstance(link), VideoFragmentVideoOnly.newInstance(link), MoreFragment.newInstance())
        val pager = ViewPager(this)
        pager.id = R.id.pager
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position]
        }
        setContentView(pager)
    }
}
