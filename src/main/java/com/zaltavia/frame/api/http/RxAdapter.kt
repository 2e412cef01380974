/*
 * Transformers for Retrofit observables. One subscribes on the IO scheduler and delivers results
 * on the main thread; the other turns errors into readable messages.
 */
package com.zaltavia.frame.api.http

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.HttpException

object RxAdapter {

    fun <T> schedulersTransformer() = ObservableTransformer<T, T> {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun <T> exceptionTransformer() = ObservableTransformer<T, T> {
        // An HTTP error takes the msg from its error body, or a status-code message when that body
        // is missing or not JSON. Any other error becomes a network message, and the original
        // error is kept as the cause.
        it.onErrorResumeNext { e: Throwable ->
            val msg = if (e is HttpException) runCatching { JSONObject(e.response()!!.errorBody()!!.string()).getString("msg") }
                .getOrDefault("请求失败：${e.code()}") else "网络连接失败"
            Observable.error(Exception(msg, e))
        }
    }
}
