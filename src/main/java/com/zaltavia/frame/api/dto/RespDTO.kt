/*
 * Response envelope carrying a code, an optional msg and the data.
 */
package com.zaltavia.frame.api.dto

data class RespDTO<T>(val code: Int, val msg: String?, val data: T)
