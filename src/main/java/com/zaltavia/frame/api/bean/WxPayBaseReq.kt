package com.zaltavia.frame.api.bean

/** A WeChat pay order: who pays (their openid), how much, for what. */
data class WxPayBaseReq(val openid: String?, val price: String, val body: String?)
