/*
 * Single-method callback; BaseActivity calls it with an ActivityResult for each result.
 */
package com.yj.zbsdk.core.event

interface ActivityResultCallback<T> {
    fun call(result: T)
}
