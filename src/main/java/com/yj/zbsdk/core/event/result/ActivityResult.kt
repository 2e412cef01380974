/*
 * Read-only holder of onActivityResult's request code, result code and intent, where the intent
 * may be null.
 */
package com.yj.zbsdk.core.event.result

import android.content.Intent

class ActivityResult(private val requestCode: Int, private val resultCode: Int, private val data: Intent?) {

    fun getRequestCode() = requestCode

    fun getResultCode() = resultCode

    fun getData() = data
}
