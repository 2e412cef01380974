/*
 * Cancels every queued or running call on the shared client whose request tag equals the given
 * string.
 */
package com.yj.zbsdk.core.request

import com.yj.zbsdk.core.net.HttpClient

object RequestCanceller {

    fun cancel(tag: String) {
        val dispatcher = HttpClient.client.dispatcher()
        (dispatcher.queuedCalls() + dispatcher.runningCalls())
            .filter { it.request().tag() == tag }
            .forEach { it.cancel() }
    }
}
