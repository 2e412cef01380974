package com.yj.zbsdk.core.utils

object TimeFormatUtils {

    enum class TimeFormat { HHmmss, dd天HHmmss }

    /**
     * Example: "90061" gives "25:01:01" as HHmmss and "01天01:01:01" with days. A non-numeric
     * string throws NumberFormatException.
     */
    fun format(seconds: String, format: TimeFormat): String {
        val total = seconds.toLong()
        val days = if (format == TimeFormat.HHmmss) 0 else total / 86400
        val time = String.format("%02d:%02d:%02d", total / 3600 - days * 24, total % 3600 / 60, total % 60)
        return if (format == TimeFormat.HHmmss) time else String.format("%02d天", days) + time
    }
}
