/*
 * Nested data classes hold one payload: TaskCenter3InfoData wraps a BusData, which holds the
 * Recommend, Coin and FixedJumps lists and one Mark, and Mark in turn lists Day entries.
 */
package com.zaltavia.frame.api.bean

/**
 * busData is the only var in the file, so it can be replaced with a new BusData while every nested
 * class keeps val fields.
 */
data class TaskCenter3InfoData(
        var busData: BusData
) {
    /**
     * The ArrayList fields are mutable, so val stops the lists from being reassigned but not their
     * elements from changing.
     */
    data class BusData(
            val coin_balance: Int,
            val balance: String,
            val today_recommend: ArrayList<Recommend>,
            val mark: Mark,
            val coin: ArrayList<Coin>,
            val start_pop: Int,
            val fixed_jumps: ArrayList<FixedJumps>,
            val multiple: Int,
            val inspire_error_rate: Int,
            val error_rate: Int
    )

    data class Recommend(
            val id: Int,
            val name: String,
            val profile: String,
            val img: String,
            val jump_url: Int,
            val is_coin: Int,
            val amount: String,
            val need: Int,
            val has: Int,
            val can_get: Boolean,
            val today_get: Boolean
    )

    /**
     * Mark has two flag pairs, today_get and today_reward_get, and each has a matching _can flag.
     */
    data class Mark(
            val day: String,
            val days: ArrayList<Day>,
            val title: String,
            val img: String,
            val profile: String,
            val jump_url: Int,
            val is_coin: Int,
            val amount: String,
            val need: Int,
            val has: Int,
            val today_reward_get: Boolean,
            val today_reward_get_can: Boolean,
            val today_get: Boolean,
            val today_get_can: Boolean
    )

    data class Day(
            val is_coin: Int,
            val amount: String,
            val day: String,
            val has_get: Boolean
    )

    data class Coin(
            val id: Int,
            val amount: String,
            val can_get_time: Boolean,
            val can_get_time_str: Boolean,
            val is_coin: Int,
            val can_get: Boolean,
            val count_down: Int
    )

    data class FixedJumps(
            val img: String,
            val status: Int,
            val jump_url: Int
    )
}
