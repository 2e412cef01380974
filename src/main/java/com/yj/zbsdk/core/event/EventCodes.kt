/*
 * Event codes for registering callbacks; BaseActivity delivers results only under ACTIVITY_RESULT.
 */
package com.yj.zbsdk.core.event

object EventCodes {
    const val ACTIVITY_RESULT = 1
}
