/*
 * Wraps OkHttp. The companion opens a GET or POST builder, param, header, file and tag fill it,
 * and execute sends it once on the shared client.
 */
package com.yj.zbsdk.core.net

import android.os.Handler
import android.os.Looper
import com.yj.zbsdk.core.net.request.RequestCallback
import okhttp3.*
import java.io.File
import java.io.IOException

/**
 * A request to the task server. Parameters go in the query, or in a form body when posting without
 * a file; the answer reaches the callback on the main thread.
 */
class HttpClient private constructor(private val post: Boolean, url: String) {

    /**
     * The builders stay separate until execute, so parameters can still move from the body to the
     * query.
     */
    private val url = HttpUrl.get(url).newBuilder()
    private val form = FormBody.Builder()
    private val request = Request.Builder()
    private var file: File? = null

    fun param(key: String, value: Any) = apply {
        if (post) form.add(key, value.toString()) else url.addQueryParameter(key, value.toString())
    }

    fun header(key: String, value: String) = apply { request.header(key, value) }

    fun file(file: File) = apply { this.file = file }

    fun tag(tag: String) = apply { request.tag(tag) }

    fun execute(callback: RequestCallback) {
        val body = form.build()
        if (post) {
            // With a file, the body carries only the JPEG, so the form fields move into the query.
            // For example, name=a.jpg becomes ?name=a.jpg.
            file?.let { (0 until body.size()).forEach { url.addQueryParameter(body.name(it), body.value(it)) } }
            request.post(file?.let { RequestBody.create(MediaType.get("image/jpeg"), it) } ?: body)
        }
        client.newCall(request.url(url.build()).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Calls cancelled through RequestCanceller end silently and never reach onError.
                if (!call.isCanceled) main.post { callback.onError("网络连接失败：${e.message}") }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read on OkHttp's worker thread before posting, so the main thread
                // never waits on the network. A non-2xx answer reports only its status code.
                val text = response.body()!!.string()
                main.post { if (response.isSuccessful) callback.onSuccess(text) else callback.onError("请求失败：${response.code()}") }
            }
        })
    }

    companion object {
        val client = OkHttpClient()
        private val main = Handler(Looper.getMainLooper())

        fun get(url: String) = HttpClient(false, url)

        fun post(url: String) = HttpClient(true, url)
    }
}
