/*
 * A fragment that inflates the "more" screen, reads a private preferences store and builds an API
 * service when its view is created, then, if an ad unit id is available, loads a Google native ad
 * into a frame container. When the ad arrives it is inflated into a UnifiedNativeAdView and bound
 * asset by asset, and the held ad is replaced and later destroyed when the fragment is destroyed.
 * A two-button alert dialog is also offered, whose confirm button opens the VideoLogin screen.
 */
package com.garrelio.dilh.sdownloader.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.orhanobut.logger.Logger
import com.simplemobiletools.commons.extensions.beVisible
import com.garrelio.dilh.R
import com.garrelio.dilh.retrofit.ApiInterface
import com.garrelio.dilh.retrofit.ApiUtils
import com.garrelio.dilh.sdownloader.VideoLogin
import com.garrelio.dilh.utils.Common
import com.garrelio.dilh.utils.ConnectionDetector
import com.garrelio.dilh.utils.Utils

import retrofit2.Call

class MoreFragment : Fragment() {
    internal lateinit var rootView: View
    internal lateinit var cd: ConnectionDetector
    internal var call: Call<String>? = null
    internal var pref_name = Common.pref_name
    internal lateinit var sharedPreferences: SharedPreferences
    private var mAPIService: ApiInterface? = null
    /**
     * Holds the ad that is currently on screen; it is replaced in populateUnifiedNativeAdView and
     * released in onDestroy, so at most one loaded ad is kept alive by this fragment.
     */
    var nativeAd: UnifiedNativeAd? = null

    var index = 1
    /**
     * Assigned only in initView, so calling disableView or enableView before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mainLinear: LinearLayout

    /**
     * rootView must be assigned before initView runs, because loadGoogleNative reads it to find
     * the ad container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_more, container, false)
        sharedPreferences = requireActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        cd = ConnectionDetector(activity)
        mAPIService = ApiUtils.getAPIService(activity)

        initView(rootView)
        return rootView
    }

    private fun initView(rootView: View) {
        mainLinear = rootView.findViewById(R.id.mainLinear)

        // Ad loading is skipped entirely when no native ad id is returned, leaving the ad
        // container in its layout-defined state.
        if (Utils(activity).nadId() != null) {
            loadGoogleNative()
        }

    }

    fun disableView() {
        mainLinear.visibility= View.GONE
    }

    fun enableView(){
        mainLinear.visibility= View.VISIBLE
    }

    fun loadGoogleNative() {
        // requireActivity throws when the fragment is not attached, so the whole load is guarded
        // by isAdded.
        if (isAdded) {
            val adLoader = AdLoader.Builder(
                requireActivity(),
                Utils(activity).nadId()
            )
            // The container is made visible before the request completes; if loading fails it
            // stays visible but empty.
            rootView.findViewById<FrameLayout>(R.id.native_ad_containerG).beVisible()

            // This callback runs asynchronously after the request finishes, so isAdded is checked
            // again before using layoutInflater and rootView, which would fail after detachment.
            adLoader.forUnifiedNativeAd { unifiedNativeAd ->
                if (isAdded) {

                    val adViewBack = layoutInflater
                        .inflate(R.layout.native_single_start, null) as UnifiedNativeAdView
                    populateUnifiedNativeAdView(unifiedNativeAd, adViewBack)


                    // Clearing the container first means a repeated load replaces the old ad view
                    // instead of stacking a second one beneath it.
                    rootView.findViewById<FrameLayout>(R.id.native_ad_containerG).removeAllViews()
                    rootView.findViewById<FrameLayout>(R.id.native_ad_containerG).addView(adViewBack)
                }
            }
            // Video assets in the native ad start muted.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()

            val adOptions =
                NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

            adLoader.withNativeAdOptions(adOptions)


            // A failed load is only logged with its error code; no retry is scheduled.
            adLoader.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    Logger.e("err->" + errorCode)
                }
            }).build().loadAd(AdRequest.Builder().build())


        }
    }

    private fun populateUnifiedNativeAdView(
        currentNativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        // The previous ad is destroyed before the new one is stored, so replacing an ad does not
        // leak the old one's resources.
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        nativeAd = currentNativeAd

        // Registering each asset view with the ad view lets the SDK associate those views with the
        // ad; the ids must exist in native_single_start or later casts will fail.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // Headline and media content are set without a null check.
        (adView.headlineView as TextView).text = nativeAd!!.headline
        adView.mediaView.setMediaContent(nativeAd!!.mediaContent)

        // Optional assets are hidden when the ad doesn't provide them.
        if (nativeAd!!.callToAction == null) {
            adView.callToActionView.visibility = View.GONE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd!!.callToAction
        }

        if (nativeAd!!.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd!!.icon.drawable
            )
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd!!.price == null) {
            adView.priceView.visibility = View.GONE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd!!.price
        }

        if (nativeAd!!.store == null) {
            adView.storeView.visibility = View.GONE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd!!.store
        }

        // A missing rating hides the bar with INVISIBLE rather than GONE, so it still reserves its
        // space in the layout, unlike the other optional assets.
        if (nativeAd!!.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd!!.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd!!.advertiser == null) {
            adView.advertiserView.visibility = View.GONE
        } else {
            (adView.advertiserView as TextView).text = nativeAd!!.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // Binds the populated view to this native ad.
        adView.setNativeAd(nativeAd)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The ad is destroyed before the superclass runs; the safe call makes this a no-op when no ad
     * ever loaded.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        super.onDestroy()
    }

    /**
     * Builds and also displays alert message.
     *
     * @param title   - title of the alert
     * @param message - Message displayed in alert
     */
    fun showAlert_Dialog(title: String, message: String) {
        if (requireActivity() != null) {
            val dialogGame = Dialog(requireActivity())
            dialogGame.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogGame.setContentView(R.layout.dialogpic)
            // Back press and outside touches are both disabled, so the dialog closes only through
            // one of its two buttons.
            dialogGame.setCanceledOnTouchOutside(false)
            dialogGame.setCancelable(false)
            val lp = WindowManager.LayoutParams()
            // The current window attributes are copied first so only width, height and gravity
            // change; the rest keep the dialog's defaults.
            lp.copyFrom(dialogGame.window!!.attributes)
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            dialogGame.window!!.attributes = lp
            dialogGame.window!!.attributes.windowAnimations = R.style.DialogAnimation
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialogGame.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val tvMessage = dialogGame.findViewById<AppCompatTextView>(R.id.txt)
            val tvTitle = dialogGame.findViewById<AppCompatTextView>(R.id.title)
            val tvCancel = dialogGame.findViewById<AppCompatTextView>(R.id.txt_cancle)
            val tvCallClose = dialogGame.findViewById<AppCompatTextView>(R.id.txt_okay)
            tvCallClose.text = getString(R.string.okay)
            tvTitle.text = title
            tvMessage.text = message
            tvCancel.text = getString(R.string.cancel)
            tvCancel.visibility = View.VISIBLE
            tvCallClose.visibility = View.VISIBLE
            tvCancel.setOnClickListener { dialogGame.dismiss() }
            // The dialog is dismissed before the new activity starts, so it is not left attached
            // to the window behind VideoLogin.
            tvCallClose.setOnClickListener {
                dialogGame.dismiss()

                val intent = Intent(requireActivity(), VideoLogin::class.java)
                startActivity(intent)
            }

            // Showing a dialog on a finishing activity can fail, so it is shown only while the
            // activity is still alive.
            if (!requireActivity().isFinishing) {
                dialogGame.show()
            }
        }
    }


    override fun onDetach() {
        super.onDetach()

    }

    companion object {
        /**
         * Returns a plain instance with no arguments bundle; all setup happens in onCreateView.
         */
        fun newInstance(): MoreFragment {
            return MoreFragment()
        }
    }

}
