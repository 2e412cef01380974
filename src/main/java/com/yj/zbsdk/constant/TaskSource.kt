package com.yj.zbsdk.constant

/** Where a task details screen was opened from, besides the task list (0). */
enum class TaskSource(val source: Int) {
    ORDER(1)
}
