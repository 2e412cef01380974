/*
 * Answer envelope; ZbTaskApi passes it on only when code is 0.
 */
package com.yj.zbsdk.data.zb_taskdetails

data class ZbTaskDetailsInfo(val code: Int, val data: ZbTaskDetailsData?)
