package com.yj.zbsdk.data.zb_taskdetails

import com.google.gson.annotations.SerializedName

data class ZbTaskDetailsInfo(val code: Int, @SerializedName("data") val zbTaskDetailsDataData: ZbTaskDetailsData?)
