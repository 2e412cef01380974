/*
 * Lazy singleton holding one Retrofit instance with a Gson converter and an RxJava2 call adapter,
 * plus Gson serialization of request beans.
 */
package com.zaltavia.frame.api

import com.google.gson.Gson
import com.zaltavia.frame.R
import com.zaltavia.frame.common.manager.ActivityStackManager
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager private constructor(baseUrl: String) {

    private val mRetrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun getmRetrofit(): Retrofit = mRetrofit

    fun getParams(bean: Any): String = Gson().toJson(bean)

    companion object {
        const val JsonMediaType = "application/json; charset=utf-8"
        // The first getInstance call reads the base address through the top activity of the
        // frame's ActivityStackManager and throws when there is none. Later calls reuse the same
        // instance.
        private val manager by lazy {
            RetrofitManager(ActivityStackManager.getInstance().currentActivity()!!.getString(R.string.app_base_url))
        }

        fun getInstance() = manager
    }
}
