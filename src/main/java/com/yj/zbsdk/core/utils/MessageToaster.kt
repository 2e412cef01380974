/*
 * Singleton that shows toasts with the application context: short ones for messages and long ones
 * for errors.
 */
package com.yj.zbsdk.core.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.yj.zbsdk.core.manager.ActivityStackManager

class MessageToaster private constructor() {

    fun showMessage(message: String) = show(message, Toast.LENGTH_SHORT)

    fun showError(message: String) = show(message, Toast.LENGTH_LONG)

    /**
     * Posting to the main looper lets any thread, such as a network callback, call this.
     */
    private fun show(message: String, duration: Int) = Handler(Looper.getMainLooper()).post {
        Toast.makeText(ActivityStackManager.getApplicationContext(), message, duration).show()
    }

    companion object {
        private val instance = MessageToaster()

        fun getInstance() = instance
    }
}
