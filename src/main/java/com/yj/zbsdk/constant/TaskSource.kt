/*
 * Names task sources by their integer codes; ORDER carries 1.
 */
package com.yj.zbsdk.constant

enum class TaskSource(val source: Int) {
    ORDER(1)
}
