/*
 * Exercises the More page opened from a plain launcher start. A saved native ad id must fill
 * native_ad_containerG with exactly one ad view whose missing assets are hidden. Without an id the
 * container stays gone and no load error is logged, while a saved id that fails leaves it empty
 * and logs an "err->3" line. The tests also check that disableView and enableView toggle
 * mainLinear, and that the alert dialog's cancel and OK buttons both close it, with OK also
 * starting VideoLogin.
 */
package com.garrelio.dilh

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.garrelio.dilh.sdownloader.VideoLogin
import com.garrelio.dilh.sdownloader.fragment.MoreFragment
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {
    /**
     * Each call launches a fresh activity, so settings saved just before it take effect.
     */
    private fun open() = launch().currentPage() as MoreFragment

    private fun MoreFragment.adContainer() = requireView().findViewById<FrameLayout>(R.id.native_ad_containerG)

    @Test
    fun savedNativeAdIdShowsTheAdWithItsAbsentAssetsHidden() {
        save("nadId" to "native-unit")
        val container = open().adContainer()
        assertEquals(View.VISIBLE, container.visibility)
        // The ad must show its headline and call to action. Assets it lacks must be hidden: the
        // star rating INVISIBLE, and the icon, price, store and advertiser GONE.
        val ad = container.getChildAt(0) as UnifiedNativeAdView
        assertEquals(1, container.childCount)
        assertEquals("Placeholder ad", (ad.headlineView as TextView).text)
        assertEquals(View.VISIBLE, ad.callToActionView.visibility)
        assertEquals("Open", (ad.callToActionView as TextView).text)
        assertEquals(View.INVISIBLE, ad.starRatingView.visibility)
        for (asset in listOf(ad.iconView, ad.priceView, ad.storeView, ad.advertiserView)) {
            assertEquals(View.GONE, asset.visibility)
        }
    }

    @Test
    fun withoutAnIdNothingIsRequestedAndAFailedLoadIsLogged() {
        val page = open()
        assertEquals(View.GONE, page.adContainer().visibility)
        // With no id no request is made, so no "err->" line may appear in the log.
        assertTrue(ShadowLog.getLogs().none { "err->" in it.msg })

        save("nadId" to "")
        // A saved id that fails to load must leave the container with no children and log the
        // failure.
        val failed = open().adContainer()
        assertEquals(0, failed.childCount)
        assertTrue(ShadowLog.getLogs().any { "err->3" in it.msg })
    }

    @Test
    fun disableAndEnableHideAndShowThePage() {
        val page = open()
        val main = page.requireView().findViewById<View>(R.id.mainLinear)
        // Checked through mainLinear's visibility: GONE after disableView, VISIBLE again after
        // enableView.
        page.disableView()
        assertEquals(View.GONE, main.visibility)
        page.enableView()
        assertEquals(View.VISIBLE, main.visibility)
    }

    @Test
    fun alertDialogCancelClosesAndOkOpensVideoLogin() {
        val page = open()
        page.showAlert_Dialog("Login", "Please log in")
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("Please log in", dialog.findViewById<TextView>(R.id.txt).text)
        // Cancel must dismiss the dialog without starting any activity.
        dialog.findViewById<View>(R.id.txt_cancle).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(null, shadowOf(page.requireActivity()).nextStartedActivity)

        // A second dialog is opened because cancel dismissed the first.
        page.showAlert_Dialog("Login", "Please log in")
        dialog = ShadowDialog.getLatestDialog()
        assertEquals("OK", dialog.findViewById<TextView>(R.id.txt_okay).text)
        dialog.findViewById<View>(R.id.txt_okay).performClick()
        assertFalse(dialog.isShowing)
        // OK must dismiss the dialog and start VideoLogin, checked through the started intent's
        // component class name.
        assertEquals(VideoLogin::class.java.name, shadowOf(page.requireActivity()).nextStartedActivity.component!!.className)
    }
}
