/*
 * Builds a Retrofit proxy of ApiInterface on the base_url string resource. A null context throws
 * at the !!.
 */
package com.garrelio.dilh.retrofit

import android.content.Context
import com.garrelio.dilh.R
import retrofit2.Retrofit

object ApiUtils {
    fun getAPIService(context: Context?): ApiInterface =
        Retrofit.Builder().baseUrl(context!!.getString(R.string.base_url)).build()
            .create(ApiInterface::class.java)
}
