/*
 * MD5 of the text's UTF-8 bytes, written as 32 lowercase hex digits.
 */
package com.zaltavia.utils.coder

import java.security.MessageDigest

object MD5Coder {

    fun encode(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        .joinToString("") { "%02x".format(it) }
}
