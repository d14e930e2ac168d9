package com.garrelio.dilh

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: `mvn -q test -Dtest=Start [-Dlink=URL]` opens MainActivity as the launcher does, or as
 * the link does, and prints the views of the current page.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val activity = launch(System.getProperty("link")?.ifEmpty { null })
        idle(1000)
        val page = activity.currentPage()
        println("${activity.javaClass.simpleName}, current page: ${page.javaClass.simpleName}")
        print(page.requireView(), 1)
    }

    private fun print(view: View, depth: Int) {
        val id = if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val shown = when (view.visibility) { View.VISIBLE -> "visible"; View.INVISIBLE -> "invisible"; else -> "gone" }
        println("  ".repeat(depth) + "${view.javaClass.simpleName} $id$text $shown")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
