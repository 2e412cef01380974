/*
 * Holds the task detail payload that Gson fills from the server answer, including its comments,
 * steps and proof steps. Gson sets fields by reflection, so a field typed non-null can still hold
 * null when the answer lacks that key.
 */
package com.yj.zbsdk.data.zb_taskdetails

/**
 * One task as the task server describes it to this user. apply_task_status "5" is not applied,
 * "1" applied and running; count_down is the seconds left, vip_expire_time the end of membership
 * in epoch seconds.
 */
data class ZbTaskDetailsData(
    val id: String,
    val user_task_id: String,
    val task_no: String,
    val title: String,
    val employer_id: String,
    val employer_is_vip: Boolean,
    val head_img: String,
    val app_name: String,
    val task_type_info: TaskTypeInfo,
    val is_vip: Boolean,
    val vip_expire_time: Int,
    val is_coin: String,
    val price: String,
    val vip_price: String,
    val no_vip_price: String,
    val more_price: String,
    val balance_count: String,
    val duration: String,
    val task_effective_time: String,
    val validate_time_info: String,
    val appeal_count: Int,
    val device_str: String,
    val detail: String,
    val apply_task_status: String,
    val status_str: String,
    val count_down: Int,
    val discuss: List<Discuss>,
    val task_steps: List<TaskStep>,
    val validate_steps: List<ValidateStep>
) {
    /**
     * Gson ignores every other key of the nested task type object.
     */
    data class TaskTypeInfo(val name: String)

    data class Discuss(val nickname: String, val content: String)

    /**
     * img is null when a step has no picture.
     */
    data class TaskStep(val step: Int, val text: String, val img: String?)

    /**
     * content is the sample screenshot, or the prompt of the text step; upContent is what the
     * user hands in, user_content the picked image shown until then.
     */
    data class ValidateStep(
        val id: String,
        val step: Int,
        val text: String,
        val content: String,
        val desc: String?,
        var upContent: String?,
        var user_content: String?
    )
}
