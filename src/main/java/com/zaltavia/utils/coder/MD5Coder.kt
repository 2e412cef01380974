package com.zaltavia.utils.coder

import java.security.MessageDigest

object MD5Coder {

    /** The MD5 of [text] in UTF-8, as 32 lower-case hex digits. */
    fun encode(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        .joinToString("") { "%02x".format(it) }
}
