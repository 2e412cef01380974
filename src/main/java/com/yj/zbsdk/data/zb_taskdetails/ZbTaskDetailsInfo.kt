package com.yj.zbsdk.data.zb_taskdetails

import com.google.gson.annotations.SerializedName

/** The task server's answer to a details request; code 0 is success. */
data class ZbTaskDetailsInfo(val code: Int, @SerializedName("data") val zbTaskDetailsDataData: ZbTaskDetailsData?)
