package com.zaltavia.frame.api.dto

/** The app server's answer; code 200 is success. */
data class RespDTO<T>(val code: Int, val msg: String?, val data: T)
