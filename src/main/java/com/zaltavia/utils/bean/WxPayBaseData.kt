/*
 * Gson fields of a WeChat prepay order; the JSON key package maps to packageValue, because package
 * is a Kotlin keyword.
 */
package com.zaltavia.utils.bean

import com.google.gson.annotations.SerializedName

data class WxPayBaseData(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    @SerializedName("package") val packageValue: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
)
