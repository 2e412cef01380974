/*
 * Request fields with an optional openid and body; price is required.
 */
package com.zaltavia.frame.api.bean

data class WxPayBaseReq(val openid: String?, val price: String, val body: String?)
